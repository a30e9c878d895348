package unnamed;

import androidx.collection.ObjectList;
import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.semantics.SemanticsNode;

/**
 * Holds the root layout node, its owner and the node list, and forwards semantics updates to
 * registered listeners.
 */
public final class SemanticsHolder {
    public final LayoutNode layoutNode;

    public final Owner owner;

    public final NodeList<LayoutNode> nodes;

    public final ListenerList<SemanticsListener> listeners;

    /**
     * Build the semantics holder for given root node.
     */
    public SemanticsHolder(LayoutNode layoutNode, Owner owner, NodeList<LayoutNode> nodes) {
        this.layoutNode = layoutNode;
        this.owner = owner;
        this.nodes = nodes;
        this.listeners = new ListenerList<>(2);
    }

    /**
     * Returns the node stored under the given id.
     */
    public final NodeInfo getNode(int id) {
        return nodes.get(id);
    }

    /**
     * Returns all semantics listeners.
     */
    public final ListenerList<SemanticsListener> getListeners() {
        return listeners;
    }

    /**
     * Returns the root of the tree.
     */
    public final NodeInfo getRoot() {
        return layoutNode;
    }

    /**
     * Returns the semantics node at the root of the tree.
     */
    public final SemanticsNode createSemanticsNode() {
        // Each call builds a new node with a fresh, empty SemanticsConfig; nothing is cached
        // between calls.
        return new SemanticsNode(owner, false, layoutNode, new SemanticsConfig());
    }

    /**
     * Passes the given node and configuration to every listener.
     */
    public final void notifyListeners(NodeInfo info, SemanticsConfig config) {
        ObjectList listeners = this.listeners;
        Object[] content = listeners.content;
        // The array and size are read once, so a listener added during the loop is not called in
        // this pass.
        int size = listeners._size;
        for (int i = 0; i < size; i++) {
            ((SemanticsListener) content[i]).apply(info, config);
        }
    }
}
