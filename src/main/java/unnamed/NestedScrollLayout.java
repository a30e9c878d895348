/*
 * Exposes a layout container and a chainable switch for nested scrolling.
 */
package unnamed;

import android.view.ViewGroup;

public interface NestedScrollLayout {
    public abstract ViewGroup getLayout();

    public abstract NestedScrollLayout setEnableNestedScroll(boolean flag);

}
