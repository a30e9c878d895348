package unnamed

import android.view.accessibility.AccessibilityNodeInfo
import android.widget.EditText

/** Which accessibility nodes are fields the user types into. */
object NodeChecker {
    fun isTextInputNode(node: AccessibilityNodeInfo): Boolean =
        node.isEditable || node.className?.toString() == EditText::class.java.name
}
