/*
 * Callback with a single method, execute, taking and returning nothing.
 */
package unnamed;

public interface VoidCallback {
    void execute();
}
