/*
 * Detects thematic break lines and, once one starts, stands for its block. Factory.tryStart tests
 * the line from the next non-space index and, on a match, creates a ThematicBreakParser that takes
 * the rest of the line, while this parser's own tryStart always returns none.
 */
package unnamed;

public class ThematicBreakParser extends BlockParser
{
    public final ThematicBreakBlock block;
    
    public ThematicBreakParser() {
        this.block = new ThematicBreakBlock();
    }
    
    @Override
    public RenderNode2 getState() {
        return this.block;
    }
    
    @Override
    public BlockStart tryStart(final ParserState state) {
        return BlockStart.none();
    }
    
    public static boolean isThematicBreak(final CharSequence cs, final int index) {
        return isThematicBreakLine(cs, index);
    }
    
    // A break is three or more of a single marker character, with only blanks between them.
    public static boolean isThematicBreakLine(final CharSequence line, final int offset) {
        int asterisk = 0;
        int underscore = 0;
        int hyphen = 0;
        // Any character other than a blank or one of the three markers ends the scan with false.
        // Blanks may come before, between or after markers, so " - - -" passes, while a line that
        // is empty from offset leaves all three counts at zero and returns false.
        for (int i = offset, length = line.length(); i < length; ++i) {
            switch (line.charAt(i)) {
                default: {
                    return false;
                }
                case '\t':
                case ' ': {
                    continue;
                }
                case '*': {
                    ++asterisk;
                    continue;
                }
                case '-': {
                    ++hyphen;
                    continue;
                }
                case '_': {
                    ++underscore;
                    continue;
                }
            }
        }
        // Mixing markers fails even when one marker appears often enough: "---*" has a hyphen
        // count of 3 and an asterisk count of 1.
        final boolean thematicBreak1 = hyphen >= 3 && underscore == 0 && asterisk == 0;
        final boolean thematicBreak2 = underscore >= 3 && hyphen == 0 && asterisk == 0;
        final boolean thematicBreak3 = asterisk >= 3 && hyphen == 0 && underscore == 0;
        return thematicBreak1 || thematicBreak2 || thematicBreak3;
    }
    
    public static class Factory extends BlockParserFactory
    {
        @Override
        public BlockStartResult tryStart(final ParserState state, final TextProvider matchedBlockParser) {
            // Indents of four or more are refused before the line is scanned.
            if (state.getIndent() >= 4) {
                return BlockStartResult.none();
            }
            final int nextNonSpaceIndex = state.getIndex();
            final CharSequence line = state.getLine();
            if (isThematicBreak(line, nextNonSpaceIndex)) {
                // Advancing by length minus the index consumes the rest of the line, trailing
                // blanks included: "  ***" with index 2 moves 3 characters.
                return BlockStartResult.of(new ThematicBreakParser()).advanceBy(line.length() - nextNonSpaceIndex);
            }
            return BlockStartResult.none();
        }
    }
}
