/*
 * Receives a source's new float value and whether the user caused the change.
 */
package unnamed;

public interface ValueChangeListener<S> {
  void onValueChanged(S slider, float value, boolean fromUser);
}
