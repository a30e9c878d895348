package unnamed

import android.content.Context

/** Hands an exported text on to the system's share sheet. */
object ExportUtils {
    fun exportText(context: Context, text: String) = ShareUtils.shareText(context, text)
}
