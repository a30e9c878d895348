package unnamed;

/**
 * Theme attribute ids read by the privacy dialog and the widget library.
 */
public final class AttrRes {
    public static final int gdprTheme = R.attr.gdprTheme;
    public static final int contentLinkTextColor = R.attr.contentLinkTextColor;
    public static final int contentLinkTextPressColor = R.attr.contentLinkTextPressColor;
    public static final int contentLinkTextFont = R.attr.contentLinkTextFont;
    public static final int contentLinkTextWeight = R.attr.contentLinkTextWeight;
    public static final int OsBgPrimary = R.attr.OsBgPrimary;
    public static final int os_warning_primary = R.attr.os_warning_primary;
    public static final int os_comp_color_page_focus = R.attr.os_comp_color_page_focus;

    private AttrRes() {
    }
}
