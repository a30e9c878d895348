package unnamed;

public class RadixUtils {

    public static int checkRadix(int number) {
        // Accepts 2 through 36 inclusive, the range Character.digit supports.
        if (2 <= number && number < 37) {
            return number;
        }
        throw new IllegalArgumentException("radix " + number + " was not in valid range " + new kotlin.ranges.IntRange(2, 36));
    }

    public final static int digitOf(char ch, int radix) {
        // Returns -1 for a character that is not a digit in the radix, such as 'g' in radix 16.
        return Character.digit((int) ch, radix);
    }

    public static boolean isSpace(char ch) {
        // isSpaceChar also accepts no-break spaces, which isWhitespace rejects.
        return Character.isWhitespace(ch) || Character.isSpaceChar(ch);
    }
}
