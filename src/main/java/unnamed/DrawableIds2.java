/*
 * Holds int identifiers for drawable resources, one public constant per drawable name, so code can
 * refer to these drawables by number. Every field is a static final int set from a literal, so
 * Java treats each one as a compile-time constant. The compiler copies its value into any class
 * that reads it, which means a changed value here reaches a caller only after that caller is
 * recompiled. The class has no methods and no state besides these constants, and any class in any
 * package can read them.
 */
package unnamed;

public final class DrawableIds2 {
    /**
     * From here through abc_textfield_search_material, the values rise by exactly one per line, in
     * the same order as the names sort. Each value is written out literally and is not derived
     * from its position, so keep every number paired with its own name when entries are added,
     * moved or removed.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230880;
    public static final int abc_action_bar_item_background_material = 2131230881;
    public static final int abc_btn_borderless_material = 2131230882;
    public static final int abc_btn_check_material = 2131230883;
    public static final int abc_btn_check_material_anim = 2131230884;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230885;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230886;
    public static final int abc_btn_colored_material = 2131230887;
    public static final int abc_btn_default_mtrl_shape = 2131230888;
    public static final int abc_btn_radio_material = 2131230889;
    public static final int abc_btn_radio_material_anim = 2131230890;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230891;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230892;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230893;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230894;
    public static final int abc_cab_background_internal_bg = 2131230895;
    public static final int abc_cab_background_top_material = 2131230896;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230897;
    public static final int abc_control_background_material = 2131230898;
    public static final int abc_dialog_material_background = 2131230899;
    public static final int abc_edit_text_material = 2131230900;
    public static final int abc_ic_ab_back_material = 2131230901;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230902;
    public static final int abc_ic_clear_material = 2131230903;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230904;
    public static final int abc_ic_go_search_api_material = 2131230905;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230906;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230907;
    public static final int abc_ic_menu_overflow_material = 2131230908;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230909;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230910;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230911;
    public static final int abc_ic_search_api_material = 2131230912;
    public static final int abc_ic_voice_search_api_material = 2131230913;
    public static final int abc_item_background_holo_dark = 2131230914;
    public static final int abc_item_background_holo_light = 2131230915;
    public static final int abc_list_divider_material = 2131230916;
    public static final int abc_list_divider_mtrl_alpha = 2131230917;
    public static final int abc_list_focused_holo = 2131230918;
    public static final int abc_list_longpressed_holo = 2131230919;
    public static final int abc_list_pressed_holo_dark = 2131230920;
    public static final int abc_list_pressed_holo_light = 2131230921;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230922;
    public static final int abc_list_selector_background_transition_holo_light = 2131230923;
    public static final int abc_list_selector_disabled_holo_dark = 2131230924;
    public static final int abc_list_selector_disabled_holo_light = 2131230925;
    public static final int abc_list_selector_holo_dark = 2131230926;
    public static final int abc_list_selector_holo_light = 2131230927;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230928;
    public static final int abc_popup_background_mtrl_mult = 2131230929;
    public static final int abc_ratingbar_indicator_material = 2131230930;
    public static final int abc_ratingbar_material = 2131230931;
    public static final int abc_ratingbar_small_material = 2131230932;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230933;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230934;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230935;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230936;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230937;
    public static final int abc_seekbar_thumb_material = 2131230938;
    public static final int abc_seekbar_tick_mark_material = 2131230939;
    public static final int abc_seekbar_track_material = 2131230940;
    public static final int abc_spinner_mtrl_am_alpha = 2131230941;
    public static final int abc_spinner_textfield_background_material = 2131230942;
    public static final int abc_star_black_48dp = 2131230943;
    public static final int abc_star_half_black_48dp = 2131230944;
    public static final int abc_switch_thumb_material = 2131230945;
    public static final int abc_switch_track_mtrl_alpha = 2131230946;
    public static final int abc_tab_indicator_material = 2131230947;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230948;
    public static final int abc_text_cursor_material = 2131230949;
    public static final int abc_text_select_handle_left_mtrl = 2131230950;
    public static final int abc_text_select_handle_middle_mtrl = 2131230951;
    public static final int abc_text_select_handle_right_mtrl = 2131230952;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230953;
    public static final int abc_textfield_default_mtrl_alpha = 2131230954;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230955;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230956;
    public static final int abc_textfield_search_material = 2131230957;
    /**
     * The values jump here from 2131230957 to 2131231047, and they jump again before
     * btn_radio_off_mtrl and before test_level_drawable. They are therefore not a dense index, so
     * one ID cannot be reached from another by adding an offset across these groups.
     */
    public static final int btn_checkbox_checked_mtrl = 2131231047;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231048;
    public static final int btn_checkbox_unchecked_mtrl = 2131231049;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231050;
    /**
     * The radio constants follow the same off, off-to-on, on, on-to-off naming pattern as the
     * checkbox group above, with consecutive values inside the group.
     */
    public static final int btn_radio_off_mtrl = 2131231058;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131231059;
    public static final int btn_radio_on_mtrl = 2131231060;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131231061;
    /**
     * This constant and the two tooltip frames stand apart from the groups above, with a gap of
     * two between 2131232618 and 2131232621. Only the adjacent values link the dark and light
     * tooltip variants.
     */
    public static final int test_level_drawable = 2131232618;
    public static final int tooltip_frame_dark = 2131232621;
    public static final int tooltip_frame_light = 2131232622;
}
