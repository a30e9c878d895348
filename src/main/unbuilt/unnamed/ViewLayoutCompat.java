/*
 * Sets a view's four layout edges through View.setLeftTopRightBottom. After the first
 * NoSuchMethodError it stops calling that method for every later view.
 */
package unnamed;

import android.view.View;

public class ViewLayoutCompat extends LayoutCompatBase {

    public static class LeftTopRightBottomSetter {

        public static void apply(View view, int left, int top, int right, int bottom) {
            view.setLeftTopRightBottom(left, top, right, bottom);
        }
    }

    /**
     * Static, so one failure turns the call off for all instances and views.
     */
    public static boolean nativeAvailable = true;

    @Override
    public void setLayoutBounds(View view, int left, int top, int right, int bottom) {
        // Once the flag is false, the method returns without changing the view's bounds.
        if (nativeAvailable) {
            try {
                LeftTopRightBottomSetter.apply(view, left, top, right, bottom);
            } catch (NoSuchMethodError e) {
                // stop trying once the method turns out to be missing
                nativeAvailable = false;
            }
        }
    }
}
