package unnamed;

import java.util.regex.Pattern;

/**
 * Parser for backticks to produce {@link TextNode}s.
 */
public class BacktickCodeSpanParser extends InlineParser {

    public static final Pattern BACKTICKS = Pattern.compile("`+");
    public static final Pattern LEADING_BACKTICKS = Pattern.compile("^`+");

    @Override
    public BaseVisitable parse() {
        // Returns null when the input does not begin with a backtick run, so no node is produced.
        String leadingTicks = match(LEADING_BACKTICKS);
        if (leadingTicks == null) {
            return null;
        }
        // start is the position just after the opening run, which is where the span content
        // begins.
        int start = this.index;
        while (true) {
            String ticks = match(BACKTICKS);
            if (ticks == null) {
                break;
            }
            // Only a run of exactly the same length closes the span. For example, with `` as the
            // opener, a single ` inside is kept as content.
            if (ticks.equals(leadingTicks)) {
                TextNode node = new TextNode();
                // Drops the closing run, whose end is the current index.
                String content = input.substring(start, this.index - leadingTicks.length());
                // Line endings are converted to spaces
                content = content.replace('\n', ' ');
                // If the resulting string both begins and ends with a space character, but does not consist solely of
                // space characters, a single space character is removed from the front and back.
                if (content.length() >= 3 && content.charAt(0) == ' ' && content.charAt(content.length() - 1) == ' ' && EscapeChecker.hasNonSpace(content)) {
                    // For example, " a " becomes "a", while "  " stays as is because it holds only
                    // spaces.
                    content = content.substring(1, content.length() - 1);
                }
                node.setText(content);
                return node;
            }
        }
        // With no matching closer, the position rewinds to just after the opening ticks, which
        // become literal text.
        this.index = start;
        // no closing marker found, just return leading ticks
        return text(leadingTicks);
    }

    @Override
    public char getMarker() {
        return '`';
    }
}
