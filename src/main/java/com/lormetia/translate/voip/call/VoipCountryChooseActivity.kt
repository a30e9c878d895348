/*
 * Hosts a CountryCodeFragment for picking a VoIP area. createIntent builds a launch intent
 * restricted to this app's package. It adds FLAG_ACTIVITY_NEW_TASK when the caller is not an
 * Activity, because starting an activity from a non-activity context needs a task. onCreate
 * inflates the layout, passes the language-selection extras from the intent into
 * CountryCodeFragment.newInstance, places the fragment in the area container and then sets the
 * soft input mode. The fragment reference is kept so that onPause can hide its keyboard.
 */
package com.lormetia.translate.voip.call

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import com.lormetia.lib.base.activity.BaseActivity
import com.lormetia.translatf.R
import unnamed.ActivityVoipCountryChooseBinding

class VoipCountryChooseActivity : BaseActivity() {

    companion object {
        const val TAG = "VoipCountryChooseActivity"

        fun createIntent(context: Context): Intent {
            return Intent(context, VoipCountryChooseActivity::class.java).apply {
                action = "com.cylerex.translate.ui.main.VOIP_AREA"
                setPackage(context.packageName)
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }
        }
    }

    private var voipAreaFragment: CountryCodeFragment? = null

    override fun isFitSystemWindow(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityVoipCountryChooseBinding.inflate(layoutInflater)
        setContentView(binding.root)
        afterSetContentView(binding.root)
        showLanguageSheet()
        // ADJUST_NOTHING stops the layout from resizing or panning when the keyboard opens, and
        // STATE_HIDDEN keeps the keyboard closed on entry.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
    }

    private fun showLanguageSheet() {
        val isEnabledAutoDetectLanguage = intent.getBooleanExtra(
            "EXTRA_ENABLED_AUTO_DETECT",
            false
        )
        val excludeLanguageTag = intent.getStringExtra(
            "EXTRA_EXCLUDE_LANGUAGE_TAG"
        )
        val sourceAndTargetCanEqual = intent.getBooleanExtra("sourceAndTargetCanEqual", false)
        val onlySelectLanguage = intent.getBooleanExtra("EXTRA_ONLY_SELECT_LANGUAGE", false)
        val selectLanguageTag = intent.getStringExtra("EXTRA_SELECT_LANGUAGE_TAG")
        val clickedNotChange = intent.getBooleanExtra("EXTRA_SELECTED_ITEM_CLICKED", false)
        // Missing boolean extras default to false and missing strings to null, and newInstance
        // receives these values unchanged.
        voipAreaFragment = CountryCodeFragment.newInstance(
            isEnabledAutoDetectLanguage, excludeLanguageTag, sourceAndTargetCanEqual, onlySelectLanguage, selectLanguageTag, clickedNotChange
        )
        voipAreaFragment?.let {
            // Using replace rather than add means that on recreation the restored fragment is
            // swapped for a fresh one instead of a second copy being stacked on top of it.
            supportFragmentManager.beginTransaction().replace(
                R.id.area_container,
                it
            ).commit()
        }
    }

    override fun onPause() {
        super.onPause()
        voipAreaFragment?.hideSoftKeyboard()
    }

}
