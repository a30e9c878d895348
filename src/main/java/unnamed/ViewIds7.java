/*
 * Groups twenty-five int id constants used for view lookups. The tip-popup binding reads
 * contentLayout, triangleDown, triangleUp and tvTitle from here.
 */
package unnamed;

public final class ViewIds7 {
    public static final int bold = 2131296489;

    public static final int circle = 2131296670;

    public static final int cl_root = 2131296695;

    public static final int contentLayout = 2131296770;

    public static final int htNoPageTranslateContent = 2131297211;

    public static final int iv_main = 2131297600;

    public static final int left_guide_line_title = 2131297787;

    public static final int normal = 2131298089;

    public static final int pill = 2131298289;

    public static final int right_guide_line_title = 2131298381;

    public static final int sans_serif_medium = 2131298422;

    public static final int tag_glass_press_anim = 2131298693;

    public static final int title_back_icon = 2131298786;

    public static final int title_left_click = 2131298790;

    public static final int title_right_click = 2131298791;

    public static final int title_right_icon = 2131298792;

    public static final int title_right_sub_vs = 2131298793;

    public static final int title_text = 2131298795;

    /**
     * bind looks up views with these two ids in the inflated popup and throws, naming the id, if
     * either is absent.
     */
    public static final int triangleDown = 2131298857;

    public static final int triangleUp = 2131298858;

    /**
     * The view with this id is bound to the titleText field, not to a field of the same name.
     */
    public static final int tvTitle = 2131298950;

    public static final int tv_main = 2131299114;

    public static final int view_bg = 2131299369;

    public static final int view_cover = 2131299375;

    public static final int view_stroke = 2131299408;
}
