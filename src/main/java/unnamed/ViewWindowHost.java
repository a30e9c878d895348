/*
 * Declares three view operations: adding a view to a WindowManager, a getVisibleRect that takes a
 * caller's Rect, and setting width and height.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public interface ViewWindowHost {
    void addWindowView(WindowManager windowManager, View view, ViewGroup.LayoutParams layoutParams);

    void getVisibleRect(View view, Rect rect);

    void setSize(View view, int width, int height);
}
