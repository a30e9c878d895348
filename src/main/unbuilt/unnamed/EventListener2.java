/*
 * Listener with optional event and duration callbacks; both default to doing nothing.
 */
package unnamed;

public interface EventListener2 extends BaseListener {
    default void onEvent(do6 event) {
    }

    default void onDuration(long durationMillis) {
    }
}
