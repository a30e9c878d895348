/*
 * Holds the accessibility nodes of one screen in two lists: text nodes in nodes and OCR candidate
 * regions in ocrNodes. It keeps the two lists from covering the same area. Adding a text node
 * through saveNodeInfo removes at most one OCR node it covers, and an OCR node enters ocrNodes
 * through checkOcrItemByNodes only if no text node covers it. minWH sets how far edges may stick
 * out and still count as the same area. isSameNode and isSameOcrNode compare another snapshot with
 * this one by exact screen bounds, and by text for text nodes, while saveNodeInfos and clear
 * replace or reset the stored state.
 */
package com.cylerex.inner.overlay.bean

import android.graphics.Rect
import android.view.accessibility.AccessibilityNodeInfo
import androidx.annotation.Keep
import com.cylerex.inner.overlay.view.OverlayTranslateFace
import java.util.LinkedList
import kotlin.math.max
import unnamed.OverlayLogger

/**
 * minWH is a tolerance in screen pixels. A value of zero or below turns off the overlap checks, so
 * every OCR node is accepted and none is removed.
 */
@Keep
class HTAccessibilityNodeInfoData(val minWH: Int) {
    private val TAG = "HTAccessibilityNodeInfoData"

    val nodes = LinkedList<AccessibilityNodeInfo>()
    val ocrNodes = LinkedList<AccessibilityNodeInfo>()
    val topNodes = LinkedList<AccessibilityNodeInfo>()
    /**
     * Set only by saveNodeInfos and reset to 0 by clear.
     */
    var requestId: Long = 0

    /**
     * A factor of 1.00 means the match counts in isSameNode and isSameOcrNode must reach the full
     * current node count.
     */
    private fun getSameNodeFactor(): Float {
        return 1.00f
    }

    /**
     * Returns false when the OCR area counts as already covered by rect. That happens when rect
     * fully contains it, or when they overlap and no side of the OCR area sticks out past rect by
     * minWH or more. Example with minWH 10, rect (0,0,100,50) and ocr (-5,2,104,48): the
     * horizontal excess is max(0+5, 104-100) = 5 and the vertical excess is max(0-2, 48-50) = -2.
     * Both are under 10, so the result is false. Rects that do not overlap at all give true.
     */
    private fun enableOcrRect(rect: Rect, ocrRect: Rect): Boolean {
        if (rect.contains(ocrRect)) return false
        val left = rect.left
        val right = rect.right
        val top = rect.top
        val bottom = rect.bottom

        val orcLeft = ocrRect.left
        val orcRight = ocrRect.right
        val orcTop = ocrRect.top
        val orcBottom = ocrRect.bottom
        // The comparisons are strict, so rects that only share an edge do not count as
        // overlapping.
        if (left < orcRight && right > orcLeft && top < orcBottom && bottom > orcTop) {
            if (max(left - orcLeft, orcRight - right) < minWH && max(
                    top - orcTop,
                    orcBottom - bottom
                ) < minWH
            ) {
                return false
            }
        }
        return true
    }

    //检查移除重复结点
    fun checkItemByOcrNodes(item: AccessibilityNodeInfo) {
        // With minWH at zero or below, no OCR node is removed.
        if (this.minWH <= 0) return
        val itemRect = Rect()
        item.getBoundsInScreen(itemRect)
        val orcRect = Rect()
        for (node in ocrNodes) {
            node.getBoundsInScreen(orcRect)
            if (!enableOcrRect(itemRect, orcRect)) {
                //里面有内容的就移除掉
                OverlayLogger.log(
                    TAG,
                    "checkItemByOcrNodes ocr结点区域 有内容 rect:${itemRect}->${orcRect} ${item.getText()}  ${item.getContentDescription()}"
                )
                this.ocrNodes.remove(node)
                // Stopping right after the removal avoids continuing a for-each over a LinkedList
                // that was just modified, which would throw ConcurrentModificationException; so at
                // most one OCR node goes per call.
                break
            }
        }

    }

