/*
 * Asks the node's owner's focus owner to schedule invalidation for node.
 */
package unnamed;

public final class FocusUtil {
    public static final void clearFocus(FocusNode node) {
        ModifierOwnerResolver.requireOwner(node).getFocusOwner().scheduleInvalidation(node);
    }
}
