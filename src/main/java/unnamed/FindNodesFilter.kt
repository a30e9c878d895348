package unnamed

import android.graphics.Rect
import android.view.accessibility.AccessibilityNodeInfo
import com.cylerex.inner.media.projection.ui.MultiViewItem
import com.cylerex.inner.overlay.bean.HTAccessibilityNodeInfoData

typealias FindNodesParams = FindNodeParams

/**
 * Chooses which found nodes a page translation uses and adjusts what is shown for them.
 */
interface FindNodesFilter {
    fun getIgnoredViewIds(): List<String>

    fun getRequiredViewIds(): List<String>

    fun addViewId(viewIdName: String)

    fun removeViewId(viewIdName: String)

    fun addClassName(className: String)

    fun removeClassName(className: String)

    fun startFindNodes(params: FindNodesParams)

    fun selectNodesData(
        index: Int,
        viewIds: List<String>,
        datas: List<HTAccessibilityNodeInfoData>
    ): HTAccessibilityNodeInfoData?

    fun onNodeBounds(nodeInfo: AccessibilityNodeInfo, rect: Rect)

    fun onMultiViewItems(data: HTAccessibilityNodeInfoData, items: ArrayList<MultiViewItem>)

    fun matches(params: FindNodesParams, nodeInfo: AccessibilityNodeInfo): Boolean

    fun onNodeVisited(params: FindNodesParams, nodeInfo: AccessibilityNodeInfo)

    fun endFindNodes(params: FindNodesParams)

    /** Lets the filter adjust a node's screen bounds before its item is built. */
    fun filterNode(nodeInfo: AccessibilityNodeInfo, rect: Rect) = onNodeBounds(nodeInfo, rect)

    /** Lets the filter adjust the sorted items before they are shown. */
    fun filterNodes(data: HTAccessibilityNodeInfoData, items: ArrayList<MultiViewItem>) = onMultiViewItems(data, items)
}
