package unnamed

import androidx.compose.ui.node.LayoutNode

// Orders nodes by r() and breaks ties by hash code.
val ZIndexComparator =
    Comparator<LayoutNode> { l1, l2 ->
        l1.r().compareTo(l2.r())
            .takeIf { it != 0 }
            ?: l1.hashCode().compareTo(l2.hashCode())
    }
