/*
 * Listener that supplies its current scroll position and receives scroll updates.
 */
package unnamed;

public interface ScrollStateListener {
    int getScrollPosition();

    void onScrollUpdate(int i, int i2, boolean z, boolean z2);
}
