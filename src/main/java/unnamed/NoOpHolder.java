/*
 * Holds one static method that takes no arguments and does nothing.
 */
package unnamed;

public final class NoOpHolder {

    public static void doNothing() {
    }
}
