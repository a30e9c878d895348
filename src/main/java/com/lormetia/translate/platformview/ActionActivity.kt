/*
 * Handles the system process-text action, which fires when the user picks this app on selected
 * text. Text that looks like a URL opens in TransWebActivity for web-page translation. Any other
 * text, or no text, goes to the overlay translation screen. A usage counter is bumped in the
 * background, and the activity finishes after dispatching.
 */
package com.lormetia.translate.platformview

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.lormetia.lib.base.activity.isUrl
import com.lormetia.translate.global.UseTimesManager
import com.lormetia.translate.ui.dashboard.pickSupportedLanguage
import com.lormetia.translate.ui.webview.trans.TransWebActivity
import kotlinx.coroutines.launch

class ActionActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        when (intent.action) {
            Intent.ACTION_PROCESS_TEXT -> {
                val processText = intent.getStringExtra(Intent.EXTRA_PROCESS_TEXT)
                // Runs in lifecycleScope, so the finish() call below does not wait for the counter
                // update; the coroutine may be cancelled if the activity is destroyed before it
                // completes.
                lifecycleScope.launch {
                    UseTimesManager.addTimesType5(this@ActionActivity)
                }
                // A null selection skips the URL check and reaches the overlay screen with a null
                // source text.
                if (processText != null && processText.isUrl()) {
                    // 网址用网页翻译打开
                    TransWebActivity.start(this, processText, pickSupportedLanguage(), "select")
                } else {
                    setupOverlayTranslateActivity(processText, moduleType = "module_selected")
                }
                finish()
            }
        }
    }
}
