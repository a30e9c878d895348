/*
 * Maps dimension names to int constants: dpNN and spNN names, then lookup_, float_menu_,
 * float_overlay_, general_ and simple_bg_ groups, and last, fields copied from R.dimen. The
 * literal fields are compile-time constants, so callers hold copies of their values. The R.dimen
 * fields are assigned when this class is initialized. Nothing here computes a value, and fields
 * from one group are spread through the file, so declaration order does not follow value order.
 */
package unnamed;

public final class DimenRes {
    /**
     * In dp names the number does not match the value's order. Values rise in the text order of
     * the names, so dp100 (2131165377) sorts before dp15 (2131165389), which sorts before dp158
     * and dp16.
     */
    public static final int dp01 = 2131165366;
    public static final int dp02 = 2131165367;
    public static final int dp03 = 2131165368;
    public static final int dp04 = 2131165369;

    public static final int dp07 = 2131165372;
    public static final int dp08 = 2131165373;
    public static final int dp09 = 2131165374;
    public static final int dp100 = 2131165377;

    public static final int dp120 = 2131165381;

    public static final int dp15 = 2131165389;
    public static final int dp158 = 2131165392;
    public static final int dp16 = 2131165393;

    public static final int dp200 = 2131165402;

    public static final int dp22 = 2131165404;
    public static final int dp24 = 2131165406;

    public static final int dp35 = 2131165418;
    public static final int dp40 = 2131165421;

    public static final int dp54 = 2131165431;

    public static final int dp61 = 2131165436;

    public static final int dp68 = 2131165439;
    public static final int dp69 = 2131165440;
    public static final int dp80 = 2131165444;
    public static final int dp88 = 2131165446;














    public static final int lookup_margin = 2131165612;

    public static final int lookup_result_width = 2131165614;


    /**
     * The sp fields run one apart, from 2131166853 for sp13 to 2131166856 for sp16.
     */
    public static final int sp13 = 2131166853;
    public static final int sp14 = 2131166854;
    public static final int sp15 = 2131166855;
    public static final int sp16 = 2131166856;







    public static final int float_menu_paddingBottom = 2131165478;
    public static final int float_menu_paddingTop = 2131165479;

    public static final int float_overlay_menu_width = 2131165484;
    public static final int float_overlay_ocr_loading = 2131165485;

    public static final int general_icon_width = 2131165516;

    public static final int general_translation_tmp_height = 2131165520;





    public static final int simple_bg_margin = 2131166836;
    public static final int simple_bg_p_b = 2131166837;
    public static final int simple_bg_p_e = 2131166838;
    public static final int simple_bg_p_s = 2131166839;
    public static final int simple_bg_p_t = 2131166840;

    /**
     * These four slot into the dp run by value. dp276 (2131165412) lies between dp24 (2131165406)
     * and dp30 (2131165414), and dp30 lies before dp35 (2131165418).
     */
    public static final int dp276 = 2131165412;
    public static final int dp30 = 2131165414;
    public static final int dp50 = 2131165429;
    public static final int dp60 = 2131165435;




    /**
     * The float_menu_ values run one apart in name order from 2131165466. paddingBottom and
     * paddingTop, declared above, take 2131165478 and 2131165479, between marginTop_3 and
     * text_drawPadding1. float_overlay_ follows at 2131165484.
     */
    public static final int float_menu_back_marginTop = 2131165466;
    public static final int float_menu_circle_radius = 2131165467;
    public static final int float_menu_marginStart_1 = 2131165468;
    public static final int float_menu_marginStart_2 = 2131165469;
    public static final int float_menu_marginStart_21 = 2131165470;
    public static final int float_menu_marginStart_211 = 2131165471;
    public static final int float_menu_marginStart_213 = 2131165472;
    public static final int float_menu_marginStart_22 = 2131165473;
    public static final int float_menu_marginStart_3 = 2131165474;
    public static final int float_menu_marginTop_1 = 2131165475;
    public static final int float_menu_marginTop_2 = 2131165476;
    public static final int float_menu_marginTop_3 = 2131165477;
    public static final int float_menu_text_drawPadding1 = 2131165480;
    public static final int float_menu_text_drawPadding2 = 2131165481;
    public static final int float_menu_text_width = 2131165482;
    public static final int float_menu_width = 2131165483;


    /**
     * The general_ group runs from 2131165510 to 2131165522. general_icon_width (2131165516) and
     * general_translation_tmp_height (2131165520), declared above, fill the places between
     * icon_top_margin and source_min_height, and between translation_h_margin and
     * translation_top_margin.
     */
    public static final int general_bg_h_margin = 2131165510;
    public static final int general_bottom_space_height = 2131165511;
    public static final int general_fix_height = 2131165512;
    public static final int general_fix_line_dp = 2131165513;
    public static final int general_icon_height = 2131165514;
    public static final int general_icon_top_margin = 2131165515;

    public static final int general_source_min_height = 2131165517;
    public static final int general_source_top_margin = 2131165518;
    public static final int general_translation_h_margin = 2131165519;

    public static final int general_translation_top_margin = 2131165521;
    public static final int general_txt_fix_dp = 2131165522;

    /**
     * Together with lookup_margin (2131165612) and lookup_result_width (2131165614) above, the
     * lookup_ fields cover 2131165611 to 2131165615 in name order.
     */
    public static final int lookup_height = 2131165611;

    public static final int lookup_result_height = 2131165613;
    public static final int lookup_width = 2131165615;

    /* The widget library's dimensions, by their names in the built resources. */
    public static final int os_snack_bar_portrait_bottom_margin = R.dimen.os_snack_bar_portrait_bottom_margin;
    /**
     * These take their values from R.dimen rather than literals, so they follow whatever the built
     * resources hold. If R.dimen's fields are not constant expressions, these are not compile-time
     * constants either, and callers read them at run time instead of holding copies.
     */
    public static final int os_snack_bar_portrait_button_navigation_bottom_margin = R.dimen.os_snack_bar_portrait_button_navigation_bottom_margin;
    public static final int os_snack_bar_landscape_bottom_margin = R.dimen.os_snack_bar_landscape_bottom_margin;
    public static final int os_snack_bar_landscape_button_navigation_bottom_margin = R.dimen.os_snack_bar_landscape_button_navigation_bottom_margin;
    public static final int os_icon_textview_default_size = R.dimen.os_icon_textview_default_size;
    public static final int os_spring_page_marker_radius = R.dimen.os_spring_page_marker_radius;
    public static final int os_flipper_layout_circle_indicator_margin_lr = R.dimen.os_flipper_layout_circle_indicator_margin_lr;
}
