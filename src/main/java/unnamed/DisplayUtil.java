package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Screen facts for the privacy dialog: sizes in pixels, orientation, and the screen classes it
 * lays itself out for. A foldable is taken to be a device whose smallest width is at least 600dp
 * and whose maker reports it as foldable; a small window is one under 400dp wide.
 */
public final class DisplayUtil {

    private DisplayUtil() {
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getStatusBarHeight(Resources res) {
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isLargeScreen() {
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isLargeDisplay(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isFoldable() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                && isLargeScreen()
                && Build.MODEL != null && Build.MODEL.toLowerCase().contains("fold");
    }

    public static boolean isFoldDevice(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                && Build.MODEL != null && Build.MODEL.toLowerCase().contains("fold");
    }

    /** A fold device showing its small outer screen. */
    public static boolean isFolded(Context context) {
        return isFoldDevice(context) && !isLargeDisplay(context);
    }

    public static boolean needFoldDialogTitle() {
        return isFoldable();
    }

    public static boolean isSmallWindow(Context context) {
        return context.getResources().getConfiguration().screenWidthDp < 400;
    }

    /** Whether the system's own version string starts with the given version. */
    public static boolean isOsVersion(String version) {
        String release = Build.VERSION.RELEASE;
        return release != null && version != null && release.startsWith(version);
    }

    /** Centres the dialog on large screens and keeps it at the bottom, full width, elsewhere. */
    public static void adjustDialogWindow(Context context, Dialog dialog) {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = window.getAttributes();
        if (isLargeDisplay(context) || isLandscape(context)) {
            lp.gravity = Gravity.CENTER;
            lp.width = Math.min(metrics.widthPixels, dp2px(context, 400f));
        } else {
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        }
        window.setAttributes(lp);
    }
}
