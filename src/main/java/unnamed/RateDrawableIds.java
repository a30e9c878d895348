/*
 * Integer drawable resource IDs for the rating screen's close and arrow icons, stars, buttons and
 * backgrounds.
 */
package unnamed;

public final class RateDrawableIds {
    public static final int ic_close_rate = 2131231480;
    public static final int ic_rate_arrow = 2131231718;
    /**
     * The two star IDs are blank finals assigned in the static block, so they are not compile-time
     * constants and are read at run time rather than inlined into callers.
     */
    public static final int normal_star_check;
    public static final int normal_star_uncheck;
    public static final int rate_btn_enable = 2131232468;
    public static final int rate_btn_unable = 2131232469;
    public static final int rate_button_selector = 2131232470;
    public static final int rate_fragment_background = 2131232471;
    public static final int rate_not_good_bg = 2131232472;

    static {
        normal_star_check = 2131232117;
        normal_star_uncheck = 2131232118;
    }
}
