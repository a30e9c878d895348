/*
 * Groups integer resource-style identifiers for the floating language widget's colors and
 * backgrounds. Two of them are assigned in the static initializer rather than inline, so Java does
 * not treat them as compile-time constants and does not inline them into callers.
 */
package unnamed;

public final class FloatLanguageIds {
    public static final int ft_float_language_selected_p1 = 2131100151;
    public static final int ft_float_language_selected_p2 = 2131100152;
    public static final int ft_float_language_selected_p3;
    public static final int ft_float_language_txt_color = 2131100154;
    public static final int ft_float_layout_bg_color = 2131100155;
    public static final int ft_language_line = 2131100156;
    public static final int ft_overlay_translate_bg;

    static {
        ft_float_language_selected_p3 = 2131100153;
        ft_overlay_translate_bg = 2131100157;
    }
}
