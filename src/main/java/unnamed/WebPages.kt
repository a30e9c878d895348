package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent

/** Opens an in-app web page in WebActivity or one of its subclasses. */
object WebPages {
    /**
     * Starts [activityClass] with the "url" and "title" extras that WebActivity reads. The menu,
     * tool, grow and navigation flags and [traceOrigin] are taken for the callers' sake; no web
     * activity reads them yet.
     */
    fun open(
        context: Context,
        url: String,
        title: String?,
        traceOrigin: String?,
        shouldHandleTbsNav: Boolean,
        isShowMenu: Boolean,
        isShowTool: Boolean,
        isShowGrow: Boolean,
        activityClass: Class<out Activity>,
    ) {
        val intent = Intent(context, activityClass)
            .putExtra("url", url)
            .putExtra("title", title)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
