/*
 * Implements the window-view host operations with direct framework calls. `addWindowView` applies
 * new params through `updateViewLayout`, `setSize` does nothing, and `getVisibleRect` fills the
 * given rect with the window's visible display frame.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public class WindowInsetsHelperImpl implements ViewWindowHost {
    @Override
    public void addWindowView(WindowManager wm, View v, ViewGroup.LayoutParams windowParams) {
        wm.updateViewLayout(v, windowParams);
    }

    @Override
    public void setSize(View v, int width, int height) {
    }

    @Override
    public void getVisibleRect(View visibleFrame, Rect rect) {
        visibleFrame.getWindowVisibleDisplayFrame(rect);
    }
}
