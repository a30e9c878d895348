/*
 * Copies theme attribute ids from the package's R so callers can resolve them against the current
 * theme, through Theme.resolveAttribute or obtainStyledAttributes; each constant is the
 * attribute's id, not the colour, font or theme reference that the theme assigns to it.
 */
package unnamed;

/**
 * Theme attribute ids read by the privacy dialog and the widget library.
 */
public final class AttrRes {
    /**
     * Every value is set once, when the class is loaded, and stays fixed afterwards because the
     * fields are static final.
     */
    public static final int gdprTheme = R.attr.gdprTheme;
    /**
     * Resolving any of these ids against a theme that does not set that attribute makes
     * Theme.resolveAttribute return false.
     */
    public static final int contentLinkTextColor = R.attr.contentLinkTextColor;
    public static final int contentLinkTextPressColor = R.attr.contentLinkTextPressColor;
    public static final int contentLinkTextFont = R.attr.contentLinkTextFont;
    public static final int contentLinkTextWeight = R.attr.contentLinkTextWeight;
    public static final int OsBgPrimary = R.attr.OsBgPrimary;
    public static final int os_warning_primary = R.attr.os_warning_primary;
    public static final int os_comp_color_page_focus = R.attr.os_comp_color_page_focus;
    public static final int os_comp_color_page_default = R.attr.os_comp_color_page_default;
    public static final int os_comp_color_tab_bg = R.attr.os_comp_color_tab_bg;
    public static final int os_comp_color_tab_icon = R.attr.os_comp_color_tab_icon;
    public static final int os_fill_weak = R.attr.os_fill_weak;
    public static final int os_fill_weakest = R.attr.os_fill_weakest;
    public static final int os_foot_more = R.attr.os_foot_more;
    public static final int os_grayfill_base = R.attr.os_grayfill_base;
    public static final int os_icon_secondary = R.attr.os_icon_secondary;
    public static final int os_platform_basic_color = R.attr.os_platform_basic_color;
    public static final int os_text_info = R.attr.os_text_info;
    public static final int os_text_primary = R.attr.os_text_primary;
    public static final int os_text_secondary = R.attr.os_text_secondary;

    /**
     * The private constructor keeps this holder of constants from being instantiated.
     */
    private AttrRes() {
    }
}
