/*
 * WebActivity subclass that runs the parent onCreate and then its own initView, whose body adds no
 * behaviour.
 */
package com.lormetia.translate.ui.webview;

import android.os.Bundle;

public final class FeedbackWebActivity extends WebActivity {

    public static final int $stable = 8;
    public FeedbackWebActivity() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    public final void initView() {
    }
}
