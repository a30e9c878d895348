/*
 * Hosts a TabStudyFragment in the container of the shared fragment layout, with the window set to
 * fit system windows.
 */
package com.lormetia.translate.ui.setting

import android.os.Bundle
import android.view.View
import com.lormetia.lib.base.activity.BaseActivity
import com.lormetia.translate.ui.main.fragment.TabStudyFragment
import com.lormetia.translatf.R

class StudyActivity : BaseActivity() {

    override fun isFitSystemWindow(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment)
        afterSetContentView(findViewById<View>(R.id.container))

        // The fragment is added only when there is no saved state. On recreation the fragment
        // manager restores the existing one, so a second copy is not stacked.
        if (null == savedInstanceState) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, TabStudyFragment())
                .commit()
        }
    }
}
