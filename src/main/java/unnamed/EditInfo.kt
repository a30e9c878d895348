package unnamed

import android.content.Context
import android.view.accessibility.AccessibilityNodeInfo
import com.google.gson.Gson

/** The text the user typed in an edit field: empty while the field only shows its hint. */
fun AccessibilityNodeInfo.editingText(): CharSequence =
    if (isShowingHintText) "" else text ?: ""

private const val EDIT_INFO_PREFS = "overlay_edit_info"

/** One entry per edit field (its app and view id). */
private fun AccessibilityNodeInfo.editInfoKey(): String = "$packageName/${viewIdResourceName ?: className}"

/** The last translation written into this field, as the JSON array [sourceText, targetText]. */
fun readEditInfo(context: Context, nodeInfo: AccessibilityNodeInfo): String? =
    context.getSharedPreferences(EDIT_INFO_PREFS, Context.MODE_PRIVATE).getString(nodeInfo.editInfoKey(), null)

fun saveEditInfo(context: Context, sourceText: String, targetText: String, nodeInfo: AccessibilityNodeInfo) {
    context.getSharedPreferences(EDIT_INFO_PREFS, Context.MODE_PRIVATE).edit()
        .putString(nodeInfo.editInfoKey(), Gson().toJson(arrayOf(sourceText, targetText)))
        .apply()
}
