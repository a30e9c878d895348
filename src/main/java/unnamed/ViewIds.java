/*
 * Table of int view and resource ids, with no methods, that callers read directly as static
 * fields. The fields come in three kinds. The first group copies the value of a matching `R.id`
 * field. Others have a literal number as their initializer. The rest are blank finals, given a
 * literal number later in the static block. All three kinds yield an `int`; they differ only in
 * whether Java treats the field as a compile-time constant.
 */
package unnamed;

/**
 * No constructor is declared, so Java supplies a public no-argument one. Since every member is
 * static, an instance carries no state.
 */
public final class ViewIds {
  /**
   * Each field in this group takes its value from `R.id` when the class initializes, so it always
   * equals the `R.id` field of the same name. Compilation fails if that `R.id` field does not
   * exist.
   */
  public static final int result_layout = R.id.result_layout;
  public static final int bottom_bar_layout = R.id.bottom_bar_layout;
  public static final int progress_bar = R.id.progress_bar;
  public static final int image_bg = R.id.image_bg;
  public static final int btn_copy = R.id.btn_copy;
  public static final int btn_share = R.id.btn_share;
  /**
   * Short names such as `content`, `top`, `title` and `view` are easily shadowed by a local
   * variable of the same name under a static import. Qualifying them as `ViewIds.content` avoids
   * that.
   */
  public static final int content = R.id.content;
  public static final int fl_error_container = R.id.fl_error_container;
  public static final int iv_middle_icon = R.id.iv_middle_icon;
  public static final int iv_top_icon = R.id.iv_top_icon;
  public static final int la_loading_wait = R.id.la_loading_wait;
  public static final int sv_summary_result = R.id.sv_summary_result;
  public static final int td_info = R.id.td_info;
  public static final int top = R.id.top;
  public static final int tv_loading_des1 = R.id.tv_loading_des1;
  public static final int tv_loading_des2 = R.id.tv_loading_des2;
  public static final int tv_result = R.id.tv_result;
  public static final int tv_todo = R.id.tv_todo;

  /**
   * Blank final: its only value comes from the static block. A field assigned there is not a
   * constant variable, so reads go through the field at run time, and it cannot be used as a
   * `switch` case label.
   */
  public static final int action_contrastSentenceFragment_to_contrastEditFragment;

  public static final int anchor_view;

  public static final int audio_wave_seekbar;

  /**
   * A literal initializer makes this a compile-time constant. javac copies the number into every
   * class that reads it, so changing it here only reaches readers once they are recompiled. The
   * number is not linked to `R` in any way.
   */
  public static final int auto = 2131296413;

  public static final int autoFocus = 2131296417;

  public static final int back = 2131296434;

  /**
   * Giving this field an initializer here as well as its assignment in the static block would
   * assign it twice, which the compiler rejects.
   */
  public static final int barrier_bottom;

  public static final int bgLookupError;

  public static final int bgLookupResult;

  public static final int bottom_control;

  public static final int btn_circle;

  public static final int btn_close;

  public static final int btn_control;

  public static final int btn_tips;

  public static final int camera1 = 2131296630;

  public static final int camera2 = 2131296631;

  public static final int camera_btn_layout;

  public static final int camera_operate_view;

  public static final int camera_root = 2131296634;

  public static final int center = 2131296654;

  public static final int clickCopy;

  public static final int clickExpand;

  public static final int clickFavorite;

  public static final int clickPlay;

  public static final int cloudy = 2131296731;

  public static final int confirm;

  public static final int confirm_button;

  /**
   * Similar names can be of different kinds: `constraintLayout` is a constant, while
   * `constraintLayout2` just below is set in the static block. Only the first can be a `switch`
   * case label.
   */
  public static final int constraintLayout = 2131296760;

  public static final int constraintLayout2;

  public static final int container;

  public static final int contrast;

  public static final int contrastEditFragment = 2131296779;

  public static final int contrastSentenceFragment = 2131296780;

  public static final int contrast_edit;

  public static final int daylight = 2131296815;

  public static final int deviceDefault = 2131296838;

  public static final int dng = 2131296872;

  public static final int draw3x3 = 2131296884;

  public static final int draw4x4 = 2131296885;

  public static final int drawPhi = 2131296886;

  public static final int edt_input;

  public static final int eg_pronunciation_words;

  /**
   * `start`, `end`, `left`, `right` and `center` are literal constants, so a caller compiled
   * against an older value keeps that older number until it is rebuilt.
   */
  public static final int end = 2131296941;

  public static final int exposureCorrection = 2131296973;

  public static final int fail_toast;

  public static final int fail_toast_text;

  public static final int fill = 2131296986;

