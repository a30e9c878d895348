/*
 * Opens the help and feedback web page in FeedbackWebActivity, using a URL built from the web base
 * and the device's default language. It also holds two API addresses derived from
 * ServerUrls.apiBase() and a pattern for name-and-bracket text.
 */
package unnamed

import android.content.Context
import com.lormetia.translate.ui.webview.FeedbackWebActivity
import com.lormetia.translatf.R
import java.util.Locale
import java.util.regex.Pattern

object FeedbackLauncher {
    val feedbackUrl: String = ServerUrls.apiBase() + "translation-feedback"
    private val tagUrl: String = ServerUrls.apiBase() + "translation-tag?language="
    /**
     * Group 1 is either a quoted string, quotes kept, or a run without <, > or quotes; group 2 is
     * the text inside the angle brackets. For example, "x y" <z> yields "x y" and z.
     */
    private val tagPattern = Pattern.compile("\\s*(\"[^\"]*\"|[^<>\"]+)\\s*<([^<>]+)>\\s*")

    fun openFeedback(context: Context) {
        val baseUrl = ServerUrls.webBase(false)
        val url = "$baseUrl/mobile/feedback?lang=${Locale.getDefault().language ?: "en"}"
        WebPages.open(
            context = context,
            url = url,
            title = context.getString(R.string.title_help_feedback),
            traceOrigin = null,
            shouldHandleTbsNav = true,
            isShowMenu = true,
            isShowTool = true,
            isShowGrow = true,
            activityClass = FeedbackWebActivity::class.java
        )
    }

    /* The same call under the names callers use. */
    fun start(context: Context) = openFeedback(context)

    fun launchFeedback(context: Context) = openFeedback(context)
}
