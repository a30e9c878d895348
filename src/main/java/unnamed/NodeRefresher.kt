package unnamed

import android.view.accessibility.AccessibilityNodeInfo

/** Reloads an accessibility node from the app that shows it, so its text and bounds are current. */
object NodeRefresher {
    fun refresh(node: AccessibilityNodeInfo): Boolean = node.refresh()
}
