/*
 * Shows a full-screen tip about saving content and tells the caller whether the user confirmed. A
 * companion flag lets other code ask whether an instance is currently on screen: onCreate sets it
 * and onDestroy clears it. Tapping the background or the continue button closes the screen without
 * a result. Only the confirm button sets RESULT_OK before finishing.
 */
package com.lormetia.translate.ui.dictionary.transcribe.tips

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.core.view.WindowInsetsControllerCompat
import com.lormetia.lib.base.activity.BaseActivity
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.setThrottledClickListener
import unnamed.ActivitySaveContentTipsBinding

class SaveContentTipsActivity: BaseActivity() {
    companion object {
        const val TAG = "SaveContentTipsActivity"


        /**
         * One process-wide flag shared by every instance; it is not saved, so a new process starts
         * with it false.
         */
        private var isSaveContentTipsShowing = false

        fun isShowing(): Boolean {
            return isSaveContentTipsShowing
        }

        fun createIntent(context: Context): Intent {
            return Intent(context, SaveContentTipsActivity::class.java)
        }
    }

    private lateinit var binding: ActivitySaveContentTipsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySaveContentTipsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Contrast enforcement is turned off and light navigation bar icons are turned on only on
        // API 35 and above; older versions keep the default bar styling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            window.setNavigationBarContrastEnforced(false)
            WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightNavigationBars = true
        }

        isSaveContentTipsShowing = true

        // Closing here sets no result, so the caller gets the default RESULT_CANCELED, the same as
        // from the continue button.
        binding.root.setOnClickListener {
            finish()
        }

        binding.continueButton.setThrottledClickListener {
            finish()
        }

        binding.confirmButton.setThrottledClickListener {
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        isSaveContentTipsShowing = false
    }
}