  public static final int filterControl1 = 2131296993;

  public static final int filterControl2 = 2131296994;

  public static final int flContent = 2131297002;

  public static final int fluorescent = 2131297029;

  public static final int focusMarkerContainer;

  public static final int focusMarkerFill;

  public static final int front = 2131297041;

  public static final int func_container;

  public static final int func_logo;

  public static final int func_title;

  public static final int glSurface = 2131297090;

  public static final int gl_surface_view;

  public static final int groupError;

  public static final int groupResult;

  public static final int group_voice;

  public static final int h263 = 2131297183;

  public static final int h264 = 2131297184;

  public static final int hd_entry_layout;

  public static final int header;

  public static final int hiHoleView;

  public static final int ic_copy;

  public static final int imageView = 2131297234;

  public static final int imageView6 = 2131297235;

  public static final int imgCopy;

  public static final int imgExpand;

  public static final int imgFavorite;

  public static final int imgLookupError;

  public static final int imgPlay;

  public static final int incandescent = 2131297315;

  public static final int includeLookup;

  public static final int input_layout;

  public static final int ivBottom;

  public static final int ivBtnGuid;

  public static final int ivGuid;

  public static final int ivLine;

  public static final int ivTop;

  public static final int iv_audio;

  public static final int iv_cancel;

  public static final int iv_done;

  public static final int iv_exchange_language;

  public static final int iv_exchange_language_click;

  public static final int iv_finish;

  public static final int iv_hd_close;

  public static final int iv_hd_logo;

  public static final int iv_image;

  public static final int iv_image_history;

  public static final int iv_item_logo;

  public static final int iv_logo;

  public static final int iv_net_tips;

  public static final int iv_select_history;

  public static final int iv_select_image;

  public static final int iv_send;

  public static final int iv_speech;

  public static final int iv_whole_speak;

  public static final int jpeg = 2131297708;

  public static final int language_layout;

  public static final int last_click_time_camera;

  public static final int left = 2131297778;

  public static final int loadingView;

  public static final int loading_progress_bar;

  public static final int menu;

  public static final int mono = 2131297990;

  public static final int nav_host_fragment = 2131298057;

  public static final int no_net_tips_view;

  public static final int none = 2131298088;

  public static final int off = 2131298107;

  public static final int on = 2131298116;

  public static final int operate_layout;

  public static final int overlay;

  public static final int picture = 2131298288;

  public static final int preview_container;

  public static final int pro_play;

  public static final int right = 2131298373;

  public static final int root_view;

  public static final int rv_image_list;

  public static final int rv_operate_list;

  public static final int source;

  public static final int source_copy;

  public static final int source_edit;

  public static final int start = 2131298607;

  public static final int stereo = 2131298626;

  public static final int surface = 2131298650;

  public static final int surface_view;

  public static final int takePicture = 2131298708;

  public static final int target;

  public static final int target_copy;

  public static final int target_text;

  public static final int textView2 = 2131298747;

  public static final int textView3 = 2131298748;

  /**
   * `textView5` and `textView7` are blank finals, while `textView2` and `textView3` above have
   * literal initializers. Callers cannot tell the kinds apart except in constant contexts.
   */
  public static final int textView5;

  public static final int textView7;

  public static final int texture = 2131298771;

  public static final int texture_view;

  public static final int title;

  public static final int title_text;

  public static final int toolbar;

  public static final int torch = 2131298826;

  public static final int torch_selector;

  public static final int tvExample = 2131298887;

  public static final int tvLookupError;

  public static final int tvLookupNotice;

  public static final int tvPosition = 2131298921;

  public static final int tvSource;

  public static final int tvSpeechPart = 2131298942;

  public static final int tvTarget;

  public static final int tv_count;

  public static final int tv_des;

  public static final int tv_download;

  public static final int tv_hd_ad;

  public static final int tv_hd_desc;

  public static final int tv_hd_go;

  public static final int tv_hd_title;

  public static final int tv_item_func;

  public static final int tv_pro;

  public static final int tv_source_language;

  public static final int tv_target_language;

  public static final int tv_time;

  public static final int tv_title;

  public static final int v_audio_click;

  public static final int v_bottom;

  public static final int v_bottom_view;

  public static final int v_overlay_click;

  public static final int vapAnimView;

  public static final int video = 2131299355;

  public static final int view;

  public static final int view_cover_btn;

  public static final int wrap = 2131299503;

  /**
   * Last field declaration. Field initializers and the static block run in source order, and the
   * block comes after every declaration. No initializer here reads a blank final, so none of them
   * can observe 0 while the class initializes.
   */
  public static final int zoom = 2131299512;

