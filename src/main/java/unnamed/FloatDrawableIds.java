/*
 * Holds a flat table of named int constants, one per public static final field, with no methods.
 * Some fields get their value in the declaration and are compile-time constants, which javac
 * copies into every class that reads them. The rest are assigned once in the static block and are
 * read from this class at run time, after it has been initialized. Values rise strictly in
 * declaration order, so no two fields share a value.
 */
package unnamed;

/**
 * Being final, the class cannot be subclassed. Every field is static, so callers read them as
 * FloatDrawableIds.name without creating an instance.
 */
public final class FloatDrawableIds {
    /**
     * Declared blank final and assigned in the static block below, so it is not a constant
     * expression. Reading it triggers class initialization, and it cannot serve as a switch case
     * label or an annotation value.
     */
    public static final int float_box_left_bg;
    public static final int float_box_right_bg;
    public static final int float_favorite_selector;
    /**
     * Initialized with a literal in its declaration, so it is a compile-time constant. Callers
     * compiled against it hold the literal 2131231188 itself, and changing it here needs those
     * callers rebuilt before they see the new value.
     */
    public static final int float_grammar_bg = 2131231188;
    /**
     * Exactly one above float_grammar_bg (2131231189 versus 2131231188). The left, right and night
     * fields that follow continue the run up to 2131231193 in the static block.
     */
    public static final int float_grammar_bg_night = 2131231189;
    /**
     * Like every field without an initializer, Java requires the static block to assign it exactly
     * once, or the class does not compile.
     */
    public static final int float_grammar_left_bg;
    public static final int float_grammar_left_bg_night;
    public static final int float_grammar_right_bg;
    public static final int float_grammar_right_bg_night;
    /**
     * The values jump from 2131231193 to 2131231205 here, so stepping from one field to the next
     * by arithmetic holds only within runs of consecutive values.
     */
    public static final int float_lookup_bg_shape_plus = 2131231205;
    public static final int float_lookup_bg_shape_word_select = 2131231206;
    public static final int float_lookup_ic_plus = 2131231207;
    public static final int float_menu_move = 2131231208;
    public static final int float_overlay_setting_bg_demo_message = 2131231211;
    public static final int float_overlay_setting_ic_demo_avatar = 2131231212;
    /**
     * The nine numbered border_color fields run from 2131231213 to 2131231221, so border_color_n
     * equals 2131231212 + n for n from 1 to 9. For example, border_color_5 is 2131231217.
     */
    public static final int float_overlay_shape_style_setting_border_color_1 = 2131231213;
    public static final int float_overlay_shape_style_setting_border_color_2 = 2131231214;
    public static final int float_overlay_shape_style_setting_border_color_3 = 2131231215;
    public static final int float_overlay_shape_style_setting_border_color_4 = 2131231216;
    public static final int float_overlay_shape_style_setting_border_color_5 = 2131231217;
    public static final int float_overlay_shape_style_setting_border_color_6 = 2131231218;
    public static final int float_overlay_shape_style_setting_border_color_7 = 2131231219;
    public static final int float_overlay_shape_style_setting_border_color_8 = 2131231220;
    public static final int float_overlay_shape_style_setting_border_color_9 = 2131231221;
    /**
     * The three gold_* variants continue the same run directly after border_color_9, at
     * 2131231222, 2131231223 and 2131231224.
     */
    public static final int float_overlay_shape_style_setting_border_color_gold_back = 2131231222;
    public static final int float_overlay_shape_style_setting_border_color_gold_green = 2131231223;
    public static final int float_overlay_shape_style_setting_border_color_gold_purple = 2131231224;
    public static final int float_overlay_shape_style_setting_case = 2131231225;
    /**
     * 2131231226 is skipped between float_overlay_shape_style_setting_case (2131231225) and this
     * field's 2131231227. Values 2131231228 to 2131231233 are skipped before float_state_general.
     */
    public static final int float_red_wifi;
    public static final int float_state_general;
    public static final int float_state_general_gold;
    public static final int float_state_highlight;
    public static final int float_state_highlight_capsule = 2131231237;
    /**
     * float_state_idle_left is the constant 2131231238, while its numbered, gold and grammar
     * variants are static-block fields at 2131231239 to 2131231249. So idle_left_n is 2131231238 +
     * n for n from 1 to 9; idle_left_3, for instance, is 2131231241.
     */
    public static final int float_state_idle_left = 2131231238;
    public static final int float_state_idle_left_1;
    public static final int float_state_idle_left_2;
    public static final int float_state_idle_left_3;
    public static final int float_state_idle_left_4;
    public static final int float_state_idle_left_5;
    public static final int float_state_idle_left_6;
    public static final int float_state_idle_left_7;
    public static final int float_state_idle_left_8;
    public static final int float_state_idle_left_9;
    public static final int float_state_idle_left_gold;
    public static final int float_state_idle_left_grammar;
    /**
     * The right-hand set mirrors the left one, offset by 12. idle_right is 2131231250 and
     * idle_right_n is 2131231250 + n, so idle_right_3 is 2131231253, exactly 12 above idle_left_3;
     * the gold and grammar pairs differ by 12 as well.
     */
    public static final int float_state_idle_right = 2131231250;
    public static final int float_state_idle_right_1;
    public static final int float_state_idle_right_2;
    public static final int float_state_idle_right_3;
    public static final int float_state_idle_right_4;
    public static final int float_state_idle_right_5;
    public static final int float_state_idle_right_6;
    public static final int float_state_idle_right_7;
    public static final int float_state_idle_right_8;
    public static final int float_state_idle_right_9;
    public static final int float_state_idle_right_gold;
    public static final int float_state_idle_right_grammar;
    public static final int float_state_intelligence_agent = 2131231262;
    public static final int float_state_lookup;
    public static final int float_state_lookup_gold;
    public static final int float_state_simple;
    public static final int float_state_simple_gold;
    public static final int float_state_speech;
    public static final int float_state_speech_gold;
    public static final int float_state_static_clipboard;
    public static final int float_state_static_grammar_light;
    /**
     * 2131231271 is skipped between float_state_static_grammar_light and this field.
     */
    public static final int float_state_static_translate_light;
    /**
     * The numbered border fields give border_n = 2131231272 + n for n from 1 to 9, so border_9 is
     * 2131231281. The gold and grammar variants follow at 2131231282 to 2131231285.
     */
    public static final int float_state_static_translate_light_border_1;
    public static final int float_state_static_translate_light_border_2;
    public static final int float_state_static_translate_light_border_3;
    public static final int float_state_static_translate_light_border_4;
    public static final int float_state_static_translate_light_border_5;
    public static final int float_state_static_translate_light_border_6;
    public static final int float_state_static_translate_light_border_7;
    public static final int float_state_static_translate_light_border_8;
    public static final int float_state_static_translate_light_border_9;
    public static final int float_state_static_translate_light_border_gold_black;
    public static final int float_state_static_translate_light_border_gold_green;
    public static final int float_state_static_translate_light_border_gold_purple;
    public static final int float_state_static_translate_light_border_grammar;
    /**
     * A compile-time constant placed between two static-block runs. Moving any field between the
     * two forms changes whether callers inline its value.
     */
    public static final int float_state_white_bg = 2131231286;
    public static final int float_state_working_find_location;
    public static final int float_state_working_grammar_detecting;
    public static final int floating_overlay_bg_speech_gpt;
    /**
     * floating_overlay_bg_speech_gpt at 2131231290 and these two fields at 2131231291 and
     * 2131231292 are consecutive, but only the first is assigned in the static block.
     */
    public static final int floating_overlay_ic_speech_gpt = 2131231291;
    public static final int floating_overlay_ic_speech_gpt_arrow = 2131231292;
    public static final int general_overlay_bg_ic = 2131231321;
    public static final int general_overlay_bg_ic_dark = 2131231322;
    public static final int grammar_detail_bg = 2131231358;
    public static final int grammar_error_bg = 2131231359;
    public static final int ic_dict_entrance_normal = 2131231505;
    public static final int ic_dict_entrance_pressed = 2131231506;
    public static final int ic_floating_share = 2131231550;
    public static final int ic_floating_star_checked = 2131231551;
    public static final int ic_floating_star_un_check = 2131231552;
    public static final int ic_grammar_checked = 2131231562;
    public static final int ic_grammar_unchecked = 2131231566;
    public static final int ic_loading = 2131231620;
    public static final int ic_loading_bg = 2131231621;
    public static final int ic_overlay_polishing = 2131231695;
    public static final int ic_round_menu_global_box = 2131231725;
    /**
     * The only static-block field in the ic_round_menu_global run. Its value, 2131231726, falls
     * between global_box and global_grammar, which keeps the run from 2131231725 to 2131231729
     * consecutive.
     */
    public static final int ic_round_menu_global_camera;
    public static final int ic_round_menu_global_grammar = 2131231727;
    public static final int ic_round_menu_global_intelligence = 2131231728;
    public static final int ic_round_menu_global_paste = 2131231729;
    public static final int ic_round_menu_transcribe = 2131231731;
    public static final int ic_voice_speech = 2131231825;
    /**
     * Assigned 2131231862 in the static block, one below the constant
     * icon_float_menu_global_translate, which starts the run that ends at 2131231868.
     */
    public static final int icon_float_menu_caption;
    public static final int icon_float_menu_global_translate = 2131231863;
    public static final int icon_float_menu_global_voice = 2131231864;
    public static final int icon_float_menu_invisible = 2131231865;
    public static final int icon_float_menu_search = 2131231866;
    public static final int icon_float_menu_setting = 2131231867;
    public static final int icon_float_menu_tap_translate = 2131231868;
    /**
     * The six layer_* constants are consecutive, from 2131231964 through 2131231969.
     */
    public static final int layer_loading = 2131231964;
    public static final int layer_state_copy = 2131231965;
    public static final int layer_state_highlight = 2131231966;
    public static final int layer_state_static_light = 2131231967;
    public static final int layer_state_working_detect = 2131231968;
    public static final int layer_state_working_find_location = 2131231969;
    public static final int mp_permission_close = 2131232078;
    public static final int overlay_bg_shadow_speech_willow = 2131232426;
    public static final int overlay_bg_shadow_writing_and_translating_capsule = 2131232427;
    /**
     * Its static-block value, 2131232428, fills the slot between the two constants 2131232427 and
     * 2131232429.
     */
    public static final int overlay_bg_speech_willow_fix;
    public static final int overlay_bg_writing_and_translating_capsule = 2131232429;
    public static final int overlay_item_bg = 2131232430;
    public static final int overlay_item_bg_night = 2131232431;
    public static final int ripple_click_bg = 2131232481;
    public static final int selector_dict_entrance = 2131232501;
    public static final int shape_content_view_bg = 2131232526;
    public static final int shape_edit_bg = 2131232527;
    public static final int shape_menu_bg = 2131232535;
    public static final int shape_menu_center_bg = 2131232536;
    /**
     * shape_overlay_bg and shape_overlay_grammar_bg take 2131232537 and 2131232538, directly after
     * shape_menu_center_bg's 2131232536.
     */
    public static final int shape_overlay_bg;
    public static final int shape_overlay_grammar_bg;
    public static final int shape_rect_view_bg;
    public static final int shape_remote_view_bg = 2131232546;
    /**
     * Both svg_* fields are static-block values, 2131232576 and 2131232577.
     */
    public static final int svg_grammar_large;
    public static final int svg_grammar_replace;
    public static final int vector_floating_translate_copy = 2131232661;
    public static final int vector_floating_translate_speck = 2131232662;
    public static final int vector_floating_translate_star = 2131232663;
    public static final int writing_and_translating_bg_guide = 2131232707;
    /**
     * Holds the largest value in the table, 2131232708.
     */
    public static final int writing_and_translating_ic_cameratransfer = 2131232708;

