/*
 * A shared singleton that forwards a view to InputMethodManager.startStylusHandwriting, asking the
 * input method to begin stylus handwriting in that view.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class StylusHandwriting {
   public static final StylusHandwriting INSTANCE = new StylusHandwriting();

   public final void startHandwriting(InputMethodManager inputMethodManager, View textView) {
      inputMethodManager.startStylusHandwriting(textView);
   }
}
