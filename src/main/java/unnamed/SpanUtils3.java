/*
 * Maps an int to a span: 5 or 6 gives 10, 24 gives 14, and any other value gives 1. getSpan
 * delegates to resolveSpan.
 */
package unnamed;

public final class SpanUtils3 {

    public static final int getSpan(int i) {
        return resolveSpan(i);
    }

    public static final int resolveSpan(int i) {
        if (i == 5 || i == 6) {
            return 10;
        }
        if (i != 24) {
            return 1;
        } else {
            return 14;
        }
    }
}
