/*
 * Appends text to a builder with each run of whitespace reduced to one space; create returns the
 * Default strategy. Default scans the input once and holds each whitespace run back until the next
 * non-whitespace character. It then writes a single space, but only if the builder is non-empty
 * and does not already end in whitespace.
 */
package unnamed;

public abstract class WhitespaceCollapser {

    public static WhitespaceCollapser create() {
        return new Default();
    }

    public abstract <T extends Appendable & CharSequence> void appendCollapsed(
            T result, final String wholeText);

    public static class Default extends WhitespaceCollapser {

        @Override
        public <T extends Appendable & CharSequence> void appendCollapsed(T result, String wholeText) {
            final int initialPos = result.length();
            // Despite its name, this flag is true while a run of whitespace is pending output.
            boolean reachedNonWhite = false;
            final int len = wholeText.length();
            int c;
            for (int i = 0; i < len; i+= Character.charCount(c)) {
                c = wholeText.charAt(i);
                if (Character.isWhitespace(c)) {
                    reachedNonWhite = true;
                    continue;
                }
                if (reachedNonWhite) {
                    reachedNonWhite = false;
                    // For example, result "ab" and text "  x  y  " give "ab x y ": the leading run
                    // adds a space only because 'b' is not whitespace, and an empty result gets no
                    // leading space.
                    if (result.length() > 0 && !Character.isWhitespace(result.charAt(result.length() - 1))) {
                        AppendableHelper.appendChar(result, ' ');
                    }
                }

                AppendableHelper.appendChar(result, (char) c);
            }

            // Keep one trailing space when this call appended text and the input ended in whitespace.
            if (reachedNonWhite && initialPos < result.length()) {
                AppendableHelper.appendChar(result, ' ');
            }
        }
    }
}
