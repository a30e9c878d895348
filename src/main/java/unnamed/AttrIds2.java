/*
 * Holds fixed integer identifiers, one per named styling attribute, as compile-time constants that
 * other code refers to by name. The class has no state or methods. Because each value is a static
 * final int, the compiler copies it into every place that uses it.
 */
package unnamed;

public final class AttrIds2 {
    /**
     * The values rise in the same order as the names, which is alphabetical, and no two are equal.
     */
    public static final int alpha = 2130968654;
    public static final int coordinatorLayoutStyle = 2130969056;
    public static final int font = 2130969292;
    public static final int fontProviderAuthority = 2130969295;
    public static final int fontProviderCerts = 2130969296;
    public static final int fontProviderFetchStrategy = 2130969298;
    public static final int fontProviderFetchTimeout = 2130969299;
    public static final int fontProviderPackage = 2130969300;
    public static final int fontProviderQuery = 2130969301;
    public static final int fontStyle = 2130969303;
    public static final int fontVariationSettings = 2130969304;
    public static final int fontWeight = 2130969305;
    public static final int keylines = 2130969515;
    public static final int layout_anchor = 2130969529;
    public static final int layout_anchorGravity = 2130969530;
    public static final int layout_behavior = 2130969531;
    public static final int layout_dodgeInsetEdges = 2130969580;
    public static final int layout_insetEdge = 2130969597;
    public static final int layout_keyline = 2130969598;
    public static final int statusBarBackground = 2130970342;
    public static final int ttcIndex = 2130970674;
}
