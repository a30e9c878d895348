/*
 * Reads and writes a per-view string in HiSPUtil, keyed by the accessibility node's view resource
 * id. queryViewId returns what is stored, and saveText stores the source and target text gathered
 * by ElementCollector. Both stop early when the id is null or empty, or when
 * CommonUtils2.isEnabled() is true.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import android.view.accessibility.AccessibilityNodeInfo
import com.lormetia.lib.base.utils.HiSPUtil

/**
 * Query viewId
 */
suspend fun queryViewId(context: Context, info: AccessibilityNodeInfo): String? {
    val viewId = info.viewIdResourceName
    if (TextUtils.isEmpty(viewId)) return null
    val disableSort = CommonUtils2.isEnabled()
    if (disableSort) return null
    // The `!!` cannot throw here because isEmpty already returned for a null id.
    return HiSPUtil.instance.getStringSuspend(viewId!!)
}

/**
 * Save data
 * */
fun Context.saveText(
    sourceText: String, targetText: String, nodeInfo: AccessibilityNodeInfo
) {
    val viewId = nodeInfo.viewIdResourceName
    if (TextUtils.isEmpty(viewId)) return
    val disableSort = CommonUtils2.isEnabled()
    if (disableSort) return
    val element = ElementCollector()
    element.contains(sourceText)
    element.contains(targetText)
    HiSPUtil.instance.putString(viewId!!, element.build().toString())
}
