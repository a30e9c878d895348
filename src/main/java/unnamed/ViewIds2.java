/*
 * Holds integer view ids as compile-time constants for bindings that look views up by id;
 * ViewBinding6 passes nine of them to ViewFinder.findChildViewById and, when a view is absent, to
 * getResources().getResourceName for the error message. Because each field is a static final int
 * set from a literal, Java copies the value into every class that reads it, so a changed value
 * reaches a caller only after that caller is recompiled. Each value must equal the id the inflated
 * layout gives the matching view, or bind fails at that lookup. The values rise down the list in
 * the same order as the names.
 */
package unnamed;

public final class ViewIds2 {
    public static final int b_space = 2131296432;
    public static final int b_space2 = 2131296433;
    public static final int bg_layout = 2131296483;
    public static final int bottomDivide = 2131296498;
    public static final int btn_cancel = 2131296539;
    public static final int btn_ok = 2131296574;
    public static final int btn_search = 2131296584;
    /**
     * First id ViewBinding6.bind looks up, so its absence is reported before any other missing
     * view.
     */
    public static final int btn_space = 2131296590;
    public static final int btn_ws_got_it = 2131296607;
    public static final int cb_item = 2131296644;
    public static final int checkbox = 2131296666;
    public static final int cl_root = 2131296695;
    public static final int cl_ws_tip = 2131296709;
    public static final int close = 2131296728;
    public static final int content = 2131296768;
    /**
     * Used by ViewBinding6 to fill leftBtnContainer.
     */
    public static final int content_layout = 2131296774;
    public static final int customBorder = 2131296803;
    public static final int e_space = 2131296889;
    public static final int et_search = 2131296966;
    public static final int floatingBall = 2131297020;
    public static final int ft_audio_click = 2131297045;
    public static final int ft_audio_icon = 2131297046;
    public static final int ft_bg = 2131297047;
    public static final int gl_left = 2131297091;
    public static final int gl_right = 2131297094;
    public static final int gone = 2131297101;
    public static final int group_search = 2131297152;
    public static final int icon = 2131297216;
    public static final int img = 2131297241;
    public static final int inputEditText = 2131297330;
    public static final int invisible = 2131297336;
    public static final int iv_dot = 2131297532;
    public static final int iv_input = 2131297585;
    public static final int iv_language_icon_arrow = 2131297592;
    public static final int layout_offline_mode = 2131297757;
    public static final int lc_float_cancel = 2131297760;
    public static final int lc_float_language_list = 2131297762;
    public static final int lc_language_icon = 2131297764;
    public static final int lc_language_line = 2131297765;
    public static final int lc_language_list_bg_content = 2131297766;
    public static final int lc_language_name = 2131297767;
    /**
     * Looked up by ViewBinding6 for leftBtn, after content_layout and before ll_btn_layout.
     */
    public static final int left_btn = 2131297783;
    public static final int line = 2131297801;
    public static final int ll_btn_layout = 2131297828;
    public static final int lottieAudioAnim = 2131297906;
    public static final int lv_anim = 2131297919;
    public static final int name = 2131298052;
    public static final int netErrorDesc = 2131298071;
    public static final int netErrorIcon = 2131298072;
    public static final int netErrorTitle = 2131298073;
    public static final int normal = 2131298089;
    public static final int offline_language_click = 2131298110;
    public static final int offline_mode_switch = 2131298115;
    public static final int open = 2131298126;
    public static final int pop_del = 2131298298;
    public static final int right_btn = 2131298377;
    public static final int root_view = 2131298391;
    public static final int rv_todo = 2131298419;
    public static final int selected_bg = 2131298475;
    public static final int time = 2131298776;
    public static final int title = 2131298783;
    /**
     * Looked up by ViewBinding6 together with triangle_up; both must be present in the layout.
     */
    public static final int triangle_down = 2131298859;
    public static final int triangle_up = 2131298860;
    public static final int tvContent = 2131298879;
    public static final int tv_content = 2131298989;
    public static final int tv_delete = 2131299001;
    public static final int tv_desc = 2131299003;
    public static final int tv_disconnect = 2131299012;
    public static final int tv_item_content = 2131299090;
    public static final int tv_item_empty = 2131299091;
    public static final int tv_item_sub = 2131299093;
    public static final int tv_offline_language = 2131299133;
    public static final int tv_offline_language_title = 2131299134;
    public static final int tv_offline_mode = 2131299136;
    /**
     * Last lookup in ViewBinding6.bind; RecyclerItemBinding takes its title id from R.id instead
     * of from here.
     */
    public static final int tv_title = 2131299231;
    public static final int tv_ws_desc = 2131299288;
    public static final int v_line = 2131299333;
    public static final int view_bg = 2131299369;
    public static final int view_bottom_bg = 2131299372;
    public static final int view_input_bg = 2131299384;
    public static final int view_stub = 2131299409;
    public static final int visible = 2131299432;
}
