/*
 * Static helpers for dp-to-pixel conversion, index wrapping and logging that only happens while
 * the shared debugEnabled flag is true.
 */
package unnamed;

import android.content.res.Resources;
import android.util.Log;

public class ViewUtils4 {
    public static boolean debugEnabled = false;

    public static int dpToPx(float dp) {
        // Adding 0.5 before truncating rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5,
        // so 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int roundUpToMultiple(int n) {
        // Gives the largest multiple of n not above 500: n = 7 gives 500 - 3 = 497; n = 0 throws
        // ArithmeticException.
        return 500 - 500 % n;
    }

    public static int wrapIndex(int index, int size) {
        if (size == 0) return 0;
        // Adding size once wraps indexes down to -size: index -1 with size 5 gives 4, while -6
        // gives -1.
        return (index + size) % size;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void logDebug(String msg) {
        if (isDebugEnabled()) {
            logError("BVP", msg);
        }
    }

    public static void logError(String tag, String msg) {
        if (isDebugEnabled()) {
            Log.e(tag, msg);
        }
    }
}
