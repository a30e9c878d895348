/*
 * Shared stateless helper that makes a view recompute its outline, returning true every time.
 */
package unnamed;

import android.view.View;

public final class OutlineInvalidator {
    public static final OutlineInvalidator INSTANCE = new OutlineInvalidator();

    public final boolean invalidateOutline(View view) {
        view.invalidateOutline();
        return true;
    }
}
