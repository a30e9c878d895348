/*
 * Pair of callbacks, each receiving a view of type T, one for attach and one for detach.
 */
package unnamed;

import android.view.View;

public interface ViewLifecycleListener<T extends View> {

    void onViewAttached(T view);

    void onViewDetached(T view);
}
