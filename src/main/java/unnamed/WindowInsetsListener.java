package unnamed;

import android.view.View;

/**
 * A single abstract method, so a lambda can implement it.
 */
public interface WindowInsetsListener {
public ViewInsets onApplyWindowInsets(View view, ViewInsets insets);
}
