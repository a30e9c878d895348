/*
 * A static method with an empty body, for callers that need a no-op.
 */
package unnamed;

public final class NoOpKt {
    public static void doNothing() {
    }
}
