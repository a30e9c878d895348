/*
 * Holds integer constants, one per name, grouped by prefix (activity_, dialog_, fragment_, item_,
 * lang_, layout_ and a few single names) and listed alphabetically, with values rising strictly
 * down the list so no two names share a value; no method here reads or writes them, and other code
 * refers to them by name.
 */
package unnamed;

/**
 * Each field is a static final int set from a literal, so it is a compile-time constant: javac
 * copies the number into every class that reads it, and a changed value reaches those classes only
 * once they are recompiled.
 */
public final class ResourceIds {
   /**
    * The activity_ names span 2131492893 to 2131492959; the first two are adjacent, while
    * activity_ai_ask (2131492894) and activity_device_choose (2131492899) leave four unused
    * numbers between them.
    */
   public static final int activity_access_guide = 2131492893;
   public static final int activity_ai_ask = 2131492894;
   public static final int activity_device_choose = 2131492899;
   public static final int activity_export = 2131492902;
   public static final int activity_gain_more_time = 2131492910;
   public static final int activity_history_operate = 2131492915;
   public static final int activity_input_speaker = 2131492916;
   public static final int activity_interphone = 2131492919;
   public static final int activity_login_bottom_dialog = 2131492923;
   public static final int activity_permission = 2131492929;
   public static final int activity_save_content_tips = 2131492931;
   public static final int activity_security_policy = 2131492934;
   public static final int activity_sheet = 2131492935;
   public static final int activity_summary = 2131492938;
   public static final int activity_summary_preview = 2131492939;
   public static final int activity_transcribe = 2131492941;
   public static final int activity_transcribe_history = 2131492942;
   public static final int activity_usage_instruction = 2131492946;
   public static final int activity_usage_rate = 2131492947;
   public static final int activity_user_guide_audio = 2131492951;
   public static final int activity_voice_choose = 2131492954;
   public static final int activity_voip_detail = 2131492959;
   public static final int activity_voip_history = 2131492960;
   /**
    * The dialog_ names start 55 above the last activity_ value (2131493014 minus 2131492959) and
    * end at 2131493039, still rising with the alphabetical order of the names.
    */
   public static final int dialog_custom = 2131493014;
   public static final int dialog_download_offlie_pack = 2131493016;
   public static final int dialog_font_set = 2131493019;
   public static final int dialog_import_audio_file = 2131493021;
   public static final int dialog_interpreter_export = 2131493022;
   public static final int dialog_loading = 2131493024;
   public static final int dialog_login_confirm = 2131493025;
   public static final int dialog_normal = 2131493028;
   public static final int dialog_scan_device = 2131493030;
   public static final int dialog_security_policy = 2131493031;
   public static final int dialog_sheet_tools = 2131493033;
   public static final int dialog_transcribe_mode = 2131493035;
   public static final int dialog_transcribe_operate = 2131493036;
   public static final int dialog_translate_model = 2131493038;
   public static final int dialog_volume_control = 2131493039;
   /**
    * The fragment_ run spans 2131493053 to 2131493086; because these are constant expressions, any
    * of them can serve as a case label in a switch over an int.
    */
   public static final int fragment_action_items = 2131493053;
   public static final int fragment_container_layout = 2131493055;
   public static final int fragment_converse = 2131493056;
   public static final int fragment_device_guide = 2131493058;
   public static final int fragment_device_view = 2131493059;
   public static final int fragment_highlight = 2131493066;
   public static final int fragment_over_view = 2131493070;
   public static final int fragment_summary = 2131493074;
   public static final int fragment_summary_template = 2131493075;
   public static final int fragment_todo = 2131493077;
   public static final int fragment_transcribe_call = 2131493078;
   public static final int fragment_transcribe_history = 2131493079;
   public static final int fragment_transcribe_permission = 2131493080;
   public static final int fragment_transcribe_tab = 2131493081;
   public static final int fragment_voice_item = 2131493082;
   public static final int fragment_voip_summary = 2131493086;
   /**
    * grammar_layout (2131493118) and grammar_result_layout2 (2131493121) are the only grammar_
    * names; the trailing 2 belongs to the name and is kept as written.
    */
   public static final int grammar_layout = 2131493118;
   public static final int grammar_result_layout2 = 2131493121;
   public static final int input_speaker_header_layout = 2131493147;
   /**
    * The item_ names form the longest run, 2131493161 to 2131493293, in the same ascending order;
    * the first seven values are consecutive, then the sequence jumps from 2131493167 to
    * 2131493174.
    */
   public static final int item_ai_chat_result = 2131493161;
   public static final int item_ai_chat_user_message = 2131493162;
   public static final int item_ai_order = 2131493163;
   public static final int item_ai_template = 2131493164;
   public static final int item_ask_ai_menu_list = 2131493165;
   public static final int item_ask_ai_tips = 2131493166;
   public static final int item_auto_scroll_banner = 2131493167;
   public static final int item_choose_device = 2131493174;
   public static final int item_connect_device_layout = 2131493175;
   public static final int item_converse_banner = 2131493176;
   public static final int item_converse_content = 2131493177;
   public static final int item_converse_guide = 2131493178;
   public static final int item_converse_loading = 2131493179;
   public static final int item_converse_loading_more = 2131493180;
   public static final int item_converse_refresh = 2131493182;
   public static final int item_guide_audio = 2131493193;
   public static final int item_history_title = 2131493209;
   public static final int item_input_speaker_layout = 2131493211;
   /**
    * This name and its _new counterpart on the next line hold adjacent values, 2131493214 and
    * 2131493215, so they stay distinct despite the shared stem.
    */
   public static final int item_layout_gain_more_time = 2131493214;
   public static final int item_layout_gain_more_time_new = 2131493215;
   public static final int item_layout_no_content = 2131493216;
   public static final int item_more_time_header = 2131493230;
   public static final int item_rate = 2131493247;
   public static final int item_rate_header = 2131493248;
   public static final int item_search_transcribe = 2131493254;
   public static final int item_summary_template = 2131493259;
   public static final int item_transcribe = 2131493263;
   public static final int item_transcribe_banner = 2131493264;
   public static final int item_transcribe_highlights_guide = 2131493265;
   public static final int item_transcribe_setting = 2131493266;
   public static final int item_transcribe_show_only_highlights = 2131493267;
   public static final int item_transcribe_usage_tip = 2131493268;
   public static final int item_translate_empty = 2131493269;
   public static final int item_translate_model_layout = 2131493270;
   public static final int item_usage_holder = 2131493272;
   public static final int item_voice_choose = 2131493284;
   public static final int item_voip_area = 2131493287;
   public static final int item_voip_content = 2131493290;
   public static final int item_voip_detail = 2131493293;
   /**
    * The five lang_ names occupy 2131493301 through 2131493305 with no gaps, the only prefix with
    * more than one name whose values are all consecutive.
    */
   public static final int lang_fragment_language_single = 2131493301;
   public static final int lang_fragment_language_v3 = 2131493302;
   public static final int lang_item_language_content_single = 2131493303;
   public static final int lang_item_language_content_v3 = 2131493304;
   public static final int lang_item_language_header_v3 = 2131493305;
   /**
    * The layout_ run spans 2131493308 to 2131493361, and its last four entries (2131493358 to
    * 2131493361) are consecutive.
    */
   public static final int layout_autoscroll_banner = 2131493308;
   public static final int layout_bubble_popup = 2131493310;
   public static final int layout_call_tip = 2131493311;
   public static final int layout_converse_no_net = 2131493316;
   public static final int layout_error_tip = 2131493321;
   public static final int layout_error_tips_view = 2131493322;
   public static final int layout_history_all_asr_upload_status = 2131493330;
   public static final int layout_history_records_statistics = 2131493331;
   public static final int layout_import_file_for_asr_status = 2131493332;
   public static final int layout_interview_mode = 2131493335;
   public static final int layout_no_net_tips = 2131493338;
   public static final int layout_over_transcribe_time_tips = 2131493342;
   public static final int layout_pop_window_interphone = 2131493347;
   public static final int layout_popup_mode_choose = 2131493348;
   public static final int layout_summary_mode = 2131493355;
   public static final int layout_transcribe_page_bottom_guide_tips = 2131493358;
   public static final int layout_transcribe_usage_duration = 2131493359;
   public static final int layout_transcriber_float = 2131493360;
   public static final int layout_voip_unlock = 2131493361;
   /**
    * The last three names sit well past the layout_ run: permissions_item_video is 145 above
    * layout_voip_unlock (2131493506 minus 2131493361).
    */
   public static final int permissions_item_video = 2131493506;
   public static final int tab_transcribe_item = 2131493552;
   /**
    * view_default_page, at 2131493557, is the largest value here; every value stays below
    * Integer.MAX_VALUE (2147483647), so each fits a plain int literal.
    */
   public static final int view_default_page = 2131493557;
}
