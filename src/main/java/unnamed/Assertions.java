/*
 * Throws AssertionError carrying the message whenever the given condition is false.
 */
package unnamed;

public class Assertions {
    public static void check(boolean condition, String message) {
        if (!condition) {
            throw new AssertionError(message);
        }
    }
}
