/*
 * Routes static debug, info, warning and error calls to a shared LogDelegate, which starts out as
 * a DefaultLogDelegate.
 */
package unnamed;

public class AppLogger3 {

    /**
     * This field is public and not final, so assigning a new delegate redirects every later log
     * call from all callers.
     */
    public static LogDelegate delegate = new DefaultLogDelegate();

    public static void logDebug(String message) {
        delegate.debug(message);
    }

    public static void logInfo(String message) {
        delegate.info(message);
    }

    public static void logWarning(String message, Throwable th) {
        delegate.warn(message, th);
    }

    public static void logError(String message, Throwable th) {
        delegate.error(message, th);
    }
}
