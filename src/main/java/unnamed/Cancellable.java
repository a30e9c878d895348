/*
 * Declares one cancel operation, which may throw any checked exception to its caller.
 */
package unnamed;

public interface Cancellable {
    void cancel() throws Exception;
}
