/*
 * Helpers for views whose background is a ShapedBackground. They pick a corner style from an int
 * code, set the corner size, and refresh the parent metric; each view helper does nothing for any
 * other background type.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.internal.ViewUtils;

public class ShapeBackgroundUtils {
    public static CornerStyle createShapeModel(int i) {
        // Code 0 and any code other than 1 both give RoundCorner; only 1 gives CutCorner.
        if (i != 0) {
            return i != 1 ? createDefaultCorner() : new CutCorner();
        }
        return new RoundCorner();
    }

    public static EdgeStyle createDefaultEdge() {
        return new EdgeStyle();
    }

    public static CornerStyle createDefaultCorner() {
        return new RoundCorner();
    }

    public static void setBackgroundCornerSize(View view, float f) {
        Drawable background = view.getBackground();
        if (background instanceof ShapedBackground) {
            ((ShapedBackground) background).setCornerSize(f);
        }
    }

    public static void refreshBackground(View view) {
        Drawable background = view.getBackground();
        if (background instanceof ShapedBackground) {
            updateShapeForView(view, (ShapedBackground) background);
        }
    }

    public static void updateShapeForView(View view, ShapedBackground shapedBackground) {
        // The parent metric is pushed only when the background asks to track its parent.
        if (shapedBackground.shouldTrackParent()) {
            shapedBackground.setParentMetric(ViewUtils.uo(view));
        }
    }
}
