/*
 * Relays nested scrolling from one child view to the ancestor that agreed to take part, keeping a
 * separate ancestor for scroll type 0 and type 1. A scroll begins with startNestedScroll, which
 * finds and records that ancestor. dispatchNestedPreScroll then offers each delta before the view
 * consumes it, and dispatchNestedScroll reports what the view consumed and what it left over. The
 * fling methods pass velocities, and stopNestedScroll notifies the ancestor and forgets it. Each
 * dispatch method does nothing and returns false while nested scrolling is disabled or no ancestor
 * is recorded for the type.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

import androidx.core.view.ViewCompat;

public class NestedScrollingChildHelper {
    /**
     * Ancestor accepted for type 1; null when none is active.
     */
    public ViewParent nonTouchParent;
    /**
     * Ancestor accepted for type 0, also used by both fling methods; null when none is active.
     */
    public ViewParent touchParent;
    /**
     * Two-slot scratch array used when a caller passes no consumed array. It is created on first
     * use and shared by both scroll dispatch paths.
     */
    public int[] tempConsumed;
    public final View view;
    public boolean nestedScrollingEnabled;

    public NestedScrollingChildHelper(View child) {
        view = child;
    }

    public boolean isNestedScrollingEnabled() {
        return nestedScrollingEnabled;
    }

    public void setNestedScrollingEnabled(boolean enabled) {
        // ViewCompat.o0 runs only when the flag was already on, whichever new value is set.
        if (nestedScrollingEnabled) {
            ViewCompat.o0(view);
        }
        nestedScrollingEnabled = enabled;
    }

    public boolean hasNestedScrollingParent() {
        return hasNestedScrollingParent(0);
    }

    public boolean hasNestedScrollingParent(int type) {
        return getNestedScrollParent(type) != null;
    }

    public boolean startNestedScroll(int axes) {
        return startNestedScroll(axes, 0);
    }

    /**
     * Returns true at once if an ancestor is already recorded for this type. Otherwise it walks up
     * from the view: child is the step in the chain just below p, while the view itself is always
     * the target, and non-View parents do not replace child. The first ancestor that accepts is
     * recorded and told, and higher ones are never asked. Returns false when disabled or when no
     * ancestor accepts.
     */
    public boolean startNestedScroll(int axes, int type) {
        if (hasNestedScrollingParent(type)) {
            return true;
        }
        if (isNestedScrollingEnabled()) {
            ViewParent p = view.getParent();
            View child = view;
            while (p != null) {
                if (ViewParentNestedScroll.onStartNestedScroll(p, child, view, axes, type)) {
                    // Recorded before onNestedScrollAccepted, so hasNestedScrollingParent already
                    // returns true during that callback. For types other than 0 and 1 nothing is
                    // stored, though true is still returned.
                    setNestedScrollParent(type, p);
                    ViewParentNestedScroll.onNestedScrollAccepted(p, child, view, axes, type);
                    return true;
                }
                if (p instanceof View) {
                    child = (View) p;
                }
                p = p.getParent();
            }
        }
        return false;
    }

    public void stopNestedScroll() {
        stopNestedScroll(0);
    }

    /**
     * No-op when no ancestor is recorded; unlike the dispatch methods, this does not check the
     * enabled flag.
     */
    public void stopNestedScroll(int type) {
        ViewParent parent = getNestedScrollParent(type);
        if (parent != null) {
            ViewParentNestedScroll.onStopNestedScroll(parent, view, type);
            setNestedScrollParent(type, null);
        }
    }

    public boolean dispatchNestedPreScroll(
            int dx,
            int dy,
            int[] consumed,
            int[] offsetInWindow
    ) {
        return dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, 0);
    }

    public boolean dispatchNestedPreScroll(
            int dx,
            int dy,
            int[] consumed,
            int[] offsetInWindow,
            int type
    ) {
        if (isNestedScrollingEnabled()) {
            ViewParent parent = getNestedScrollParent(type);
            if (parent == null) {
                return false;
            }
            // Zero deltas skip the ancestor entirely but still reset offsetInWindow to (0, 0).
            if (dx != 0 || dy != 0) {
                int startX = 0;
                int startY = 0;
                if (offsetInWindow != null) {
                    // The window position is taken before and after the ancestor reacts; the
                    // difference is how far the ancestor moved this view. For example, y of 300
                    // before and 280 after gives offsetInWindow[1] = -20.
                    view.getLocationInWindow(offsetInWindow);
                    startX = offsetInWindow[0];
                    startY = offsetInWindow[1];
                }
                if (consumed == null) {
                    consumed = getTempConsumed();
                }
                // Cleared even when the caller supplied the array, so the return value reflects
                // only this ancestor's consumption.
                consumed[0] = 0;
                consumed[1] = 0;
                ViewParentNestedScroll.onNestedPreScroll(
                        parent,
                        view,
                        dx,
                        dy,
                        consumed,
                        type
                );

                if (offsetInWindow != null) {
                    view.getLocationInWindow(offsetInWindow);
                    offsetInWindow[0] -= startX;
                    offsetInWindow[1] -= startY;
                }
                return (consumed[0] != 0 || consumed[1] != 0);
            } else if (offsetInWindow != null) {
                offsetInWindow[0] = 0;
                offsetInWindow[1] = 0;
            }
        }
        return false;
    }

    public boolean dispatchNestedScroll(final int dxConsumed,
            final int dyConsumed,
            final int dxUnconsumed,
            final int dyUnconsumed,
            final int[] offsetInWindow
    ) {

        return dispatchNestedScrollInternal(
                dxConsumed,
                dyConsumed,
                dxUnconsumed,
                dyUnconsumed,
                offsetInWindow,
                0,
                null);
    }

    public boolean dispatchNestedScroll(
            final int dxConsumed,
            final int dyConsumed,
            final int dxUnconsumed,
            final int dyUnconsumed,
            final int[] offsetInWindow,
            final int type
    ) {
        return dispatchNestedScrollInternal(
                dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed,
                offsetInWindow, type, null);
    }

    public void dispatchNestedScroll(
            final int dxConsumed,
            final int dyConsumed,
            final int dxUnconsumed,
            final int dyUnconsumed,
            final int[] offsetInWindow,
            final int type,
            final int[] consumed
    ) {
        dispatchNestedScrollInternal(
                dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed,
                offsetInWindow, type, consumed);
    }

    /**
     * Returns true whenever an ancestor is recorded and any of the four deltas is non-zero,
     * whatever the ancestor consumed.
     */
    public final boolean dispatchNestedScrollInternal(
            final int dxConsumed,
            final int dyConsumed,
            final int dxUnconsumed,
            final int dyUnconsumed,
            final int[] offsetInWindow,
            final int type,
            int[] consumed
    ) {
        if (isNestedScrollingEnabled()) {
            final ViewParent parent = getNestedScrollParent(type);
            if (parent == null) {
                return false;
            }
            if (dxConsumed != 0 || dyConsumed != 0
                    || dxUnconsumed != 0 || dyUnconsumed != 0) {
                int startX = 0;
                int startY = 0;
                if (offsetInWindow != null) {
                    view.getLocationInWindow(offsetInWindow);
                    startX = offsetInWindow[0];
                    startY = offsetInWindow[1];
                }

                // Only the scratch array is zeroed; a caller's consumed array is passed with its
                // existing values.
                if (consumed == null) {
                    consumed = getTempConsumed();
                    consumed[0] = 0;
                    consumed[1] = 0;
                }

                ViewParentNestedScroll.onNestedScroll(
                        parent,
                        view,
                        dxConsumed,
                        dyConsumed,
                        dxUnconsumed,
                        dyUnconsumed,
                        type, consumed);

                if (offsetInWindow != null) {
                    view.getLocationInWindow(offsetInWindow);
                    offsetInWindow[0] -= startX;
                    offsetInWindow[1] -= startY;
                }
                return true;
            } else if (offsetInWindow != null) {
                // No motion, no dispatch. Keep offsetInWindow up to date.
                offsetInWindow[0] = 0;
                offsetInWindow[1] = 0;
            }
        }
        return false;
    }

    /**
     * Flings always go to the type 0 ancestor, so a type 1 scroll on its own gets no fling calls.
     */
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        if (isNestedScrollingEnabled()) {
            ViewParent parent = getNestedScrollParent(0);
            if (parent != null) {
                return ViewParentNestedScroll.onNestedPreFling(parent, view, velocityX, velocityY);
            }
        }
        return false;
    }

    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        if (isNestedScrollingEnabled()) {
            ViewParent parent = getNestedScrollParent(0);
            if (parent != null) {
                return ViewParentNestedScroll.onNestedFling(parent, view, velocityX, velocityY, consumed);
            }
        }
        return false;
    }

    public final int[] getTempConsumed() {
        if (tempConsumed == null) {
            tempConsumed = new int[2];
        }
        return tempConsumed;
    }

    /**
     * Other type values are ignored, and getNestedScrollParent returns null for them.
     */
    public final void setNestedScrollParent(int type, ViewParent parent) {
        switch (type) {
            case 0:
                touchParent = parent;
                break;
            case 1:
                nonTouchParent = parent;
                break;
        }
    }

    public final ViewParent getNestedScrollParent(int type) {
        switch (type) {
            case 0:
                return touchParent;
            case 1:
                return nonTouchParent;
        }
        return null;
    }
}
