/*
 * Sets the overlay's hint from an accessibility node's text, but only when that node is a text
 * input.
 */
package com.cylerex.overlay.view.overlay

import android.view.accessibility.AccessibilityNodeInfo
import unnamed.NodeChecker

/**
 * 根据节点更新提示文字
 */
fun WritingAndTranslatingOverlayView.updateHintFromNode(nodeInfo: AccessibilityNodeInfo) {
    val isInputNode = NodeChecker.isTextInputNode(nodeInfo)
    if (isInputNode) {
        val text = nodeInfo.text
        // Null node text gives an empty hint.
        val content = text?.toString() ?: ""
        hintText = content
    }
}
