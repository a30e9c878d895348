package unnamed

import android.graphics.Rect
import android.view.accessibility.AccessibilityNodeInfo
import com.cylerex.inner.media.projection.ui.MultiViewItem
import com.cylerex.inner.overlay.bean.HTAccessibilityNodeInfoData

/**
 * Default [FindNodesFilter]. It picks the found node data that belongs to a required view id,
 * else the first data that has nodes.
 */
open class NodeFinder : FindNodesFilter {

    /**
     * Tag for every log line this filter writes.
     */
    private val tag = "DefaultFindNodesFilter"

    val viewIds = ArrayList<String>()
    val nodeClassNames = ArrayList<String>()

    companion object {

        /**
         * Finds a node by its view id resource name in [parent] and its descendants.
         * @param viewIdName the view id resource name
         * @param parent the parent node
         * @return the matching node, or null if none is found
         */
        fun findNodeByViewId(
            viewIdName: String,
            parent: AccessibilityNodeInfo?
        ): AccessibilityNodeInfo? {
            // A null parent, including a null child from getChild, ends the search of that branch.
            if (parent == null) {
                return null
            }
            // Any exception while reading nodes is printed, and the search then returns null.
            try {
                // An empty viewIdName never matches, so the whole tree is walked and null is
                // returned.
                if (viewIdName.isNotEmpty() && viewIdName == parent.viewIdResourceName) {
                    return parent
                }

                val childrenCount: Int = parent.childCount
                if (childrenCount <= 0) {
                    return null
                }

                // Depth-first search: the parent is checked before its children, and earlier
                // children before later ones.
                for (index in 0 until childrenCount) {
                    val child = parent.getChild(index)
                    findNodeByViewId(viewIdName, child)?.let {
                        return it
                    }

                    if (index == childrenCount - 1) {
                        return null
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }
    }

    /**
     * Get ignored view ids when scanning.
     */
    override fun getIgnoredViewIds(): List<String> {
        return ArrayList()
    }

    /**
     * Get required view ids when scanning.
     */
    override fun getRequiredViewIds(): List<String> {
        return ArrayList()
    }

    override fun addViewId(viewIdName: String) {
    }

    override fun removeViewId(viewIdName: String) {
    }

    override fun addClassName(className: String) {
    }

    override fun removeClassName(className: String) {
    }

    /**
     * Called before finding target nodes.
     */
    override fun startFindNodes(params: FindNodesParams) {
        Logger4.log(tag, "startFindNodes")
    }

    override fun selectNodesData(
        index: Int,
        viewIds: List<String>,
        datas: List<HTAccessibilityNodeInfoData>
    ): HTAccessibilityNodeInfoData? {
        try {
            if (datas.isEmpty()) {
                Logger4.log(tag, "findNodesCompatAppData datas.isEmpty()")
                return null
            }

            // Without a required id at index, no data is preferred and the first with nodes is taken.
            val findView: String? = getRequiredViewIds().getOrNull(index)
            // viewIds runs parallel to datas: a position in viewIds selects the data at the same
            // position.
            val indexFirst: Int = if (findView == null) -1 else viewIds.indexOf(findView)
            if (indexFirst >= 0) {
                val node = datas[indexFirst]
                // hasNodes is open, so subclasses can make this preferred-data check stricter.
                if (hasNodes(node)) {
                    Logger4.log(
                        tag,
                        "findNodesCompatAppData index:$indexFirst size:${node.nodesSize()} $findView"
                    )
                    return node
                }
            }

            val dataSize: Int = datas.size
            for (i in 0 until  dataSize) {
                // Skips the data already checked above. This fallback tests nodesSize() directly,
                // not hasNodes.
                if (i != indexFirst) {
                    val node = datas[i]
                    if (node.nodesSize() > 0) {
                        Logger4.log(tag, "findNodesCompatAppData first")
                        return node
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        Logger4.log(tag, "findNodesCompatAppData end index:0")
        // datas cannot be empty here, because that case returned above. Reached when no data has
        // nodes or after a caught exception.
        return datas[0]
    }

    open fun hasNodes(data: HTAccessibilityNodeInfoData): Boolean {
        return data.nodesSize() > 0
    }

    override fun onNodeBounds(nodeInfo: AccessibilityNodeInfo, rect: Rect) {
    }

    override fun onMultiViewItems(data: HTAccessibilityNodeInfoData, items: ArrayList<MultiViewItem>) {
    }

    /**
     * The default filter matches no node.
     */
    override fun matches(params: FindNodesParams, nodeInfo: AccessibilityNodeInfo): Boolean {
        return false
    }

    /**
     * Called for each node being visited while finding nodes.
     *
     * @param params The find nodes operation params.
     * @param nodeInfo The current node being visited while finding for children nodes.
     */
    override fun onNodeVisited(params: FindNodesParams, nodeInfo: AccessibilityNodeInfo) {
    }

    /**
     * Called after finding nodes.
     */
    override fun endFindNodes(params: FindNodesParams) {
        Logger4.log(tag, "endFindNodes")
    }
}
