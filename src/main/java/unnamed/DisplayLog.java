package unnamed;

import android.util.Log;

public class DisplayLog {

    // Only checks the debug level; the message itself is not written
    public static void log(String s) {
        Log.isLoggable("FIAM.Display", Log.DEBUG);
    }

    public static void logBanner(String s) {
        DisplayLog.log("============ " + s + " ============");
    }

    public static void logFloat(String s, float f) {
        DisplayLog.log(s + ": " + f);
    }

    public static void logPoint(String s, float x, float y) {
        DisplayLog.log(s + ": (" + x + ", " + y + ")");
    }

    /**
     * Errors are written whatever the loggable level is.
     */
    public static void logError(String s) {
        Log.e("FIAM.Display", s);
    }

    /**
     * The message is written only when the tag is enabled at Log.INFO.
     */
    public static void logInfo(String string) {
        if (Log.isLoggable("FIAM.Display", Log.INFO)) {
            Log.i("FIAM.Display", string);
        }
    }
}
