/*
 * Holds one fixed int identifier constant, view_tree_saved_state_registry_owner, for lookups.
 */
package unnamed;

public final class ViewTreeIds
{
    public static final int view_tree_saved_state_registry_owner = 2131299423;
}
