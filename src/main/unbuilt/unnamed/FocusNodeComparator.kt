/*
 * Orders FocusTargetNodes by where their layout nodes sit in the layout tree. Nodes for which
 * uj.ug returns true sort before those where it returns false, and two false nodes compare equal.
 * Nodes sharing one layout node also compare equal. Otherwise each node's ancestor stack is built
 * root first, and the two stacks are scanned from index 0 until they differ.
 */
package unnamed

import androidx.compose.ui.focus.FocusTargetNode
import androidx.compose.ui.focus.uj
import androidx.compose.ui.node.LayoutNode
import kotlin.math.min

object FocusNodeComparator : Comparator<FocusTargetNode> {

        override fun compare(a: FocusTargetNode, b: FocusTargetNode): Int {
            if (!uj.ug(a) || !uj.ug(b)) {
                return when {
                    uj.ug(a) -> -1
                    uj.ug(b) -> 1
                    else -> 0
                }
            }

            val layoutNodeA = a.requireLayoutNode()
            val layoutNodeB = b.requireLayoutNode()
            if (layoutNodeA == layoutNodeB) {
                return 0
            }

            val stackA = getAncestorStack(layoutNodeA)
            val stackB = getAncestorStack(layoutNodeB)

            // depth is the last index of the shorter stack. If one node is an ancestor of the
            // other, every compared entry matches and the loop falls through to the exception.
            val depth = min(stackA.size - 1, stackB.size - 1)

            // The first ancestors that differ decide the order.
            repeat(depth + 1) { index ->
                if (stackA[index] != stackB[index]) {
                    return stackA[index].X().compareTo(stackB[index].X())
                }
            }
            throw IllegalStateException("Could not find a common ancestor between the two FocusModifiers.")
        }

        // Creates a mutable vector including all the ancestors of the given node (direct and indirect
        // parents), as well as the node itself.
        fun getAncestorStack(node: LayoutNode): MutableVector<LayoutNode> {
            // Each node reached through W() is inserted at index 0, so the stack ends with the
            // given node; the backing array starts with room for 16.
            return MutableVector<LayoutNode>(arrayOfNulls(16), 0).apply {
                var current: LayoutNode? = node
                while (current != null) {
                    add(0, current)
                    current = current.W()
                }
            }
        }
    }
