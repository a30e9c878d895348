/*
 * Holds named int constants for colors, grouped by prefix: sub_retain_, try_limit_, sub_cancel_,
 * sub_countdown_ and sub_nav_. Each field is static final with a literal initializer, so it is a
 * compile-time constant that Java copies into every class that reads it. After a value here
 * changes, each class that uses it must be recompiled to pick up the new number.
 */
package unnamed;

public final class ColorRes3 {
    public static final int sub_retain_box_bg_bottom = 2131101601;
    public static final int sub_retain_box_bg_top = 2131101602;

    public static final int sub_retain_item_hooks_color = 2131101604;
    public static final int sub_retain_item_text_color = 2131101605;
    public static final int sub_retain_line_color = 2131101606;
    public static final int sub_retain_msg1_box_bg = 2131101607;
    public static final int sub_retain_msg2_box_bg = 2131101608;
    public static final int sub_retain_msg_color = 2131101609;


    public static final int sub_retain_title_normal_text_color = 2131101613;
    public static final int sub_retain_user_name_color = 2131101614;


    public static final int try_limit_free_icon_color = 2131101660;
    public static final int try_limit_pro_desc_color1 = 2131101661;
    public static final int try_limit_pro_desc_color2 = 2131101662;
    public static final int try_limit_pro_desc_color3 = 2131101663;





    public static final int sub_cancel_note_color = 2131101589;
    /**
     * Each _no_dark field holds the number one above its plain partner, for example
     * sub_cancel_note_color 2131101589 and this one 2131101590.
     */
    public static final int sub_cancel_note_color_no_dark = 2131101590;
    public static final int sub_countdown_text_color = 2131101592;
    public static final int sub_countdown_text_color_no_dark = 2131101593;
    public static final int sub_countdown_time_bg = 2131101594;
    public static final int sub_countdown_time_bg_no_dark = 2131101595;
    public static final int sub_countdown_time_color = 2131101596;
    public static final int sub_countdown_time_color_no_dark = 2131101597;


    public static final int sub_nav_color = 2131101600;


    public static final int sub_retain_box_stroke_color = 2131101603;

    public static final int sub_retain_title_gra_color_1 = 2131101610;
    public static final int sub_retain_title_gra_color_2 = 2131101611;
    public static final int sub_retain_title_gra_color_3 = 2131101612;

}
