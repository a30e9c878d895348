/*
 * Holds two int constants, each assigned once in the static initializer below.
 */
package unnamed;

public final class LayoutResIds2 {
    public static final int report_drawn;
    public static final int view_tree_on_back_pressed_dispatcher_owner;

    static {
        report_drawn = 2131298359;
        view_tree_on_back_pressed_dispatcher_owner = 2131299422;
    }
}