  static {
    // Runs once, when the class initializes and before any other class can read these fields.
    // Every value is a plain literal with no dependency on another field, so the order of the
    // assignments does not matter.
    action_contrastSentenceFragment_to_contrastEditFragment = 2131296356;
    anchor_view = 2131296386;
    audio_wave_seekbar = 2131296412;
    barrier_bottom = 2131296456;
    bgLookupError = 2131296468;
    bgLookupResult = 2131296469;
    bottom_control = 2131296508;
    btn_circle = 2131296541;
    btn_close = 2131296543;
    btn_control = 2131296548;
    btn_tips = 2131296598;
    camera_btn_layout = 2131296632;
    camera_operate_view = 2131296633;
    clickCopy = 2131296713;
    clickExpand = 2131296714;
    clickFavorite = 2131296715;
    clickPlay = 2131296716;
    confirm = 2131296745;
    confirm_button = 2131296746;
    constraintLayout2 = 2131296763;
    container = 2131296767;
    contrast = 2131296778;
    contrast_edit = 2131296781;
    edt_input = 2131296904;
    eg_pronunciation_words = 2131296915;
    fail_toast = 2131296981;
    fail_toast_text = 2131296982;
    focusMarkerContainer = 2131297030;
    focusMarkerFill = 2131297031;
    func_container = 2131297075;
    func_logo = 2131297076;
    func_title = 2131297077;
    gl_surface_view = 2131297097;
    groupError = 2131297126;
    groupResult = 2131297132;
    group_voice = 2131297155;
    hd_entry_layout = 2131297186;
    header = 2131297187;
    hiHoleView = 2131297195;
    ic_copy = 2131297215;
    imgCopy = 2131297257;
    imgExpand = 2131297263;
    imgFavorite = 2131297265;
    imgLookupError = 2131297282;
    imgPlay = 2131297284;
    includeLookup = 2131297319;
    input_layout = 2131297334;
    ivBottom = 2131297399;
    ivBtnGuid = 2131297401;
    ivGuid = 2131297438;
    ivLine = 2131297439;
    ivTop = 2131297474;
    iv_audio = 2131297493;
    iv_cancel = 2131297505;
    iv_done = 2131297531;
    iv_exchange_language = 2131297540;
    iv_exchange_language_click = 2131297541;
    iv_finish = 2131297548;
    iv_hd_close = 2131297562;
    iv_hd_logo = 2131297563;
    iv_image = 2131297579;
    iv_image_history = 2131297580;
    iv_item_logo = 2131297588;
    iv_logo = 2131297596;
    iv_net_tips = 2131297614;
    iv_select_history = 2131297643;
    iv_select_image = 2131297644;
    iv_send = 2131297646;
    iv_speech = 2131297661;
    iv_whole_speak = 2131297704;
    language_layout = 2131297741;
    last_click_time_camera = 2131297747;
    loadingView = 2131297869;
    loading_progress_bar = 2131297871;
    menu = 2131297967;
    no_net_tips_view = 2131298087;
    operate_layout = 2131298141;
    overlay = 2131298244;
    preview_container = 2131298305;
    pro_play = 2131298311;
    root_view = 2131298391;
    rv_image_list = 2131298411;
    rv_operate_list = 2131298414;
    source = 2131298528;
    source_copy = 2131298537;
    source_edit = 2131298539;
    surface_view = 2131298651;
    target = 2131298709;
    target_copy = 2131298720;
    target_text = 2131298733;
    textView5 = 2131298749;
    textView7 = 2131298750;
    texture_view = 2131298772;
    title = 2131298783;
    title_text = 2131298795;
    toolbar = 2131298814;
    torch_selector = 2131298827;
    tvLookupError = 2131298904;
    tvLookupNotice = 2131298905;
    tvSource = 2131298937;
    tvTarget = 2131298945;
    tv_count = 2131298991;
    tv_des = 2131299002;
    tv_download = 2131299015;
    tv_hd_ad = 2131299061;
    tv_hd_desc = 2131299062;
    tv_hd_go = 2131299063;
    tv_hd_title = 2131299064;
    tv_item_func = 2131299092;
    tv_pro = 2131299168;
    tv_source_language = 2131299197;
    tv_target_language = 2131299221;
    tv_time = 2131299225;
    tv_title = 2131299231;
    v_audio_click = 2131299317;
    v_bottom = 2131299320;
    v_bottom_view = 2131299321;
    v_overlay_click = 2131299336;
    vapAnimView = 2131299347;
    view = 2131299357;
    // The compiler's definite-assignment check requires each blank final above to be set exactly
    // once in this block, so adding or removing a blank field means adding or removing its line
    // here.
    view_cover_btn = 2131299376;
  }
}
