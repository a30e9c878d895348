/*
 * Shows one order record handed over by HumanListActivity as a binder under RECORD_EXTRA. The
 * window is drawn edge to edge, and the status and navigation bars are tinted with the theme
 * background, using dark icons when the theme is light. The screen's callbacks open the feedback
 * flow or the dictionary translation result for the record's source and target text and languages.
 */
package com.lormetia.translate.ui.grammar

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.lormetia.lib.base.activity.startActivitySafely
import com.lormetia.translate.ui.dictionary.DictionaryTranslateResultActivity
import com.lormetia.translate.ui.grammar.bean.OrderRecordItf
import unnamed.FeedbackLauncher
import unnamed.ThemeColors
import androidx.compose.material.MaterialTheme
import unnamed.WindowStyleUtil
import unnamed.HumanOrderScreen

class HumanOrderDetailActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowStyleUtil.setEdgeToEdge(window, true)

        // Requires the extra to be an OrderRecordItf. If it is missing or of another type, the
        // cast throws and the activity fails during onCreate.
        val binder = intent.extras?.getBinder(HumanListActivity.RECORD_EXTRA)
        val orderRecord = (binder as OrderRecordItf).orderRecord()
        setContent {
            val systemUiController = rememberSystemUiController()
            val bg = ThemeColors.Default.background
            val isLightTheme = MaterialTheme.colors.isLight
            // These calls run on every recomposition of this content, so the bar colours follow
            // the current theme's isLight value.
            systemUiController.setStatusBarColor(
                color = bg,
                darkIcons = isLightTheme
            )
            systemUiController.setNavigationBarColor(
                color = bg,
                darkIcons = isLightTheme
            )
            systemUiController.setSystemBarsColor(
                color = bg,
                darkIcons = isLightTheme
            )
            HumanOrderScreen(
                onNavIconPressed = { finish() },
                orderRecord = orderRecord,
                contact = {
                    FeedbackLauncher.openFeedback(this)
                },
                toDetailResult = { record ->
                    val intent = DictionaryTranslateResultActivity.createIntent(
                        this,
                        record.sourceText,
                        record.targetText,
                        record.sourceLang,
                        record.targetLang,
                        false,
                        "human",
                        true,
                    )
                    intent?.let {
                        /**
                         * Runs only when createIntent returns an intent; if it returns null,
                         * tapping does nothing.
                         */
                        startActivitySafely(it)
                    }
                }
            )
        }
    }
}
