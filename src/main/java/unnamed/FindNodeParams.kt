/*
 * Bundles node data, screen size, overlay mode, type and an optional filter for one node lookup.
 */
package unnamed

import com.cylerex.inner.overlay.bean.HTAccessibilityNodeInfoData

data class FindNodeParams(
    val data: HTAccessibilityNodeInfoData,
    val screenWidth: Int,
    val screenHeight: Int,
    val overlayMode: String,
    val type: Int,
    val findNodesFilter: FindNodesFilter?
)
