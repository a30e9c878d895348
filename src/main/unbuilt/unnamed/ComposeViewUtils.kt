package unnamed

import android.view.View

/**
 * Returns the View that hosts the owner of the given node.
 */
fun getViewFromNode(nodeDelegate: NodeDelegate): View {
    // Checked first so the owner lookup below runs only for attached nodes.
    if (!nodeDelegate.node.isAttached) {
        ComposeChecks.fail(
            "Cannot get View because the Modifier node is not currently attached."
        )
    }
    // Throws ClassCastException if the owner is not a View.
    return OwnerLookup.ownerOf(NodeLookup.layoutNodeOf(nodeDelegate)) as View
}
