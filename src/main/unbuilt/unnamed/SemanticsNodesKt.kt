/*
 * Finds the semantics modifier node of a layout node and wraps it, with the node's collapsed
 * configuration, into a SemanticsNode. It also derives merged and unmerged ids by adding fixed
 * offsets to a semantics node id.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull

internal fun LayoutNode.findClosestSemanticsNode(mergingEnabled: Boolean): SemanticsNode {
    val chain = nodes
    val mask = NodeKind<SemanticsModifierNode>(8).mask
    var found: SemanticsModifierNode? = null
    // Walks the chain from its head, also into delegating nodes, for the first semantics node.
    if (chain.aggregateChildKindSet and mask != 0) {
        var entry: Modifier.Node? = chain.head
        search@ while (entry != null) {
            // An entry whose own kind set lacks the mask is not searched, but the walk still moves
            // down while the entry's aggregate set has it.
            if (entry.kindSet and mask != 0) {
                var current: Modifier.Node? = entry
                var stack: MutableVector<Modifier.Node>? = null
                while (current != null) {
                    if (current is SemanticsModifierNode) {
                        found = current
                        break@search
                    }
                    // For a delegating node, its delegate chain is scanned for nodes that carry
                    // the mask, depth first.
                    if (current.kindSet and mask != 0 && current is DelegatingNode) {
                        var delegate: Modifier.Node? = current.delegate
                        var count = 0
                        while (delegate != null) {
                            if (delegate.kindSet and mask != 0) {
                                count++
                                if (count == 1) {
                                    current = delegate
                                } else {
                                    // A second match moves the pending first match and every later
                                    // match onto a 16-slot vector. With count above 1, the next
                                    // node then comes from the pop below.
                                    if (stack == null) {
                                        stack = MutableVector(arrayOfNulls<Modifier.Node>(16), 0)
                                    }
                                    if (current != null) {
                                        stack.add(current)
                                        current = null
                                    }
                                    stack.add(delegate)
                                }
                            }
                            delegate = delegate.child
                        }
                        if (count == 1) {
                            continue
                        }
                    }
                    current = stack.pop()
                }
            }
            // No matching node lies below this entry, so the search stops.
            if (entry.aggregateChildKindSet and mask == 0) {
                break
            }
            entry = entry.child
        }
    }
    // A semantics node must be in the chain; without one, !! throws NullPointerException.
    var node = found!!.node
    // A missing collapsed configuration becomes an empty SemanticsConfiguration.
    val configuration = collapsedSemantics

    return SemanticsNode(
        node,
        mergingEnabled,
        this,
        configuration ?: SemanticsConfiguration()
    )
}

internal val SemanticsNode.unmergedId: Int
    get() = getUnmergedIdOffset()
/**
 * Value of [SemanticsProperties.Role] in the unmerged configuration, or null.
 */
private fun SemanticsNode.getConfigValueImpl(): ControlType? {
    return unmergedConfig.getOrNull(SemanticsProperties.Role)
}
private fun SemanticsNode.getUnmergedIdOffset(): Int {
    return id + UnmergedIdOffset
}

/**
 * Example: id 7 gives unmergedId 2_000_000_007 and mergedId 1_000_000_007, so the two ranges stay
 * apart for ids below 1_000_000_000.
 */
private const val UnmergedIdOffset = 2_000_000_000

internal fun SemanticsNode.getConfigValue(): ControlType? {
    return getConfigValueImpl()
}

internal val SemanticsNode.mergedId: Int
    get() = getMergedIdOffset()

private const val MergedIdOffset = 1_000_000_000

private fun SemanticsNode.getMergedIdOffset(): Int {
    return id + MergedIdOffset
}
