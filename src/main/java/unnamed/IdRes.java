/*
 * Named int constants for id values, each name with its own distinct value; as static final
 * primitives they are compile-time constants, so callers copy the value into their own code when
 * compiled, and a changed value here only reaches them after they are rebuilt.
 */
package unnamed;

public final class IdRes {
   public static final int bg = 2131296467;
   public static final int bottom_bar_layout = 2131296503;
   public static final int btn_copy = 2131296549;
   public static final int btn_setting_language = 2131296586;
   public static final int btn_shared = 2131296588;
   public static final int btn_star = 2131296593;
   public static final int btn_voice = 2131296604;
   public static final int center = 2131296654;
   public static final int et_search = 2131296966;
   public static final int fill = 2131296986;
   public static final int floating = 2131297019;
   public static final int floating_handle = 2131297025;
   public static final int floating_menu = 2131297026;
   public static final int group_search = 2131297152;
   /**
    * Declaration order does not follow value order: this value is smaller than group_search's just
    * above, so code that needs the ids sorted cannot rely on the order here.
    */
   public static final int gestureTranslateFrameLayout = 2131297086;
   public static final int gt_arrow = 2131297158;
   public static final int gt_done = 2131297159;
   /**
    * This value is one greater than gt_id_content_view_node_info on the next line; apart from that
    * swap, the gt_ names from here down to gt_top_bg take consecutive values ending at 2131297170.
    */
   public static final int gt_id_dialog_node_info = 2131297161;
   public static final int gt_id_content_view_node_info = 2131297160;
   public static final int gt_id_language_list = 2131297162;
   public static final int gt_id_position = 2131297163;
   public static final int gt_id_setting_item = 2131297164;
   public static final int gt_id_translation_view_disposable = 2131297165;
   public static final int gt_id_translation_view_trans_result = 2131297166;
   public static final int gt_language_title = 2131297167;
   public static final int gt_source_wheel = 2131297168;
   public static final int gt_target_wheel = 2131297169;
   public static final int gt_top_bg = 2131297170;
   public static final int htNoPageTranslateContent = 2131297211;
   public static final int ib_dict = 2131297212;
   public static final int image_bg = 2131297236;
   public static final int imgClose = 2131297254;
   public static final int imgLookupError = 2131297282;
   public static final int img_search = 2131297309;
   public static final int ivAction = 2131297392;
   public static final int iv_clear = 2131297507;
   public static final int iv_input = 2131297585;
   public static final int left = 2131297778;
   public static final int ll_menu = 2131297848;
   public static final int loading = 2131297867;
   public static final int loading_progress_bar = 2131297871;
   public static final int lottie_guide = 2131297912;
   public static final int pageTranslateLoadingLayout = 2131298249;
   public static final int progress_bar = 2131298317;
   public static final int recyclerView = 2131298344;
   public static final int result_layout = 2131298368;
   public static final int right = 2131298373;
   public static final int tvLookupError = 2131298904;
   public static final int tv_move = 2131299125;
   public static final int tv_search = 2131299188;
   public static final int tv_setting = 2131299189;
   public static final int tv_status = 2131299208;
   public static final int tv_title = 2131299231;
   public static final int tv_trans_all = 2131299249;
   public static final int tv_translation = 2131299263;
   public static final int v_line = 2131299333;
   public static final int vapAnimView = 2131299347;
   public static final int view_input_bg = 2131299384;
   public static final int view_mask = 2131299391;
   /**
    * tv_close and tv_content sit at the end but hold values below tv_move and the later tv_
    * entries above, so sorting by name or by value would move them.
    */
   public static final int tv_close = 2131298982;
   public static final int tv_content = 2131298989;
   public static final int wrap = 2131299503;
}
