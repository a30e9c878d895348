package unnamed;

import android.view.KeyEvent;

/** Handles key events; each method returns whether the event was consumed. */
public interface KeyEventHandler extends BaseEventHandler {
  /**
   * Returning false leaves the key press unconsumed.
   */
  boolean onKeyDown(KeyEvent event);

  boolean onKeyUp(KeyEvent event);
}
