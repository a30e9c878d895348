/*
 * Throttles clicks by storing the time of the last accepted click in a tag on the view.
 * isFastClick uses a 1000 ms window when CommonUtils2.INSTANCE.isEnabled() is true, and 500 ms
 * otherwise.
 */
package unnamed;

import android.view.View;

public class FastClickUtils {
    public static boolean isFastClick(View view) {
        if (CommonUtils2.INSTANCE.isEnabled()) {
            return isFastClickWithin(view, 1000);
        }
        return isFastClickWithin(view, 500);
    }

    /**
     * The first click on a view returns false. A rejected click does not refresh the stored time.
     * With a 500 ms window and the last accepted click at 1000, a click at 1300 returns true, and
     * a click at 1600 returns false and stores 1600.
     */
    public static boolean isFastClickWithin(View view, long milliseconds) {
        long currentTimeMillis = System.currentTimeMillis();
        // The view's tag holds the time of the last accepted click.
        int last_click_time_camera = ViewIds.last_click_time_camera;
        Object tag = view.getTag(last_click_time_camera);
        if (tag == null) {
            view.setTag(last_click_time_camera, currentTimeMillis);
            return false;
        }
        boolean isFastClick = currentTimeMillis - ((Long) tag) < milliseconds;
        if (!isFastClick) {
            view.setTag(last_click_time_camera, currentTimeMillis);
        }
        return isFastClick;
    }
}
