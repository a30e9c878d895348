package unnamed

import android.util.Log
import android.view.accessibility.AccessibilityNodeInfo

/** The speech overlay's log, and its test for an input field that holds no text. */
object XLog {
    fun i(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    /** True for an editable node with no text of its own (a shown hint counts as none). */
    fun isEmptyEditNode(node: AccessibilityNodeInfo): Boolean =
        node.isEditable && (node.text.isNullOrEmpty() || node.isShowingHintText)
}
