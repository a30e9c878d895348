/*
 * Callback that reports a single success or failure flag to its caller.
 */
package unnamed;

public interface BooleanCallback{
    void onResult(boolean success);
}
