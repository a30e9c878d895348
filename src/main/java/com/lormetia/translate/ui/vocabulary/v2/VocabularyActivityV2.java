/*
 * Activity that shows the activity_fragment layout and places a VocabularyFragmentV2 in its
 * container.
 */
package com.lormetia.translate.ui.vocabulary.v2;

import android.os.Bundle;

import com.lormetia.lib.base.activity.BaseActivity;

public final class VocabularyActivityV2 extends BaseActivity {
    public static final int $stable = 8;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(com.lormetia.translatf.R.layout.activity_fragment);
        // A null bundle means a fresh start; on recreation the fragment manager restores the
        // existing fragment, and adding again would stack a second copy.
        if (bundle == null) {
            getSupportFragmentManager().beginTransaction().add(com.lormetia.translatf.R.id.container, new VocabularyFragmentV2()).commit();
        }
    }
}
