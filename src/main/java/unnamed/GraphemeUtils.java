/*
 * Finds grapheme-aware caret positions in text, preferring EmojiCompat's emoji spans when that
 * library is configured and loaded. Backward moves fall back to a single code point or to the
 * platform BreakIterator's character boundaries. Forward moves fall back to the BreakIterator
 * only.
 */
package unnamed;

import androidx.emoji2.text.EmojiCompat;

import java.text.BreakIterator;

public final class GraphemeUtils {

    /**
     * Returns fallback when already at the start. Otherwise it steps back one code point, so a surrogate
     * pair moves two chars: "a😀" with index 3 gives 1.
     */
    public static final int previousCodePointIndex(CharSequence text, int index, int fallback) {
        return (index <= 0) ? fallback : Character.offsetByCodePoints(text, index, -1);
    }

    /**
     * Looks at the character just before index. If it belongs to an emoji, the whole emoji is
     * skipped by returning its start; otherwise the method steps back one code point.
     */
    public static final int previousGraphemeIndex(String str, int index, int fallback) {
        if (index <= 0) {
            return fallback;
        }
        EmojiCompat emojiCompat = getEmojiCompat();
        if (emojiCompat == null) {
            return previousCodePointIndex(str, index, fallback);
        }
        int emojiStart = emojiCompat.getEmojiStart(str, index - 1);
        return emojiStart < 0 ? previousCodePointIndex(str, index, fallback) : emojiStart;
    }

    /**
     * Returns the end of the emoji that starts at index, if there is one. Otherwise
     * BreakIterator.following gives the next character boundary, or BreakIterator.DONE (-1) at the
     * end of the text.
     */
    public static final int nextGraphemeIndex(String str, int index) {
        Integer emojiEndIndex = null;
        EmojiCompat emojiCompat = getEmojiCompat();
        if (emojiCompat != null) {
            Integer emojiEnd = emojiCompat.getEmojiEnd(str, index);
            if (emojiEnd.intValue() != -1) {
                emojiEndIndex = emojiEnd;
            }
        }
        if (emojiEndIndex != null) {
            return emojiEndIndex.intValue();
        }
        BreakIterator characterInstance = BreakIterator.getCharacterInstance();
        characterInstance.setText(str);
        return characterInstance.following(index);
    }

    public static final int previousGraphemeBoundary(String str, int index) {
        Integer emojiStartIndex = null;
        EmojiCompat emojiCompat = getEmojiCompat();
        if (emojiCompat != null) {
            // Clamped to 0 so that an index of 0 still probes the first character instead of
            // passing -1.
            Integer emojiStart = emojiCompat.getEmojiStart(str, Math.max(0, index - 1));
            if (emojiStart.intValue() != -1) {
                emojiStartIndex = emojiStart;
            }
        }
        if (emojiStartIndex != null) {
            return emojiStartIndex.intValue();
        }
        BreakIterator characterInstance = BreakIterator.getCharacterInstance();
        characterInstance.setText(str);
        // At index 0 with no emoji, preceding returns BreakIterator.DONE (-1).
        return characterInstance.preceding(index);
    }

    // Returns EmojiCompat only when it is configured and fully loaded.
    public static final EmojiCompat getEmojiCompat() {
        if (EmojiCompat.isConfigured()) {
            EmojiCompat emojiCompat = EmojiCompat.get();
            if (emojiCompat.getLoadState() == EmojiCompat.LOAD_STATE_SUCCEEDED) {
                return emojiCompat;
            }
        }
        return null;
    }
}
