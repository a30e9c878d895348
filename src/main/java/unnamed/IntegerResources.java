/*
 * Gives names to thirty int constants, all distinct and listed in ascending order of value.
 * Twenty-nine are compile-time constants, so code that reads them has the value copied in when it
 * is compiled. fui_min_password_length is assigned in the static initializer instead, so it is
 * read from this class at run time.
 */
package unnamed;

public final class IntegerResources {
  public static final int abc_config_activityDefaultDur = 2131361803;

  public static final int abc_config_activityShortDur = 2131361804;

  public static final int app_bar_elevation_anim_duration = 2131361805;

  public static final int bottom_sheet_slide_duration = 2131361806;

  public static final int cancel_button_image_alpha = 2131361807;

  public static final int config_tooltipAnimTime = 2131361810;

  public static final int design_snackbar_text_max_lines = 2131361811;

  public static final int design_tab_indicator_anim_duration_ms = 2131361812;

  /**
   * Having no initializer, this field is not a constant variable: it cannot be a switch case
   * label, and a changed value reaches readers without recompiling them.
   */
  public static final int fui_min_password_length;

  public static final int google_play_services_version = 2131361815;

  public static final int hide_password_duration = 2131361817;

  public static final int material_motion_duration_long_1 = 2131361847;

  public static final int material_motion_duration_long_2 = 2131361848;

  public static final int material_motion_duration_medium_1 = 2131361849;

  public static final int material_motion_duration_medium_2 = 2131361850;

  public static final int material_motion_duration_short_1 = 2131361851;

  public static final int material_motion_duration_short_2 = 2131361852;

  public static final int material_motion_path = 2131361853;

  public static final int mtrl_badge_max_character_count = 2131361854;

  public static final int mtrl_btn_anim_delay_ms = 2131361855;

  public static final int mtrl_btn_anim_duration_ms = 2131361856;

  public static final int mtrl_calendar_header_orientation = 2131361857;

  public static final int mtrl_calendar_selection_text_lines = 2131361858;

  public static final int mtrl_calendar_year_selector_span = 2131361859;

  public static final int mtrl_card_anim_delay_ms = 2131361860;

  public static final int mtrl_card_anim_duration_ms = 2131361861;

  public static final int mtrl_chip_anim_duration = 2131361862;

  public static final int mtrl_tab_indicator_anim_duration_ms = 2131361871;

  public static final int show_password_duration = 2131361881;

  public static final int status_bar_notification_info_maxnum = 2131361882;

  static {
    // A blank static final must be assigned exactly once before class initialization finishes,
    // which this block does.
    fui_min_password_length = 2131361814;
  }
}
