/*
 * Adds no behaviour of its own: onCreate only passes the saved state on to BaseActivity.
 */
package com.lormetia.translate.ui.dashboard.language;

import android.os.Bundle;

import com.lormetia.lib.base.activity.BaseActivity;

public final class TranscribeLanguageActivity extends BaseActivity {
    public static final int $stable = 8;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
