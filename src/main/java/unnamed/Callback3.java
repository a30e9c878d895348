/*
 * Receives values of type S; subclasses must implement onUpdate, and overriding onStart is
 * optional.
 */
package unnamed;

public abstract class Callback3<S> {
    public void onStart() {
    }

    public abstract void onUpdate(S value);
}
