/*
 * Checks that two chars form a UTF-16 surrogate pair, high first and low second; isSurrogatePair
 * just delegates.
 */
package unnamed;

public final class SurrogateUtils {

	public static final boolean isSurrogatePair(char high, char low) {
		return checkSurrogatePair(high, low);
	}

	public static final boolean checkSurrogatePair(char high, char low) {
		return Character.isHighSurrogate(high) && Character.isLowSurrogate(low);
	}
}
