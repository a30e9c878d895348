/*
 * Groups twelve int constants under drawable names. As static final primitives they are
 * compile-time constants copied into each use site, so changing a value means recompiling every
 * caller.
 */
package unnamed;

public final class DrawableIds3 {
    public static final int ft_float_layout_bg = 2131231295;

    public static final int ft_ic_arrow_right = 2131231296;

    public static final int ft_ic_close = 2131231297;

    public static final int ft_ic_page_translate_ocr_close = 2131231298;

    public static final int ft_ic_page_translate_ocr_open = 2131231299;

    public static final int ft_ic_page_translate_ocr_pro = 2131231300;

    public static final int ft_ic_post_bg = 2131231301;

    public static final int ft_item_background_holo_dark = 2131231302;

    public static final int ft_language_normal = 2131231303;

    public static final int ft_language_selected = 2131231304;

    /**
     * The two arrow entries come last in the source though their values are the lowest; their
     * order in the class has no effect on use.
     */
    public static final int ft_arrow_down = 2131231293;

    public static final int ft_arrow_down_blue = 2131231294;
}
