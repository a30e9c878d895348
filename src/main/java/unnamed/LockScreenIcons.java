/*
 * Groups integer constants under lock-screen, word and word-pack icon and background names; the
 * class has no logic, and the values rise in the same order as the names are listed.
 */
package unnamed;

public final class LockScreenIcons {
    /**
     * Each field is a static final int set from a literal, so it is a compile-time constant that
     * Java copies into any class reading it; after a value changes here, those classes must be
     * recompiled or they keep the old number.
     */
    public static final int bg_lock_screen_content = 2131230990;
    public static final int ic_book_selected = 2131231434;
    public static final int ic_lock_screen_close = 2131231622;
    public static final int ic_lock_screen_enter_detail = 2131231623;
    public static final int ic_lock_screen_guide = 2131231624;
    public static final int ic_lock_screen_paraphrase_checked = 2131231625;
    public static final int ic_lock_screen_paraphrase_unchecked = 2131231626;
    public static final int ic_lock_screen_setting = 2131231627;
    public static final int ic_lock_screen_speak = 2131231628;
    public static final int ic_lock_screen_word_favorited = 2131231629;
    public static final int ic_lock_screen_word_readed = 2131231630;
    public static final int ic_lock_screen_word_un_favorite = 2131231631;
    public static final int icon_lock_screen_compliment = 2131231877;
    public static final int icon_lock_screen_up_finish = 2131231878;
    public static final int icon_word_pack_selected = 2131231890;
    public static final int lock_screen_2 = 2131232032;
    public static final int lock_screen_close = 2131232033;
    public static final int lock_screen_collect_icon = 2131232034;
    public static final int lock_screen_icon_known = 2131232035;
    public static final int lock_screen_icon_unknown = 2131232036;
    public static final int lock_screen_learned_bg = 2131232037;
    public static final int lock_screen_learned_done_icon = 2131232038;
    public static final int lock_screen_swipe_icon = 2131232039;
    public static final int lock_screen_word = 2131232041;
    /**
     * The four word_pack_icon values are consecutive, 2131232702 to 2131232705.
     */
    public static final int word_pack_icon_1 = 2131232702;
    public static final int word_pack_icon_2 = 2131232703;
    public static final int word_pack_icon_3 = 2131232704;
    public static final int word_pack_icon_4 = 2131232705;
}
