/*
 * Holds two fixed integer layout IDs, assigned once in a static initializer.
 */
package unnamed;

public final class RateLayoutIds {
    public static final int rate_fragment_layout;
    public static final int rate_simple_fragment_layout;

    static {
        rate_fragment_layout = 2131493534;
        rate_simple_fragment_layout = 2131493535;
    }
}
