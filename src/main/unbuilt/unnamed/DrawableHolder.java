/*
 * Extends DrawableSource with one getDrawable accessor.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public interface DrawableHolder extends DrawableSource {
    Drawable getDrawable();
}
