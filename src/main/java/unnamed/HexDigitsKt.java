/*
 * Converts one hexadecimal character of either case into its value from 0 to 15, and throws
 * IllegalArgumentException for any other character.
 */
package unnamed;

public final class HexDigitsKt {
    public static final int parseHexDigit(char c) {
        return hexValue(c);
    }

    public static final int hexValue(char parseHexChar) {
        // ':' and 'g' or 'G' are exclusive upper bounds just past '9' and 'f' or 'F'; for example
        // 'c' gives 2 plus 10, which is 12.
        if ('0' <= parseHexChar && parseHexChar < ':') {
            return parseHexChar - '0';
        }
        if ('a' <= parseHexChar && parseHexChar < 'g') {
            return (parseHexChar - 'a') + 10;
        }
        if ('A' <= parseHexChar && parseHexChar < 'G') {
            return (parseHexChar - 'A') + 10;
        }
        throw new IllegalArgumentException("Unexpected hex digit: " + parseHexChar);
    }
}
