/*
 * Returns true when G() is non-null and either the parent is null, the parent's G() is null, or
 * A().ug() is true.
 */
package unnamed;

import androidx.compose.ui.node.LayoutNode;

public final class FocusableNodeKt {
    public static final boolean isFocusableNode(LayoutNode layoutNode) {
        if (layoutNode.G() != null) {
            LayoutNode parent = layoutNode.W();
            if ((parent != null ? parent.G() : null) == null || layoutNode.A().ug()) {
                return true;
            }
        }
        return false;
    }
}
