/*
 * Holds a flat table of named int constants with no behavior or state. Every field is public
 * static final and initialized with a literal, so each is a compile-time constant that the Java
 * compiler copies into any class reading it; a changed value only reaches callers once they are
 * recompiled. Down the list the values strictly increase and no two repeat, and groups of numbered
 * or paired names sit on consecutive values.
 */
package unnamed;

/**
 * The class is final but declares no constructor, so Java supplies a public no-argument one; an
 * instance carries nothing, as all members are static.
 */
public final class ViewIds4 {
    /**
     * Each value is positive and below Integer.MAX_VALUE, so it fits the int type without
     * overflow; being constant expressions, these fields are also usable as case labels in a
     * switch on an int.
     */
    public static final int animationView = 2131296393;
    public static final int audioLayout = 2131296404;
    public static final int audioLottie = 2131296405;
    public static final int barrierEnd = 2131296450;
    public static final int barrierTop = 2131296455;
    public static final int bg = 2131296467;
    public static final int bottomSpace = 2131296501;
    public static final int bottom_point = 2131296513;
    public static final int boxLayout = 2131296519;
    public static final int btn_ws_got_it = 2131296607;
    public static final int cardView = 2131296640;
    public static final int clContent = 2131296672;
    public static final int cl_content_layout = 2131296681;
    public static final int cl_net_layout = 2131296693;
    public static final int cl_ws_tip = 2131296709;
    public static final int colorScrollVIew = 2131296738;
    public static final int constraintLayout = 2131296760;
    public static final int eg_pronunciation_words = 2131296915;
    public static final int error_layout = 2131296954;
    public static final int flMenuContent = 2131297003;
    /**
     * The floating entries from floatingChooseModel to floating_wifi span 2131297021 to 2131297028
     * without a gap, even though camelCase and underscore names are mixed in the run.
     */
    public static final int floatingChooseModel = 2131297021;
    public static final int floatingContainerRoot = 2131297022;
    public static final int floatingIconScrollVIew = 2131297023;
    public static final int floatingMenuRoot = 2131297024;
    public static final int floating_handle = 2131297025;
    public static final int floating_menu = 2131297026;
    public static final int floating_search = 2131297027;
    public static final int floating_wifi = 2131297028;
    public static final int grammar_layout = 2131297117;
    public static final int groupBottom = 2131297125;
    public static final int groupGrammar = 2131297127;
    public static final int gt_language_title = 2131297167;
    public static final int guidelineEnd = 2131297177;
    public static final int guidelineStart = 2131297180;
    /**
     * The six id_ prefixed constants, id_content_view_node_info through
     * id_translation_view_trans_result, are consecutive from 2131297222 to 2131297227.
     */
    public static final int id_content_view_node_info = 2131297222;
    public static final int id_dialog_node_info = 2131297223;
    public static final int id_language_list = 2131297224;
    public static final int id_setting_item = 2131297225;
    public static final int id_translation_view_disposable = 2131297226;
    public static final int id_translation_view_trans_result = 2131297227;
    public static final int image = 2131297232;
    public static final int imageBack = 2131297233;
    public static final int img = 2131297241;
    public static final int img1 = 2131297242;
    public static final int imgAdvancedVoiceArrow = 2131297245;
    public static final int imgArrow = 2131297248;
    public static final int imgAudio = 2131297249;
    public static final int imgAudioPlay = 2131297250;
    public static final int imgBoxClose = 2131297251;
    /**
     * imgClose, tvClose and iv_close are three separate constants with unrelated values
     * (2131297254, 2131298877 and 2131297509), so picking the wrong one of these similar names
     * compiles silently and yields a different number.
     */
    public static final int imgClose = 2131297254;
    public static final int imgConfirm = 2131297256;
    public static final int imgDemoAvatar = 2131297258;
    public static final int imgDemoTranslate = 2131297259;
    public static final int imgError = 2131297262;
    public static final int imgFixPosition = 2131297268;
    /**
     * imgFloatingIcon1 to imgFloatingIcon6 run consecutively from 2131297269 to 2131297274, with
     * the numbering in the names matching the order of the values; nothing in this class keeps a
     * new entry from breaking the run.
     */
    public static final int imgFloatingIcon1 = 2131297269;
    public static final int imgFloatingIcon2 = 2131297270;
    public static final int imgFloatingIcon3 = 2131297271;
    public static final int imgFloatingIcon4 = 2131297272;
    public static final int imgFloatingIcon5 = 2131297273;
    public static final int imgFloatingIcon6 = 2131297274;
    /**
     * imgGpt, imgGptTryAI and imgGpt_click take three adjacent values, 2131297275 to 2131297277,
     * in that declaration order.
     */
    public static final int imgGpt = 2131297275;
    public static final int imgGptTryAI = 2131297276;
    public static final int imgGpt_click = 2131297277;
    public static final int imgHandleLeft = 2131297278;
    public static final int imgHandleRight = 2131297279;
    public static final int imgLanguage = 2131297281;
    public static final int imgPolishing = 2131297285;
    public static final int imgWritingAndTranslating = 2131297295;
    public static final int includeBoxLayout = 2131297318;
    public static final int item_bg = 2131297342;
    public static final int iv1 = 2131297386;
    public static final int iv2 = 2131297387;
    public static final int iv3 = 2131297388;
    public static final int ivAdvancedVoice = 2131297393;
    public static final int ivAdvancedVoiceBottom = 2131297394;
    public static final int ivBg = 2131297395;
    public static final int ivCase = 2131297402;
    /**
     * ivColor1 through ivColor9 occupy nine consecutive values, 2131297416 to 2131297424, and the
     * three ivColorGold entries follow directly at 2131297425 to 2131297427.
     */
    public static final int ivColor1 = 2131297416;
    public static final int ivColor2 = 2131297417;
    public static final int ivColor3 = 2131297418;
    public static final int ivColor4 = 2131297419;
    public static final int ivColor5 = 2131297420;
    public static final int ivColor6 = 2131297421;
    public static final int ivColor7 = 2131297422;
    public static final int ivColor8 = 2131297423;
    public static final int ivColor9 = 2131297424;
    public static final int ivColorGoldBack = 2131297425;
    public static final int ivColorGoldGreen = 2131297426;
    public static final int ivColorGoldPurple = 2131297427;
    public static final int ivFixPosition = 2131297436;
    public static final int ivFixPositionBottom = 2131297437;
    public static final int ivOverlayOnclick = 2131297447;
    public static final int ivQuestion = 2131297451;
    public static final int ivSimpleGpt = 2131297461;
    public static final int ivSizeAnim = 2131297462;
    public static final int ivSizeBg = 2131297463;
    public static final int ivSpace = 2131297464;
    public static final int ivSpeechGptArrow = 2131297467;
    public static final int ivSpeechGptHead = 2131297468;
    public static final int ivWritingAndTranslating = 2131297478;
    public static final int ivWritingAndTranslatingBottom = 2131297479;
    public static final int ivWritingAndTranslatingOnclick = 2131297480;
    public static final int iv_action = 2131297481;
    public static final int iv_close = 2131297509;
    public static final int iv_exchange_language = 2131297540;
    public static final int iv_state_icon = 2131297666;
    public static final int la_loading_wait = 2131297727;
    public static final int language_layout = 2131297741;
    public static final int loading = 2131297867;
    public static final int loadingView = 2131297869;
    public static final int loading_progress_bar = 2131297871;
    public static final int lottie_guide = 2131297912;
    public static final int lv_anim = 2131297919;
    /**
     * Each of menu_copy, menu_expand, menu_favorites and menu_play is followed by its _click entry
     * one higher, e.g. menu_copy is 2131297968 and menu_copy_click is 2131297969; menu_group has
     * no _click partner and sits at 2131297974.
     */
    public static final int menu_copy = 2131297968;
    public static final int menu_copy_click = 2131297969;
    public static final int menu_expand = 2131297970;
    public static final int menu_expand_click = 2131297971;
    public static final int menu_favorites = 2131297972;
    public static final int menu_favorites_click = 2131297973;
    public static final int menu_group = 2131297974;
    public static final int menu_play = 2131297975;
    public static final int menu_play_click = 2131297976;
    public static final int nestedScrollView = 2131298070;
    public static final int nsv_view = 2131298103;
    public static final int pageTranslateLayout = 2131298248;
    public static final int paintView = 2131298251;
    public static final int pro_play = 2131298311;
    public static final int recycler_pop = 2131298350;
    public static final int rootContent = 2131298388;
    public static final int root_view = 2131298391;
    public static final int scrollView = 2131298446;
    public static final int seekBar = 2131298466;
    /**
     * seekBar and seekBarOnScreen are adjacent values, 2131298466 and 2131298467.
     */
    public static final int seekBarOnScreen = 2131298467;
    public static final int speechGpt = 2131298580;
    public static final int triangleDown = 2131298857;
    public static final int triangleUp = 2131298858;
    public static final int tvAdvancedVoiceSub = 2131298869;
    public static final int tvAdvancedVoiceTitle = 2131298870;
    public static final int tvAudioTime = 2131298871;
    public static final int tvBox = 2131298873;
    public static final int tvBoxLanguage = 2131298874;
    public static final int tvCaption = 2131298876;
    public static final int tvClose = 2131298877;
    public static final int tvColorTitle = 2131298878;
    /**
     * tvContent here and tv_content below differ only in naming style yet hold different values,
     * 2131298879 and 2131298989; the same holds for tvGrammar (2131298896) and tv_grammar
     * (2131299057).
     */
    public static final int tvContent = 2131298879;
    public static final int tvDemoMessage = 2131298881;
    public static final int tvDesc1 = 2131298883;
    public static final int tvDesc2 = 2131298884;
    public static final int tvError = 2131298886;
    public static final int tvFixPositionSub = 2131298891;
    public static final int tvFixPositionTitle = 2131298892;
    public static final int tvFloatingIconTitle = 2131298893;
    public static final int tvGeneral = 2131298894;
    public static final int tvGrammar = 2131298896;
    public static final int tvHumor = 2131298900;
    public static final int tvLookup = 2131298903;
    public static final int tvMode = 2131298907;
    public static final int tvNative = 2131298910;
    public static final int tvNotice = 2131298911;
    public static final int tvNotice2 = 2131298912;
    /**
     * The three tvOnScreenProgress constants are consecutive, 2131298913 to 2131298915, while
     * tvProgressMax and tvProgressMin further down are a separate pair at 2131298922 and
     * 2131298923.
     */
    public static final int tvOnScreenProgress = 2131298913;
    public static final int tvOnScreenProgressMax = 2131298914;
    public static final int tvOnScreenProgressMin = 2131298915;
    public static final int tvOnScreenTitle = 2131298916;
    public static final int tvOpacityProgress = 2131298917;
    public static final int tvOpacityTitle = 2131298918;
    public static final int tvProgressMax = 2131298922;
    public static final int tvProgressMin = 2131298923;
    public static final int tvSimple = 2131298931;
    public static final int tvSimpleGpt = 2131298932;
    /**
     * tvSizeBig, tvSizeDefault, tvSizeSmall and tvSizeTitle run from 2131298933 to 2131298936 in
     * the order they are listed.
     */
    public static final int tvSizeBig = 2131298933;
    public static final int tvSizeDefault = 2131298934;
    public static final int tvSizeSmall = 2131298935;
    public static final int tvSizeTitle = 2131298936;
    public static final int tvSpeech = 2131298940;
    public static final int tvSpeechGpt = 2131298941;
    public static final int tvSubmit = 2131298944;
    public static final int tvTranscribe = 2131298953;
    public static final int tvTry = 2131298955;
    public static final int tvWriting = 2131298957;
    public static final int tvWritingAndTranslatingSub = 2131298958;
    public static final int tvWritingAndTranslatingTitle = 2131298959;
    public static final int tv_content = 2131298989;
    public static final int tv_error_count = 2131299029;
    public static final int tv_error_msg = 2131299030;
    public static final int tv_feedback = 2131299041;
    public static final int tv_grammar = 2131299057;
    public static final int tv_intelligence = 2131299083;
    public static final int tv_page_translate = 2131299147;
    /**
     * tv_polish_1 and tv_polish_2 are consecutive, 2131299163 and 2131299164.
     */
    public static final int tv_polish_1 = 2131299163;
    public static final int tv_polish_2 = 2131299164;
    public static final int tv_retry = 2131299181;
    public static final int tv_source = 2131299195;
    public static final int tv_source_language = 2131299197;
    public static final int tv_state_tip = 2131299207;
    public static final int tv_status = 2131299208;
    public static final int tv_tap_translate = 2131299218;
    public static final int tv_target = 2131299219;
    public static final int tv_target_language = 2131299221;
    public static final int tv_title = 2131299231;
    public static final int tv_translation = 2131299263;
    public static final int tv_use = 2131299274;
    public static final int tv_voice = 2131299275;
    public static final int tv_ws_desc = 2131299288;
    public static final int v_content_bg = 2131299326;
    public static final int v_line = 2131299333;
    /**
     * view_bottom_bg holds the largest value in the table, 2131299372, which keeps the strictly
     * increasing order; an appended constant with a smaller value would break that order, and
     * nothing here checks it.
     */
    public static final int view_bottom_bg = 2131299372;
}
