/*
 * Receives state changes along with a flag for app-side cancellation.
 */
package unnamed;

public interface StateListener3 {
    void onStateChanged(StateInfo state, boolean isAppCancelled);
}
