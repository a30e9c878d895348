/*
 * Supplies a View of type T while also acting as a DrawableSource.
 */
package unnamed;

import android.view.View;

public interface ViewProvider<T extends View> extends DrawableSource {
    T getView();
}
