/*
 * Holds int constants named after Android color resources, one public static final field per name,
 * with no methods and no state. Each initializer is a constant expression, so javac copies the
 * value into every class that reads the field, and a changed value reaches a reader only after
 * that reader is recompiled. Fields appear in name order, and their values rise in that same
 * order. The sequence skips numbers at many points, so neighbouring names need not differ by one.
 */
package unnamed;

/**
 * Every field is a compile-time int constant, so any of them can serve directly as a case label in
 * a switch statement.
 */
public final class ColorResources2 {
    /**
     * The abc_ group runs without gaps from 2131099649 to 2131099673: 25 fields for 25 consecutive
     * values. Where a name exists in both a _dark and a _light form, the _dark value is exactly
     * one lower, for example 2131099656 and 2131099657 for the hint foreground pair.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131099649;
    public static final int abc_background_cache_hint_selector_material_light = 2131099650;
    public static final int abc_btn_colored_borderless_text_material = 2131099651;
    public static final int abc_btn_colored_text_material = 2131099652;
    public static final int abc_color_highlight_material = 2131099653;
    /**
     * abc_decor_view_status_guard has a _light variant but no _dark one, so the plain name sits
     * directly below it: 2131099654 against 2131099655.
     */
    public static final int abc_decor_view_status_guard = 2131099654;
    public static final int abc_decor_view_status_guard_light = 2131099655;
    public static final int abc_hint_foreground_material_dark = 2131099656;
    public static final int abc_hint_foreground_material_light = 2131099657;
    public static final int abc_primary_text_disable_only_material_dark = 2131099658;
    public static final int abc_primary_text_disable_only_material_light = 2131099659;
    public static final int abc_primary_text_material_dark = 2131099660;
    public static final int abc_primary_text_material_light = 2131099661;
    /**
     * abc_search_url_text is followed by its _normal, _pressed and _selected forms at the next
     * three values, 2131099663 to 2131099665, in name order.
     */
    public static final int abc_search_url_text = 2131099662;
    public static final int abc_search_url_text_normal = 2131099663;
    public static final int abc_search_url_text_pressed = 2131099664;
    public static final int abc_search_url_text_selected = 2131099665;
    public static final int abc_secondary_text_material_dark = 2131099666;
    public static final int abc_secondary_text_material_light = 2131099667;
    public static final int abc_tint_btn_checkable = 2131099668;
    public static final int abc_tint_default = 2131099669;
    public static final int abc_tint_edittext = 2131099670;
    public static final int abc_tint_seek_thumb = 2131099671;
    public static final int abc_tint_spinner = 2131099672;
    public static final int abc_tint_switch_track = 2131099673;
    /**
     * The numbering jumps after the abc_ block: accent_material_light is 2131099675, and the next
     * field, androidx_core_ripple_material_light, is 2131099684, a step of nine.
     */
    public static final int accent_material_dark = 2131099674;
    public static final int accent_material_light = 2131099675;
    /**
     * Both androidx_core_ entries have only a _light form, unlike the dark/light pairs around
     * them.
     */
    public static final int androidx_core_ripple_material_light = 2131099684;
    public static final int androidx_core_secondary_text_default_material_light = 2131099685;
    /**
     * background_floating and background_material each form a dark/light pair at the consecutive
     * values 2131099687 to 2131099690, after a step of two from the previous field.
     */
    public static final int background_floating_material_dark = 2131099687;
    public static final int background_floating_material_light = 2131099688;
    public static final int background_material_dark = 2131099689;
    public static final int background_material_light = 2131099690;
    /**
     * Three bright_foreground pairs (disabled, inverse and plain, in that order) cover 2131099704
     * to 2131099709, with each dark value one below its light value.
     */
    public static final int bright_foreground_disabled_material_dark = 2131099704;
    public static final int bright_foreground_disabled_material_light = 2131099705;
    public static final int bright_foreground_inverse_material_dark = 2131099706;
    public static final int bright_foreground_inverse_material_light = 2131099707;
    public static final int bright_foreground_material_dark = 2131099708;
    public static final int bright_foreground_material_light = 2131099709;
    /**
     * The four browser_actions_ colors have no dark/light split and take the consecutive values
     * 2131099710 to 2131099713.
     */
    public static final int browser_actions_bg_grey = 2131099710;
    public static final int browser_actions_divider_color = 2131099711;
    public static final int browser_actions_text_color = 2131099712;
    public static final int browser_actions_title_color = 2131099713;
    public static final int button_material_dark = 2131099714;
    public static final int button_material_light = 2131099715;
    /**
     * The answer and decline colors differ by one and start two above button_material_light's
     * 2131099715, at 2131099717 and 2131099718.
     */
    public static final int call_notification_answer_color = 2131099717;
    public static final int call_notification_decline_color = 2131099718;
    /**
     * Here the dark or light word sits in the middle of the name rather than at the end, yet the
     * values 2131099725 and 2131099726 still follow name order. For the same reason, the shadow
     * end color comes before the start color.
     */
    public static final int cardview_dark_background = 2131099725;
    public static final int cardview_light_background = 2131099726;
    public static final int cardview_shadow_end_color = 2131099727;
    public static final int cardview_shadow_start_color = 2131099728;
    /**
     * The common_ sign-in text colors form two groups of five, dark then light, with the same
     * suffix order. Each light entry is therefore exactly five above its dark counterpart:
     * dark_pressed is 2131100071 and light_pressed is 2131100076. The block starts far above the
     * last cardview value, 2131099728.
     */
    public static final int common_google_signin_btn_text_dark = 2131100067;
    public static final int common_google_signin_btn_text_dark_default = 2131100068;
    public static final int common_google_signin_btn_text_dark_disabled = 2131100069;
    public static final int common_google_signin_btn_text_dark_focused = 2131100070;
    public static final int common_google_signin_btn_text_dark_pressed = 2131100071;
    public static final int common_google_signin_btn_text_light = 2131100072;
    public static final int common_google_signin_btn_text_light_default = 2131100073;
    public static final int common_google_signin_btn_text_light_disabled = 2131100074;
    public static final int common_google_signin_btn_text_light_focused = 2131100075;
    public static final int common_google_signin_btn_text_light_pressed = 2131100076;
    public static final int common_google_signin_btn_tint = 2131100077;
    /**
     * The design_ block is continuous from 2131100089 to 2131100126, 38 fields with no gaps.
     */
    public static final int design_bottom_navigation_shadow_color = 2131100089;
    public static final int design_box_stroke_color = 2131100090;
    /**
     * design_dark_default_ and design_default_ list the same thirteen suffixes in the same order,
     * so each default color lies thirteen above its dark one: background is 2131100091 against
     * 2131100104, and surface is 2131100103 against 2131100116. The offset holds only while both
     * lists match; a suffix added to just one side would shift it.
     */
    public static final int design_dark_default_color_background = 2131100091;
    public static final int design_dark_default_color_error = 2131100092;
    public static final int design_dark_default_color_on_background = 2131100093;
    public static final int design_dark_default_color_on_error = 2131100094;
    public static final int design_dark_default_color_on_primary = 2131100095;
    public static final int design_dark_default_color_on_secondary = 2131100096;
    public static final int design_dark_default_color_on_surface = 2131100097;
    public static final int design_dark_default_color_primary = 2131100098;
    public static final int design_dark_default_color_primary_dark = 2131100099;
    public static final int design_dark_default_color_primary_variant = 2131100100;
    public static final int design_dark_default_color_secondary = 2131100101;
    public static final int design_dark_default_color_secondary_variant = 2131100102;
    public static final int design_dark_default_color_surface = 2131100103;
    public static final int design_default_color_background = 2131100104;
    public static final int design_default_color_error = 2131100105;
    public static final int design_default_color_on_background = 2131100106;
    public static final int design_default_color_on_error = 2131100107;
    public static final int design_default_color_on_primary = 2131100108;
    public static final int design_default_color_on_secondary = 2131100109;
    public static final int design_default_color_on_surface = 2131100110;
    public static final int design_default_color_primary = 2131100111;
    public static final int design_default_color_primary_dark = 2131100112;
    public static final int design_default_color_primary_variant = 2131100113;
    public static final int design_default_color_secondary = 2131100114;
    public static final int design_default_color_secondary_variant = 2131100115;
    public static final int design_default_color_surface = 2131100116;
    public static final int design_error = 2131100117;
    /**
     * The fab shadow colors sort as end, mid, start, and the stroke colors as end_inner,
     * end_outer, top_inner, top_outer, which is plain name order.
     */
    public static final int design_fab_shadow_end_color = 2131100118;
    public static final int design_fab_shadow_mid_color = 2131100119;
    public static final int design_fab_shadow_start_color = 2131100120;
    public static final int design_fab_stroke_end_inner_color = 2131100121;
    public static final int design_fab_stroke_end_outer_color = 2131100122;
    public static final int design_fab_stroke_top_inner_color = 2131100123;
    public static final int design_fab_stroke_top_outer_color = 2131100124;
    public static final int design_icon_tint = 2131100125;
    public static final int design_snackbar_background_color = 2131100126;
    /**
     * The dim_foreground pairs start six above design_snackbar_background_color, and
     * error_color_material follows two further on, at 2131100138.
     */
    public static final int dim_foreground_disabled_material_dark = 2131100132;
    public static final int dim_foreground_disabled_material_light = 2131100133;
    public static final int dim_foreground_material_dark = 2131100134;
    public static final int dim_foreground_material_light = 2131100135;
    public static final int error_color_material_dark = 2131100138;
    public static final int error_color_material_light = 2131100139;
    /**
     * foreground_material_dark is ten above error_color_material_light: 2131100139 to 2131100149.
     */
    public static final int foreground_material_dark = 2131100149;
    public static final int foreground_material_light = 2131100150;
    /**
     * The eleven fui_ colors are consecutive, from 2131100158 to 2131100168. Ten carry a bg
     * prefix, sorted by plain character order of the capitalised word after it, and
     * fui_transparent closes the group.
     */
    public static final int fui_bgAnonymous = 2131100158;
    public static final int fui_bgApple = 2131100159;
    public static final int fui_bgEmail = 2131100160;
    public static final int fui_bgFacebook = 2131100161;
    public static final int fui_bgGitHub = 2131100162;
    public static final int fui_bgGoogle = 2131100163;
    public static final int fui_bgMicrosoft = 2131100164;
    public static final int fui_bgPhone = 2131100165;
    public static final int fui_bgTwitter = 2131100166;
    public static final int fui_bgYahoo = 2131100167;
    public static final int fui_transparent = 2131100168;
    /**
     * highlighted_text_material is a dark/light pair at 2131100201 and 2131100202, well above the
     * last fui_ value.
     */
    public static final int highlighted_text_material_dark = 2131100201;
    public static final int highlighted_text_material_light = 2131100202;
    /**
     * The material_ colors span 2131100678 to 2131100841 in runs with gaps; for example,
     * material_deep_teal_500 is 2131100683 and material_grey_100 is 2131100758.
     */
    public static final int material_blue_grey_800 = 2131100678;
    public static final int material_blue_grey_900 = 2131100679;
    public static final int material_blue_grey_950 = 2131100680;
    public static final int material_cursor_color = 2131100681;
    public static final int material_deep_teal_200 = 2131100682;
    public static final int material_deep_teal_500 = 2131100683;
    /**
     * String order places material_grey_50 between 300 and 600, so the grey values do not rise
     * with the shade number: 100 is 2131100758, 300 is 2131100759 and 50 is 2131100760.
     */
    public static final int material_grey_100 = 2131100758;
    public static final int material_grey_300 = 2131100759;
    public static final int material_grey_50 = 2131100760;
    public static final int material_grey_600 = 2131100761;
    public static final int material_grey_800 = 2131100762;
    public static final int material_grey_850 = 2131100763;
    public static final int material_grey_900 = 2131100764;
    /**
     * The on_background, on_primary and on_surface groups each repeat disabled, emphasis_high_type
     * and emphasis_medium in that order, three values apart; disabled is 2131100769, 2131100772
     * and 2131100775. Only on_surface adds a stroke color.
     */
    public static final int material_on_background_disabled = 2131100769;
    public static final int material_on_background_emphasis_high_type = 2131100770;
    public static final int material_on_background_emphasis_medium = 2131100771;
    public static final int material_on_primary_disabled = 2131100772;
    public static final int material_on_primary_emphasis_high_type = 2131100773;
    public static final int material_on_primary_emphasis_medium = 2131100774;
    public static final int material_on_surface_disabled = 2131100775;
    public static final int material_on_surface_emphasis_high_type = 2131100776;
    public static final int material_on_surface_emphasis_medium = 2131100777;
    public static final int material_on_surface_stroke = 2131100778;
    /**
     * The slider and timepicker colors form one unbroken run from 2131100831 to 2131100841, slider
     * first.
     */
    public static final int material_slider_active_tick_marks_color = 2131100831;
    public static final int material_slider_active_track_color = 2131100832;
    public static final int material_slider_halo_color = 2131100833;
    public static final int material_slider_inactive_tick_marks_color = 2131100834;
    public static final int material_slider_inactive_track_color = 2131100835;
    public static final int material_slider_thumb_color = 2131100836;
    public static final int material_timepicker_button_background = 2131100837;
    public static final int material_timepicker_button_stroke = 2131100838;
    public static final int material_timepicker_clock_text_color = 2131100839;
    public static final int material_timepicker_clockface = 2131100840;
    public static final int material_timepicker_modebutton_tint = 2131100841;
    /**
     * From here through mtrl_scrim_color the mtrl_ fields are consecutive: 40 values from
     * 2131100845 to 2131100884.
     */
    public static final int mtrl_btn_bg_color_selector = 2131100845;
    public static final int mtrl_btn_ripple_color = 2131100846;
    public static final int mtrl_btn_stroke_color_selector = 2131100847;
    public static final int mtrl_btn_text_btn_bg_color_selector = 2131100848;
    public static final int mtrl_btn_text_btn_ripple_color = 2131100849;
    public static final int mtrl_btn_text_color_disabled = 2131100850;
    public static final int mtrl_btn_text_color_selector = 2131100851;
    public static final int mtrl_btn_transparent_bg_color = 2131100852;
    public static final int mtrl_calendar_item_stroke_color = 2131100853;
    public static final int mtrl_calendar_selected_range = 2131100854;
    public static final int mtrl_card_view_foreground = 2131100855;
    public static final int mtrl_card_view_ripple = 2131100856;
    public static final int mtrl_chip_background_color = 2131100857;
    public static final int mtrl_chip_close_icon_tint = 2131100858;
    public static final int mtrl_chip_surface_color = 2131100859;
    public static final int mtrl_chip_text_color = 2131100860;
    public static final int mtrl_choice_chip_background_color = 2131100861;
    public static final int mtrl_choice_chip_ripple_color = 2131100862;
    public static final int mtrl_choice_chip_text_color = 2131100863;
    public static final int mtrl_error = 2131100864;
    public static final int mtrl_fab_bg_color_selector = 2131100865;
    public static final int mtrl_fab_icon_text_color_selector = 2131100866;
    public static final int mtrl_fab_ripple_color = 2131100867;
    public static final int mtrl_filled_background_color = 2131100868;
    public static final int mtrl_filled_icon_tint = 2131100869;
    public static final int mtrl_filled_stroke_color = 2131100870;
    public static final int mtrl_indicator_text_color = 2131100871;
    public static final int mtrl_navigation_bar_colored_item_tint = 2131100872;
    public static final int mtrl_navigation_bar_colored_ripple_color = 2131100873;
    public static final int mtrl_navigation_bar_item_tint = 2131100874;
    public static final int mtrl_navigation_bar_ripple_color = 2131100875;
    public static final int mtrl_navigation_item_background_color = 2131100876;
    public static final int mtrl_navigation_item_icon_tint = 2131100877;
    public static final int mtrl_navigation_item_text_color = 2131100878;
    public static final int mtrl_on_primary_text_btn_text_color_selector = 2131100879;
    public static final int mtrl_on_surface_ripple_color = 2131100880;
    public static final int mtrl_outlined_icon_tint = 2131100881;
    public static final int mtrl_outlined_stroke_color = 2131100882;
    public static final int mtrl_popupmenu_overlay_color = 2131100883;
    public static final int mtrl_scrim_color = 2131100884;
    /**
     * mtrl_tabs_colored_ripple_color resumes five above mtrl_scrim_color, and the run then
     * continues without gaps to 2131100899 for the textinput colors.
     */
    public static final int mtrl_tabs_colored_ripple_color = 2131100889;
    public static final int mtrl_tabs_icon_color_selector = 2131100890;
    public static final int mtrl_tabs_icon_color_selector_colored = 2131100891;
    public static final int mtrl_tabs_legacy_text_color_selector = 2131100892;
    public static final int mtrl_tabs_ripple_color = 2131100893;
    public static final int mtrl_text_btn_text_color_selector = 2131100894;
    public static final int mtrl_textinput_default_box_stroke_color = 2131100895;
    public static final int mtrl_textinput_disabled_color = 2131100896;
    public static final int mtrl_textinput_filled_box_default_background_color = 2131100897;
    public static final int mtrl_textinput_focused_box_stroke_color = 2131100898;
    public static final int mtrl_textinput_hovered_box_stroke_color = 2131100899;
    /**
     * The three notification_ colors are consecutive and start eight above the last mtrl_
     * textinput value.
     */
    public static final int notification_action_color_filter = 2131100907;
    public static final int notification_icon_bg_color = 2131100908;
    public static final int notification_material_background_media_default_color = 2131100909;
    /**
     * A step of 635 separates notification_material_background_media_default_color from
     * primary_dark_material_dark. The primary_ colors then run unbroken in dark/light pairs up to
     * 2131101551.
     */
    public static final int primary_dark_material_dark = 2131101544;
    public static final int primary_dark_material_light = 2131101545;
    public static final int primary_material_dark = 2131101546;
    public static final int primary_material_light = 2131101547;
    public static final int primary_text_default_material_dark = 2131101548;
    public static final int primary_text_default_material_light = 2131101549;
    public static final int primary_text_disabled_material_dark = 2131101550;
    public static final int primary_text_disabled_material_light = 2131101551;
    /**
     * The ripple_material and secondary_text pairs follow after small steps: 15 before ripple and
     * 6 before secondary_text.
     */
    public static final int ripple_material_dark = 2131101566;
    public static final int ripple_material_light = 2131101567;
    public static final int secondary_text_default_material_dark = 2131101573;
    public static final int secondary_text_default_material_light = 2131101574;
    public static final int secondary_text_disabled_material_dark = 2131101575;
    public static final int secondary_text_disabled_material_light = 2131101576;
    /**
     * Three switch_thumb pairs (disabled, plain and normal) take the consecutive values 2131101621
     * to 2131101626, with each dark value one below its light value.
     */
    public static final int switch_thumb_disabled_material_dark = 2131101621;
    public static final int switch_thumb_disabled_material_light = 2131101622;
    public static final int switch_thumb_material_dark = 2131101623;
    public static final int switch_thumb_material_light = 2131101624;
    public static final int switch_thumb_normal_material_dark = 2131101625;
    public static final int switch_thumb_normal_material_light = 2131101626;
    /**
     * tooltip_background is the last pair and holds the highest values in the class, 2131101641
     * and 2131101642.
     */
    public static final int tooltip_background_dark = 2131101641;
    public static final int tooltip_background_light = 2131101642;
}
