package unnamed;

import android.util.Log;

/**
 * All output uses the tag "FIAM.Headless"; warn and error ignore the log level.
 */
public class HeadlessLogger {
    // Only checks the debug level; nothing is written.
    public static void debug(String str) {
        Log.isLoggable("FIAM.Headless", Log.DEBUG);
    }

    public static void error(String str) {
        Log.e("FIAM.Headless", str);
    }

    /**
     * Info is written only when the tag allows level INFO.
     */
    public static void info(String str) {
        if (Log.isLoggable("FIAM.Headless", Log.INFO)) {
            Log.i("FIAM.Headless", str);
        }
    }

    public static void warn(String str) {
        Log.w("FIAM.Headless", str);
    }
}
