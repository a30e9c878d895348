/*
 * Provides a static run method whose body does nothing when called.
 */
package unnamed;

public final class NoOpTask {
    public static void run() {
    }
}
