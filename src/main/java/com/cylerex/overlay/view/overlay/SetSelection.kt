/*
 * Moves an accessibility node's cursor to the end of the given text by setting an empty selection
 * there.
 */
package com.cylerex.overlay.view.overlay

import android.os.Bundle
import android.view.accessibility.AccessibilityNodeInfo
import kotlinx.coroutines.delay

/**
 * 选中光标回复操作
 */
suspend fun executeSetSelection(content: String, node: AccessibilityNodeInfo) {
    try {
        delay(50)
        // Start and end are both the length, so nothing is selected; for example, "abc" puts the
        // cursor at 3.
        val length = content.length
        val args = Bundle()
        args.putInt(
            AccessibilityNodeInfo.ACTION_ARGUMENT_SELECTION_START_INT,
            length
        )
        args.putInt(
            AccessibilityNodeInfo.ACTION_ARGUMENT_SELECTION_END_INT,
            length
        )
        node.performAction(AccessibilityNodeInfo.ACTION_SET_SELECTION, args)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
