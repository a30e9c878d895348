/*
 * Maps each name to a fixed int, for code that refers to these values by name instead of by
 * number. Nine of the 70 fields carry their value in the declaration and are compile-time
 * constants. The other 61 are blank finals that get their value only when the static block below
 * runs, on first initialization of the class. Read in declaration order, the values rise strictly
 * from the first field to the last, so no two fields here share a value.
 */
package unnamed;

public final class LearnViewIds {
    /**
     * A blank final like this one is not a constant variable, so the Java compiler does not copy
     * its value into the classes that read it. Each read goes through the field, and the first
     * such read triggers class initialization, which runs the static block that assigns it.
     */
    public static final int anim_guide;
    public static final int book_name;
    public static final int book_progress;
    /**
     * A static final int with a literal initializer is a constant variable: code compiled against
     * it embeds 2131296494 directly and may use it as a switch case label, so a changed value only
     * reaches callers after they are recompiled.
     */
    public static final int book_selected = 2131296494;
    public static final int btn_collect;
    public static final int btn_enable;
    public static final int btn_known = 2131296561;
    public static final int btn_right;
    public static final int btn_setting = 2131296585;
    public static final int btn_speak;
    public static final int btn_unknown = 2131296602;
    public static final int btn_word = 2131296606;
    public static final int cl_root = 2131296695;
    public static final int count_desc;
    public static final int cover;
    public static final int group_coll;
    public static final int group_guide;
    public static final int group_review;
    public static final int iv_back = 2131297495;
    public static final int iv_bg;
    public static final int iv_close;
    public static final int iv_icon;
    public static final int iv_known;
    public static final int iv_known_anim;
    public static final int iv_selected;
    public static final int iv_setting;
    public static final int iv_unknown;
    public static final int iv_word_pack_bg;
    public static final int layout_title_bar;
    public static final int learn_progress;
    public static final int rv_word_pack = 2131298421;
    public static final int sb_main;
    public static final int today_review_progress;
    public static final int today_review_txt;
    public static final int today_studied_progress;
    public static final int today_studied_txt;
    public static final int today_tip_have_studied;
    public static final int today_tip_icon_have_studied;
    public static final int today_tip_icon_reviewed;
    public static final int today_tip_reviewed;
    public static final int tv_data;
    public static final int tv_date;
    public static final int tv_define;
    public static final int tv_guide;
    public static final int tv_guide_bottom;
    public static final int tv_known;
    public static final int tv_learning_title;
    public static final int tv_more;
    public static final int tv_name_simple;
    public static final int tv_phonetic;
    public static final int tv_swipe;
    public static final int tv_time;
    public static final int tv_title;
    public static final int tv_today_count;
    public static final int tv_total_count;
    public static final int tv_trans;
    public static final int tv_unknown;
    public static final int tv_word;
    public static final int tv_word_count;
    public static final int tv_word_pack_name;
    public static final int tv_word_pkg;
    public static final int view_bottom;
    public static final int view_card = 2131299374;
    public static final int view_guide_bg;
    public static final int view_learn_count;
    public static final int view_state_bar;
    public static final int view_swipe;
    public static final int view_word;
    public static final int view_word_count;
    public static final int vp_main;

    static {
        // Java requires each blank final above to be assigned exactly once in this block; leaving
        // one out or assigning one twice fails compilation. The order of the assignments has no
        // effect, since none of them reads another field.
        anim_guide = 2131296390;
        book_name = 2131296492;
        book_progress = 2131296493;
        btn_collect = 2131296544;
        btn_enable = 2131296553;
        btn_right = 2131296581;
        btn_speak = 2131296591;
        count_desc = 2131296787;
        cover = 2131296795;
        group_coll = 2131297142;
        group_guide = 2131297145;
        group_review = 2131297151;
        iv_bg = 2131297498;
        iv_close = 2131297509;
        iv_icon = 2131297576;
        iv_known = 2131297589;
        iv_known_anim = 2131297590;
        iv_selected = 2131297645;
        iv_setting = 2131297649;
        iv_unknown = 2131297690;
        iv_word_pack_bg = 2131297706;
        layout_title_bar = 2131297758;
        learn_progress = 2131297775;
        sb_main = 2131298426;
        // The eight today_ fields take consecutive values, 2131298804 through 2131298811, in the
        // same order as their names.
        today_review_progress = 2131298804;
        today_review_txt = 2131298805;
        today_studied_progress = 2131298806;
        today_studied_txt = 2131298807;
        today_tip_have_studied = 2131298808;
        today_tip_icon_have_studied = 2131298809;
        today_tip_icon_reviewed = 2131298810;
        today_tip_reviewed = 2131298811;
        tv_data = 2131298995;
        tv_date = 2131298996;
        tv_define = 2131298999;
        tv_guide = 2131299059;
        tv_guide_bottom = 2131299060;
        tv_known = 2131299094;
        tv_learning_title = 2131299102;
        tv_more = 2131299124;
        tv_name_simple = 2131299131;
        tv_phonetic = 2131299160;
        tv_swipe = 2131299213;
        tv_time = 2131299225;
        tv_title = 2131299231;
        tv_today_count = 2131299238;
        tv_total_count = 2131299247;
        tv_trans = 2131299248;
        tv_unknown = 2131299269;
        tv_word = 2131299282;
        tv_word_count = 2131299283;
        tv_word_pack_name = 2131299284;
        tv_word_pkg = 2131299285;
        view_bottom = 2131299371;
        view_guide_bg = 2131299381;
        view_learn_count = 2131299388;
        view_state_bar = 2131299407;
        view_swipe = 2131299411;
        view_word = 2131299427;
        view_word_count = 2131299428;
        vp_main = 2131299461;
    }
}
