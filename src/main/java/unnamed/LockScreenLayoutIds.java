/*
 * Groups int constants under lock screen names. Each is a compile-time constant, so code that
 * reads one gets its value inlined, and changing a value here means recompiling those callers.
 */
package unnamed;

public final class LockScreenLayoutIds {
	public static final int activity_lock_screen = 0x7f0c0038;

	public static final int activity_lock_screen_setting_v3 = 0x7f0c0039;

	/**
	 * The nine item_lock_screen entries take consecutive values from this one to
	 * item_lock_screen_word_pack_small_v3, and no two constants in the class share a value.
	 */
	public static final int item_lock_screen = 0x7f0c0165;

	public static final int item_lock_screen_compliment = 0x7f0c0166;

	public static final int item_lock_screen_learn_pack_big = 0x7f0c0167;

	public static final int item_lock_screen_learn_pack_small = 0x7f0c0168;

	public static final int item_lock_screen_play_v3 = 0x7f0c0169;

	public static final int item_lock_screen_word_pack_big = 0x7f0c016a;

	public static final int item_lock_screen_word_pack_big_v3 = 0x7f0c016b;

	public static final int item_lock_screen_word_pack_small = 0x7f0c016c;

	public static final int item_lock_screen_word_pack_small_v3 = 0x7f0c016d;

	public static final int view_learned_words = 0x7f0c02b8;

	public static final int view_lock_screen_card = 0x7f0c02ba;

	public static final int view_lock_screen_word = 0x7f0c02bb;

	public static final int view_words_learn_count = 0x7f0c02bc;

}