    //检查新输入的ocr坐标区域是否合法
    fun checkOcrItemByNodes(ocrItem: AccessibilityNodeInfo) {
        // With minWH at zero or below, the OCR node is added without any check.
        if (this.minWH <= 0) {
            this.ocrNodes.add(ocrItem)
            return
        }
        val orcRect = Rect()
        ocrItem.getBoundsInScreen(orcRect)
        val itemRect = Rect()
        var needSkip = false
        // One covering text node is enough to reject the OCR node, so the loop stops at the first
        // one found.
        for (node in nodes) {
            node.getBoundsInScreen(itemRect)
            if (!enableOcrRect(itemRect, orcRect)) {
                //区域有内容，不进入队列
                OverlayLogger.log(
                    TAG,
                    "checkOcrItemByNodes ocr结点区域 有内容 orcRect:${orcRect}->${itemRect} ${node.getText()}  ${node.getContentDescription()}"
                )
                needSkip = true
                break
            }
        }
        if (!needSkip) {
            //区域无内容，进入队列
            OverlayLogger.log(
                TAG,
                "checkOcrItemByNodes ocr结点区域 无内容 orcRect:${orcRect}->${itemRect}"
            )
            this.ocrNodes.add(ocrItem)
        }
    }

    // 按文本和坐标判断结点是否与当前结点相同
    fun isSameNode(data: HTAccessibilityNodeInfoData): Boolean {
        // Counts the current text nodes that have a match in data, then the current OCR nodes that
        // have one. Returns true when the sum reaches currentNodeSize + currentOcrNodeSize. A text
        // match needs equal non-empty text and identical bounds, and an OCR match needs identical
        // bounds only.
        val newNodeSize = data.nodesSize()
        val newOcrNodeSize = data.ocrNodesSize()

        val currentNodeSize = nodesSize()
        val currentOcrNodeSize = ocrNodesSize()
        // Two snapshots that both hold no nodes at all are never reported as the same.
        if (newNodeSize == 0 && newNodeSize == currentNodeSize && newOcrNodeSize == 0 && newOcrNodeSize == currentOcrNodeSize) {
            OverlayLogger.log(TAG, "isSameNode 结点数量都为0")
            return false
        }
        // When isPageTranslateAppByPackageName is true for the fixed package, any two nodes that
        // both carry its fixed secondary label resource id count as a match, whatever their text
        // and bounds.
        val isInstagram = OverlayTranslateFace.isPageTranslateAppByPackageName("com.instagram.android")

        val rect = Rect()
        val newRect = Rect()
        var count = 0
        // Text matching is skipped unless both sides hold text nodes, and in that case the current
        // text nodes add nothing to count.
        if (newNodeSize > 0 && currentNodeSize > 0) {
            try {
                for (item in nodes) {
                    item.getBoundsInScreen(rect)
                    for (newItem in data.nodes) {
                        newItem.getBoundsInScreen(newRect)
                        val text = item.text?.toString() ?: ""
                        val newText = newItem.text?.toString() ?: ""
                        if (text.isNotEmpty() && newText.isNotEmpty()) { //有文本的可以比较
                            if (text == newText
                                && rect.left == newRect.left
                                && rect.right == newRect.right
                                && rect.top == newRect.top
                                && rect.bottom == newRect.bottom
                            ) {
                                count += 1
                                // Each current node counts at most once, but several current nodes
                                // may match the same new node.
                                break
                            }
                        }
                        if (isInstagram) {
                            val viewIdResourceName = item.viewIdResourceName
                            val newViewIdResourceName = newItem.viewIdResourceName
                            if ("com.instagram.android:id/secondary_label" == viewIdResourceName && "com.instagram.android:id/secondary_label" == newViewIdResourceName
                            ) {
                                count += 1
                                break
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        var ocrCount = 0
        if (newOcrNodeSize > 0 && currentOcrNodeSize > 0) {
            try {
                for (item in ocrNodes) {
                    item.getBoundsInScreen(rect)
                    for (newItem in data.ocrNodes) {
                        newItem.getBoundsInScreen(newRect)
                        if (rect.left == newRect.left
                            && rect.right == newRect.right
                            && rect.top == newRect.top
                            && rect.bottom == newRect.bottom
                        ) {
                            ocrCount += 1
                            break
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Example: with 3 text nodes and 2 OCR nodes here, count + ocrCount must be at least 5.
        // Only the current sizes set the threshold, so a data snapshot with extra nodes can still
        // count as the same.
        val nodeCount = currentNodeSize + currentOcrNodeSize
        if (count + ocrCount >= nodeCount * getSameNodeFactor()) {
            OverlayLogger.log(
                TAG,
                "isSameNode 结点相识 数量无变化 count:$count,$ocrCount  总数：$newNodeSize,$newOcrNodeSize->$currentNodeSize,$currentOcrNodeSize translateRequestId:${OverlayTranslateFace.requestId}"
            )
            return true
        }
        OverlayLogger.log(
            TAG,
            "isSameNode 结点相识 数量变化 count:$count,$ocrCount  总数：$newNodeSize,$newOcrNodeSize->$currentNodeSize,$currentOcrNodeSize translateRequestId:${OverlayTranslateFace.requestId}"
        )
        return false
    }


    /**
     * Looks only at OCR nodes and requires data to hold the same non-zero number of them. Every
     * current OCR node then needs a partner in data with identical bounds. Unequal sizes or zero
     * OCR nodes give false without any comparison.
     */
    fun isSameOcrNode(data: HTAccessibilityNodeInfoData): Boolean {
        val newNodeSize = data.nodesSize()
        val newOcrNodeSize = data.ocrNodesSize()
        val currentNodeSize = nodesSize()
        val currentOcrNodeSize = ocrNodesSize()
        var count = 0
        if (newOcrNodeSize != 0 && newOcrNodeSize == currentOcrNodeSize) {
            val rect = Rect()
            val newRect = Rect()
            for (item in ocrNodes) {
                item.getBoundsInScreen(rect)
                for (newItem in data.ocrNodes) {
                    newItem.getBoundsInScreen(newRect)
                    if (rect.left == newRect.left
                        && rect.right == newRect.right
                        && rect.top == newRect.top
                        && rect.bottom == newRect.bottom
                    ) {
                        count += 1
                        break
                    }
                }
            }
            // With equal sizes, for example 4 and 4, all 4 current nodes must find a partner.
            if (count >= currentOcrNodeSize * getSameNodeFactor()) {
                OverlayLogger.log(
                    TAG,
                    "isSameOcrNode 结点相识 数量无变化 count:$count 总数:$newNodeSize,$newOcrNodeSize->$currentNodeSize,$currentOcrNodeSize translateRequestId:${OverlayTranslateFace.requestId}"
                )
                return true
            }
        }
        OverlayLogger.log(
            TAG,
            "isSameOcrNode 结点相识 数量变化 count:$count 总数：$newNodeSize,$newOcrNodeSize->$currentNodeSize,$currentOcrNodeSize translateRequestId:${OverlayTranslateFace.requestId}"
        )
        return false
    }


    fun ocrNodesSize(): Int {
        // The lists are non-null vals, so this is simply the list size, which is 0 when the list
        // is empty.
        return if (ocrNodes.isNullOrEmpty()) 0 else ocrNodes.size
    }

    fun nodesSize(): Int {
        return if (nodes.isNullOrEmpty()) 0 else nodes.size
    }


    /**
     * True when at least one OCR node is held, whatever the text nodes are.
     */
    fun enableOcrTranslate(): Boolean {
        var result = !this.ocrNodes.isEmpty()
        OverlayLogger.log(TAG, "enableOcrTranslate:$result")
        return result
    }


    fun clear() {
        if (!this.nodes.isEmpty()) {
            this.nodes.clear()
        }
        if (!this.ocrNodes.isEmpty()) {
            this.ocrNodes.clear()
        }
        this.requestId = 0
    }

    //更新节点
    fun updateNodes(list: LinkedList<AccessibilityNodeInfo>, ocrList: LinkedList<AccessibilityNodeInfo>) {
        // Appends without the overlap checks of saveNodeInfo and checkOcrItemByNodes, so OCR nodes
        // that overlap text nodes are kept as given.
        if (!list.isEmpty()) {
            this.nodes.addAll(list)
        }
        if (!ocrList.isEmpty()) {
            this.ocrNodes.addAll(ocrList)
        }
    }

    fun saveNodeInfo(nodeInfo: AccessibilityNodeInfo, index: Int = -1) {
        // An index past the last position appends instead of throwing. For example, index 5 with 3
        // nodes adds at the end, while a valid index inserts before the node already there.
        if (index < 0 || this.nodes.size - 1 < index) {
            this.nodes.add(nodeInfo)
        } else {
            this.nodes.add(index, nodeInfo)
        }
        // After the node is stored, at most one OCR node that it covers is dropped.
        this.checkItemByOcrNodes(nodeInfo)
    }

    /**
     * Clears the current state first, then adds data's node references and takes the given
     * requestId. No overlap checks run on the copied nodes.
     */
    fun saveNodeInfos(data: HTAccessibilityNodeInfoData, requestId: Long) {
        this.clear()
        this.nodes.addAll(data.nodes)
        this.ocrNodes.addAll(data.ocrNodes)
        this.requestId = requestId
    }
}
