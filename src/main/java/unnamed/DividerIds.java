/*
 * Holds one resource ID constant for a divider size, set in a static initializer.
 */
package unnamed;

public final class DividerIds {
    public static final int utils_rv_divider_size;

    static {
        utils_rv_divider_size = 2131299311;
    }
}
