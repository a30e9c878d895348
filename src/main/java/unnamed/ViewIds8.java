/*
 * Holds one integer view id constant for lookups elsewhere.
 */
package unnamed;

public final class ViewIds8 {
    public static final int view_tree_disjoint_parent = 2131299420;
}
