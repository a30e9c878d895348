/*
 * Implementers may skip onStateChanged, since its default body ignores every event.
 */
package unnamed;

public interface StateListener {
    default void onStateChanged(StateEvent<?> event) {
    }
}
