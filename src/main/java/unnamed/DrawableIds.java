/*
 * Holds named int constants in one final class with no methods, for other code to reference by
 * name. Most are compile-time constants with initializers on their declarations; the rest are
 * blank finals filled in by a static initializer when the class is first initialized, which
 * changes how the Java compiler treats references to them.
 */
package unnamed;

public final class DrawableIds {
    /**
     * Constant variables like this one are copied into each referencing class at compile time, so
     * changing a value requires recompiling those classes as well.
     */
    public static final int float_menu_move = 2131231208;

    public static final int float_menu_photo = 2131231209;

    public static final int float_state_white_bg = 2131231286;

    public static final int ic_dict_entrance_normal = 2131231505;

    public static final int ic_dict_entrance_pressed = 2131231506;

    public static final int ic_floating_share = 2131231550;

    public static final int ic_floating_star_checked = 2131231551;

    public static final int ic_floating_star_un_check = 2131231552;

    public static final int ic_loading = 2131231620;

    public static final int ic_loading_bg = 2131231621;

    public static final int ic_voice_speech = 2131231825;

    public static final int icon_float_menu_global_translate = 2131231863;

    public static final int icon_float_menu_invisible = 2131231865;

    public static final int icon_float_menu_search = 2131231866;

    public static final int icon_float_menu_setting = 2131231867;

    public static final int mp_permission_close = 2131232078;

    public static final int progress_medium_material_anim = 2131232466;

    public static final int selector_dict_entrance = 2131232501;

    public static final int shape_content_view_bg = 2131232526;

    public static final int shape_menu_bg = 2131232535;

    public static final int shape_menu_center_bg = 2131232536;

    public static final int shape_overlay_bg = 2131232537;

    public static final int shape_remote_view_bg = 2131232546;

    public static final int vector_floating_translate_copy = 2131232661;

    public static final int vector_floating_translate_speck = 2131232662;

    public static final int vector_floating_translate_star = 2131232663;


    public static final int ripple_click_bg = 2131232481;

    public static final int ic_round_menu_home = 2131231730;

    /**
     * Declared without an initializer, so it is not a constant expression: readers load it from
     * this class at run time, and it can't be used as a switch case label.
     */
    public static final int choose_langs_back;

    public static final int choose_langs_search_bg;

    public static final int search_lange_clear;

    public static final int gt_arrow_left_to_right = 2131231367;

    public static final int gt_language_dialog_bg;

    public static final int gt_language_dialog_top_mark;

    public static final int gt_language_done = 2131231370;


    /**
     * Same blank-final pattern as above; its value comes from the static block below, not from
     * this line.
     */
    public static final int float_state_detect_1;

    public static final int float_state_detect_2;

    public static final int float_state_detect_3;

    public static final int float_state_detect_4;

    public static final int float_state_detect_5;

    public static final int float_state_detect_6;

    public static final int float_state_highlight;

    public static final int float_state_idle_left;

    public static final int float_state_idle_right;

    public static final int float_state_static_clipboard;

    public static final int float_state_static_light;

    public static final int layer_loading = 2131231964;

    public static final int layer_state_copy = 2131231965;

    public static final int layer_state_highlight = 2131231966;

    public static final int layer_state_static_light = 2131231967;

    public static final int layer_state_working_detect = 2131231968;

    public static final int layer_state_working_find_location = 2131231969;

    /**
     * Last blank final; like the others it must be assigned exactly once in the static block or
     * the class won't compile.
     */
    public static final int shape_rect_view_bg;

    static {
        // Runs once during class initialization, before any code outside the class can read these
        // fields; the order of assignments here has no effect on their values.
        choose_langs_back = 2131231090;
        choose_langs_search_bg = 2131231092;
        float_state_detect_1 = 2131231228;
        float_state_detect_2 = 2131231229;
        float_state_detect_3 = 2131231230;
        float_state_detect_4 = 2131231231;
        float_state_detect_5 = 2131231232;
        float_state_detect_6 = 2131231233;
        float_state_highlight = 2131231236;
        float_state_idle_left = 2131231238;
        float_state_idle_right = 2131231250;
        float_state_static_clipboard = 2131231269;
        float_state_static_light = 2131231271;
        gt_language_dialog_bg = 2131231368;
        gt_language_dialog_top_mark = 2131231369;
        search_lange_clear = 2131232493;
        shape_rect_view_bg = 2131232545;
    }
}
