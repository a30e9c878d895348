/*
 * Holds a flat table of named int constants whose values rise strictly in the same order as the
 * alphabetically sorted names, from 2131951618 for abc_action_bar_home_description up to
 * 2131952979 for status_bar_notification_info_overflow. The class has no methods or state, and
 * callers refer to each value by field name. Every field is a static final int set from a literal,
 * so javac copies the number into each calling class at compile time.
 */
package unnamed;

/**
 * Editing a value here leaves already compiled callers holding the old number until they are
 * recompiled, because the constant is inlined rather than read from this class at run time.
 */
public final class StringResourceIds {
    /**
     * The 27 abc_ fields take every value from 2131951618 to 2131951644 with no skips, so inside
     * this run a field equals 2131951618 plus its zero-based position; for example abc_capital_off
     * sits at position 6 and is 2131951624.
     */
    public static final int abc_action_bar_home_description = 2131951618;
    public static final int abc_action_bar_up_description = 2131951619;
    public static final int abc_action_menu_overflow_description = 2131951620;
    public static final int abc_action_mode_done = 2131951621;
    public static final int abc_activity_chooser_view_see_all = 2131951622;
    public static final int abc_activitychooserview_choose_application = 2131951623;
    public static final int abc_capital_off = 2131951624;
    public static final int abc_capital_on = 2131951625;
    public static final int abc_menu_alt_shortcut_label = 2131951626;
    public static final int abc_menu_ctrl_shortcut_label = 2131951627;
    public static final int abc_menu_delete_shortcut_label = 2131951628;
    public static final int abc_menu_enter_shortcut_label = 2131951629;
    public static final int abc_menu_function_shortcut_label = 2131951630;
    public static final int abc_menu_meta_shortcut_label = 2131951631;
    public static final int abc_menu_shift_shortcut_label = 2131951632;
    public static final int abc_menu_space_shortcut_label = 2131951633;
    public static final int abc_menu_sym_shortcut_label = 2131951634;
    public static final int abc_prepend_shortcut_label = 2131951635;
    public static final int abc_search_hint = 2131951636;
    public static final int abc_searchview_description_clear = 2131951637;
    public static final int abc_searchview_description_query = 2131951638;
    public static final int abc_searchview_description_search = 2131951639;
    public static final int abc_searchview_description_submit = 2131951640;
    public static final int abc_searchview_description_voice = 2131951641;
    public static final int abc_shareactionprovider_share_with = 2131951642;
    public static final int abc_shareactionprovider_share_with_application = 2131951643;
    public static final int abc_toolbar_collapse_description = 2131951644;
    /**
     * After that run the values jump, from 2131951644 for abc_toolbar_collapse_description to
     * 2131951688 for am, so adding one to a value does not in general give the next field.
     */
    public static final int am = 2131951688;
    public static final int androidx_startup = 2131951691;
    public static final int appbar_scrolling_view_behavior = 2131951693;
    public static final int apr = 2131951694;
    public static final int aug = 2131951702;
    public static final int bottom_sheet_behavior = 2131951727;
    /**
     * No two fields share a value, since each is larger than the one declared before it; these
     * three character_counter_ fields sit together at 2131951784 to 2131951786.
     */
    public static final int character_counter_content_description = 2131951784;
    public static final int character_counter_overflowed_content_description = 2131951785;
    public static final int character_counter_pattern = 2131951786;
    public static final int clear_text_end_icon_content_description = 2131951803;
    public static final int day_time_picker = 2131951878;
    public static final int dec = 2131951880;
    public static final int error_icon_content_description = 2131951946;
    public static final int exposed_dropdown_menu_content_description = 2131951955;
    public static final int fab_transformation_scrim_behavior = 2131951958;
    public static final int fab_transformation_sheet_behavior = 2131951959;
    public static final int feb = 2131951980;
    public static final int hide_bottom_view_on_scroll_behavior = 2131952219;
    public static final int icon_content_description = 2131952239;
    /**
     * The fields jan, feb, mar and the rest do not form one run: feb is 2131951980 while jan is
     * 2131952298, because values follow alphabetical name order.
     */
    public static final int jan = 2131952298;
    public static final int jul = 2131952300;
    public static final int jun = 2131952301;
    public static final int mar = 2131952451;
    public static final int may = 2131952477;
    public static final int mtrl_badge_numberless_content_description = 2131952514;
    public static final int mtrl_chip_close_icon_content_description = 2131952526;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131952528;
    /**
     * The mtrl_picker_ fields are mostly consecutive but skip 2131952531, 2131952533, 2131952540,
     * 2131952545, 2131952554 and 2131952561, so positions within this group cannot be computed
     * from a starting value.
     */
    public static final int mtrl_picker_a11y_next_month = 2131952529;
    public static final int mtrl_picker_a11y_prev_month = 2131952530;
    public static final int mtrl_picker_announce_current_selection = 2131952532;
    public static final int mtrl_picker_cancel = 2131952534;
    public static final int mtrl_picker_confirm = 2131952535;
    public static final int mtrl_picker_date_header_selected = 2131952536;
    public static final int mtrl_picker_date_header_title = 2131952537;
    public static final int mtrl_picker_date_header_unselected = 2131952538;
    public static final int mtrl_picker_day_of_week_column_header = 2131952539;
    public static final int mtrl_picker_invalid_format = 2131952541;
    public static final int mtrl_picker_invalid_format_example = 2131952542;
    public static final int mtrl_picker_invalid_format_use = 2131952543;
    public static final int mtrl_picker_invalid_range = 2131952544;
    public static final int mtrl_picker_navigate_to_year_description = 2131952546;
    public static final int mtrl_picker_out_of_range = 2131952547;
    public static final int mtrl_picker_range_header_only_end_selected = 2131952548;
    public static final int mtrl_picker_range_header_only_start_selected = 2131952549;
    public static final int mtrl_picker_range_header_selected = 2131952550;
    public static final int mtrl_picker_range_header_title = 2131952551;
    public static final int mtrl_picker_range_header_unselected = 2131952552;
    public static final int mtrl_picker_save = 2131952553;
    public static final int mtrl_picker_text_input_date_hint = 2131952555;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131952556;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131952557;
    public static final int mtrl_picker_text_input_day_abbr = 2131952558;
    public static final int mtrl_picker_text_input_month_abbr = 2131952559;
    public static final int mtrl_picker_text_input_year_abbr = 2131952560;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131952562;
    public static final int mtrl_picker_toggle_to_day_selection = 2131952563;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131952564;
    public static final int mtrl_picker_toggle_to_year_selection = 2131952565;
    public static final int nov = 2131952643;
    public static final int oct = 2131952645;
    /**
     * The ten fields from os_dampingl_down_pull_refresh to os_foot_opt_bar_more run without gaps
     * from 2131952678 to 2131952687, and the four os_preference_ and os_string_ fields resume at
     * 2131952701.
     */
    public static final int os_dampingl_down_pull_refresh = 2131952678;
    public static final int os_dampingl_loading = 2131952679;
    public static final int os_dampingl_refresh_finish = 2131952680;
    public static final int os_dampingl_refreshing = 2131952681;
    public static final int os_dampingl_release_for_refresh = 2131952682;
    public static final int os_dialog_input_tip_max = 2131952683;
    public static final int os_fontweight_bold = 2131952684;
    public static final int os_fontweight_medium = 2131952685;
    public static final int os_fontweight_regular = 2131952686;
    public static final int os_foot_opt_bar_more = 2131952687;
    public static final int os_preference_dialog_negative_string = 2131952701;
    public static final int os_preference_dialog_positive_string = 2131952702;
    public static final int os_string_fold_dialog_title_verify = 2131952703;
    public static final int os_string_talkback_untagged = 2131952704;
    public static final int password_toggle_content_description = 2131952715;
    /**
     * path_arrow0 through path_point2 take the ten consecutive values 2131952717 to 2131952726,
     * two above password_toggle_content_description at 2131952715.
     */
    public static final int path_arrow0 = 2131952717;
    public static final int path_arrow1 = 2131952718;
    public static final int path_arrow2 = 2131952719;
    public static final int path_password_eye = 2131952720;
    public static final int path_password_eye_mask_strike_through = 2131952721;
    public static final int path_password_eye_mask_visible = 2131952722;
    public static final int path_password_strike_through = 2131952723;
    public static final int path_point0 = 2131952724;
    public static final int path_point1 = 2131952725;
    public static final int path_point2 = 2131952726;
    public static final int pm = 2131952764;
    public static final int search_menu_title = 2131952853;
    public static final int sep = 2131952876;
    /**
     * This field holds the largest value, and a new field sorted after it would need a larger
     * number to keep the ascending order that every other field follows.
     */
    public static final int status_bar_notification_info_overflow = 2131952979;
}
