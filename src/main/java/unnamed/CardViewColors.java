/*
 * Four int constants named for card view background and shadow colors; as compile-time constants
 * they are inlined wherever used.
 */
package unnamed;

public final class CardViewColors {
    public static final int cardview_dark_background = 2131099725;
    public static final int cardview_light_background = 2131099726;
    public static final int cardview_shadow_end_color = 2131099727;
    public static final int cardview_shadow_start_color = 2131099728;
}
