/*
 * Groups integer constants for the floating dialog and bar dimensions; all but one are
 * compile-time constants.
 */
package unnamed;

public final class FloatDialogDimens {
    public static final int ft_float_dialog_vertical_margin =
            2131165495;

    /**
     * Set in the static block, so unlike the others this one is not inlined into callers as a
     * constant.
     */
    public static final int ft_float_bottom_margin;

    public static final int ft_float_margin_arrow =
            2131165496;

    public static final int ft_corner_radius_12 =
            2131165491;

    public static final int ft_float_bar_txt_size =
            2131165493;

    public static final int ft_float_bar_margin_h =
            2131165492;

    public static final int ft_language_changes_height =
            2131165497;

    static {
        ft_float_bottom_margin = 2131165494;
    }
}
