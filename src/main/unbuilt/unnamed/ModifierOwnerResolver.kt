/*
 * Helpers that lead from a Compose Modifier.Node to the layout structures around it: its
 * LayoutNode, owner, coordinator, coordinates, density, graphics context and layout direction.
 * Most of them go through requireLayoutNode, which needs the node's coordinator, and they fail
 * through the throwIllegalStateException helpers when a link is missing. pushAllNodes and pop
 * together act as a stack for walking the head nodes of child layout nodes.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.NodeCoordinator
import androidx.compose.ui.node.Owner
import androidx.compose.ui.unit.LayoutDirection

/**
 * Pushes the head node of every child of the node's layout node onto [stack], last child first.
 */
internal fun pushAllNodes(
    stack: MutableVector<Modifier.Node>,
    node: Modifier.Node,
    includeZSorted: Boolean
) {
    val children = node.requireLayoutNode().getChildren(includeZSorted)
    // Pushing from the last child down means pop, which takes from the end, returns the first
    // child first.
    var i = children.size - 1
    val content = children.content
    if (i < content.size) {
        while (i >= 0) {
            // Only each child's head node is pushed, not its whole chain.
            stack.add((content[i] as LayoutNode).nodes.head)
            i--
        }
    }
}

/**
 * Returns this node, or the first node it delegates to, that is a [LayoutModifierNode].
 */
internal fun Modifier.Node.asLayoutModifierNode(): LayoutModifierNode? {
    // kind mask 2 marks layout nodes
    if (nodeKindMask(2) and kindSet != 0) {
        if (this is LayoutModifierNode) {
            return this
        }
        if (this is DelegatingNode) {
            var node: Modifier.Node? = delegate
            while (node != null) {
                if (node is LayoutModifierNode) {
                    return node
                }
                // A DelegatingNode that is itself a layout node is searched through its delegate;
                // any other node moves on to its child until the chain ends.
                node = if (node is DelegatingNode && nodeKindMask(2) and node.kindSet != 0) {
                    node.delegate
                } else {
                    node.child
                }
            }
        }
    }
    // Also reached at once when the kind set lacks the layout bit, without looking at delegates.
    return null
}

internal fun DelegatableNode.dispatchOnScrollChanged(delta: Offset) {
    requireOwner().dispatchOnScrollChanged(delta)
}

internal fun LayoutNode.getChildren(
    includeZSorted: Boolean
): MutableVector<LayoutNode> {
    // zSortedChildren orders children by z-index, while _children keeps their plain order.
    return if (includeZSorted) zSortedChildren else _children
}

internal fun DelegatableNode.hasAggregateChildKind(mask: Int): Boolean {
    // A bitwise test that is true when aggregateChildKindSet shares any bit with mask.
    return node.aggregateChildKindSet and mask != 0
}

internal fun DelegatableNode.isDelegationRoot(): Boolean {
    // True only when this object is its own node, not a delegate of another node.
    return node === this
}

internal fun MutableVector<Modifier.Node>?.pop(): Modifier.Node? {
    // A null or empty stack yields null instead of throwing.
    if (this != null && size != 0) {
        return removeAt(size - 1)
    }
    return null
}

internal fun DelegatableNode.requestLayout() {
    requireLayoutNode().invalidateMeasurements()
}

internal fun DelegatableNode.requireCoordinator(kind: Int): NodeCoordinator {
    val coordinator = node.coordinator!!
    // When this node is the coordinator's tail and includeSelfInTraversal(kind) holds, the
    // coordinator wrapped inside is returned instead.
    if (coordinator.tail !== this || !includeSelfInTraversal(kind)) {
        return coordinator
    }
    return coordinator.wrapped!!
}

internal fun DelegatableNode.getDensity(): Density {
    return requireLayoutNode().density
}

internal fun DelegatableNode.getGraphicsContext(): GraphicsContext {
    return requireOwner().graphicsContext
}

internal fun DelegatableNode.requireLayoutCoordinates(): LayoutCoordinates {
    // Both the node and the coordinates it reaches must be attached.
    if (!node.isAttached) {
        throwIllegalStateException("Cannot get LayoutCoordinates, Modifier.Node is not attached.")
    }
    val coordinates = requireCoordinator(nodeKindMask(2)).coordinates
    if (!coordinates.isAttached) {
        throwIllegalStateException("LayoutCoordinates is not attached.")
    }
    return coordinates
}

internal fun DelegatableNode.getLayoutDirection(): LayoutDirection {
    return requireLayoutNode().layoutDirection
}

internal fun DelegatableNode.requireLayoutNode(): LayoutNode {
    val coordinator = node.coordinator
        ?: throwIllegalStateExceptionForNullCheck("Cannot obtain node coordinator. Is the Modifier.Node attached?")
    return coordinator.layoutNode
}

internal fun DelegatableNode.requireOwner(): Owner {
    return requireLayoutNode().owner
        ?: throwIllegalStateExceptionForNullCheck("This node does not have an owner.")
}

internal fun DelegatableNode.toLayoutNode(): NodeInfo {
    // The LayoutNode itself is returned as its NodeInfo.
    return requireLayoutNode()
}
