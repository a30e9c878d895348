/*
 * Prefixes log tags with a fixed marker and writes info, warn and error messages to the platform
 * log only when Log.isLoggable allows that level for the prefixed tag.
 */
package unnamed;

import android.os.Build;
import android.util.Log;

public final class TRuntimeLog {
    public static String prefixTag(String tag) {
        // From API 26 the prefix is simply prepended. Earlier, the 9-character prefix leaves 14
        // characters for the tag, so a 20-character tag keeps only its first 14.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? buildTag("TRuntime.", tag) : "TRuntime." + tag;
    }

    // Log tags are limited to 23 characters before API 26.
    public static String buildTag(String prefix, String tag) {
        String full = prefix + tag;
        return full.length() > 23 ? full.substring(0, 23) : full;
    }

    public static void info(String tag, String format, Object arg) {
        String label = prefixTag(tag);
        if (Log.isLoggable(label, Log.INFO)) {
            // Formatting happens only after the level check, so disabled levels skip it.
            Log.i(label, String.format(format, arg));
        }
    }

    public static void debug(String tag, String format, Object arg) {
        if (Log.isLoggable(prefixTag(tag), Log.DEBUG)) {
            String.format(format, arg);
        }
    }

    public static void debugArgs(String tag, String format, Object... args) {
        if (Log.isLoggable(prefixTag(tag), Log.DEBUG)) {
            String.format(format, args);
        }
    }

    public static void warn(String tag, String format, Object arg) {
        String label = prefixTag(tag);
        if (Log.isLoggable(label, Log.WARN)) {
            Log.w(label, String.format(format, arg));
        }
    }

    public static void error(String tag, String message, Throwable error) {
        String label = prefixTag(tag);
        if (Log.isLoggable(label, Log.ERROR)) {
            Log.e(label, message, error);
        }
    }
}
