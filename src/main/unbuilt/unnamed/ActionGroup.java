/*
 * A TreeNode that also holds a list of NodeAction. The other arguments go to the TreeNode
 * constructor in a different order, with null added as its last argument.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

public final class ActionGroup extends TreeNode {
    public final List<NodeAction> actions;

    public ActionGroup(Object pos, String id, AssetPackStates assetPackStates, NodeInfo info, Object extras, List<NodeAction> actions, Collection<? extends Object> values, Collection<? extends TreeNode> children, boolean b) {
        super(pos, id, info, extras, assetPackStates, values, children, b, null);
        this.actions = actions;
    }
}
