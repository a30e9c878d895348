/*
 * Callback that receives a view and its insets and returns insets, using the AndroidX compat
 * wrapper.
 */
package unnamed;

import android.view.View;
import androidx.core.view.WindowInsetsCompat;

public interface WindowInsetsListener {
public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets);
}