    static {
        // Runs once, when the JVM initializes the class, and assigns every blank final field. No
        // assignment reads another field, so their order here does not change any value.
        float_box_left_bg = 2131231185;
        float_box_right_bg = 2131231186;
        float_favorite_selector = 2131231187;
        float_grammar_left_bg = 2131231190;
        float_grammar_left_bg_night = 2131231191;
        float_grammar_right_bg = 2131231192;
        float_grammar_right_bg_night = 2131231193;
        float_red_wifi = 2131231227;
        float_state_general = 2131231234;
        float_state_general_gold = 2131231235;
        float_state_highlight = 2131231236;
        float_state_idle_left_1 = 2131231239;
        float_state_idle_left_2 = 2131231240;
        float_state_idle_left_3 = 2131231241;
        float_state_idle_left_4 = 2131231242;
        float_state_idle_left_5 = 2131231243;
        float_state_idle_left_6 = 2131231244;
        float_state_idle_left_7 = 2131231245;
        float_state_idle_left_8 = 2131231246;
        float_state_idle_left_9 = 2131231247;
        float_state_idle_left_gold = 2131231248;
        float_state_idle_left_grammar = 2131231249;
        float_state_idle_right_1 = 2131231251;
        float_state_idle_right_2 = 2131231252;
        float_state_idle_right_3 = 2131231253;
        float_state_idle_right_4 = 2131231254;
        float_state_idle_right_5 = 2131231255;
        float_state_idle_right_6 = 2131231256;
        float_state_idle_right_7 = 2131231257;
        float_state_idle_right_8 = 2131231258;
        float_state_idle_right_9 = 2131231259;
        float_state_idle_right_gold = 2131231260;
        float_state_idle_right_grammar = 2131231261;
        float_state_lookup = 2131231263;
        float_state_lookup_gold = 2131231264;
        float_state_simple = 2131231265;
        float_state_simple_gold = 2131231266;
        float_state_speech = 2131231267;
        float_state_speech_gold = 2131231268;
        float_state_static_clipboard = 2131231269;
        float_state_static_grammar_light = 2131231270;
        float_state_static_translate_light = 2131231272;
        float_state_static_translate_light_border_1 = 2131231273;
        float_state_static_translate_light_border_2 = 2131231274;
        float_state_static_translate_light_border_3 = 2131231275;
        float_state_static_translate_light_border_4 = 2131231276;
        float_state_static_translate_light_border_5 = 2131231277;
        float_state_static_translate_light_border_6 = 2131231278;
        float_state_static_translate_light_border_7 = 2131231279;
        float_state_static_translate_light_border_8 = 2131231280;
        float_state_static_translate_light_border_9 = 2131231281;
        float_state_static_translate_light_border_gold_black = 2131231282;
        float_state_static_translate_light_border_gold_green = 2131231283;
        float_state_static_translate_light_border_gold_purple = 2131231284;
        float_state_static_translate_light_border_grammar = 2131231285;
        float_state_working_find_location = 2131231287;
        float_state_working_grammar_detecting = 2131231288;
        floating_overlay_bg_speech_gpt = 2131231290;
        ic_round_menu_global_camera = 2131231726;
        icon_float_menu_caption = 2131231862;
        overlay_bg_speech_willow_fix = 2131232428;
        shape_overlay_bg = 2131232537;
        shape_overlay_grammar_bg = 2131232538;
        shape_rect_view_bg = 2131232545;
        svg_grammar_large = 2131232576;
        svg_grammar_replace = 2131232577;
    }
}
