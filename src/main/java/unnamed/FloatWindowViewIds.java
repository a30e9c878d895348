/*
 * Declares named int identifier constants, all public static final and each assigned exactly once;
 * four get their value in the declaration and the rest in the static block below.
 */
package unnamed;

public final class FloatWindowViewIds {
    /**
     * Initialized with a literal, so this is a compile-time constant that javac copies into every
     * class reading it; changing its value means recompiling those readers as well.
     */
    public static final int btn_close = 2131296543;
    public static final int cl_root = 2131296695;
    public static final int cl_title_bar;
    public static final int fl_content;
    public static final int iv_config;
    public static final int iv_icon;
    public static final int iv_to;
    public static final int lc_cancel;
    public static final int lc_float_content_tran;
    public static final int lc_language2_tv;
    public static final int lc_language_tv;
    public static final int lc_voice_iv;
    public static final int lv_loading;
    public static final int ph_bottom;
    public static final int ph_top;
    public static final int rv_config = 2131298407;
    public static final int sb_switch;
    public static final int sp_top;
    public static final int space_root;
    public static final int space_top;
    public static final int sv_content;
    public static final int tv_content = 2131298989;
    public static final int tv_error_tip;
    public static final int tv_title;
    public static final int tv_title_desc;
    public static final int view_bottom_margin;
    public static final int view_lang_bg;
    public static final int view_nail;
    public static final int view_nail_space;
    public static final int view_nail_touch;
    public static final int view_root;

    static {
        // Blank finals assigned here are not compile-time constants: readers load them at run
        // time, and unlike the four set at declaration they cannot serve as switch case labels or
        // annotation values.
        cl_title_bar = 2131296704;
        fl_content = 2131297005;
        iv_config = 2131297511;
        iv_icon = 2131297576;
        iv_to = 2131297671;
        lc_cancel = 2131297759;
        lc_float_content_tran = 2131297761;
        lc_language2_tv = 2131297763;
        lc_language_tv = 2131297768;
        lc_voice_iv = 2131297769;
        lv_loading = 2131297921;
        ph_bottom = 2131298275;
        ph_top = 2131298276;
        sb_switch = 2131298427;
        sp_top = 2131298550;
        space_root = 2131298568;
        space_top = 2131298570;
        sv_content = 2131298653;
        tv_error_tip = 2131299031;
        tv_title = 2131299231;
        tv_title_desc = 2131299236;
        view_bottom_margin = 2131299373;
        view_lang_bg = 2131299387;
        view_nail = 2131299395;
        view_nail_space = 2131299396;
        view_nail_touch = 2131299397;
        view_root = 2131299404;
    }
}
