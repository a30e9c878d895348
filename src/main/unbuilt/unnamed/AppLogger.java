/*
 * Process-wide logger that filters messages and forwards them to a LogPrinter built with thread
 * info and stack traces but no border. Every call ends in logWithLevel, which drops the message
 * unless logging is enabled and the level is at least minLevel. It then picks the LogPrinter
 * method for that level. Logging starts disabled, so setEnabled(true) must be called before
 * anything is printed.
 */
package unnamed;

import android.util.Log;

public class AppLogger implements Logger {
    /**
     * Created on the first getInstance call and returned by every later one.
     */
    public static AppLogger instance;
    public boolean enabled = false;
    /**
     * VERBOSE is the lowest Android log priority, so by default every level passes isLoggable.
     */
    public int minLevel = Log.VERBOSE;
    public LogPrinter delegate = new LogPrinter.Builder()
            .withThreadInfo(true)
            .withStackTrace(true)
            .withBorder(false)
            .build();

    public static AppLogger getInstance() {
        if (instance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating an instance.
            synchronized (AppLogger.class) {
                if (instance == null) {
                    instance = new AppLogger();
                }
            }
        }
        return instance;
    }

    @Override
    public void verbose(String tag, String message) {
        log(Log.VERBOSE, tag, message);
    }

    // Debug messages are written at verbose priority.
    @Override
    public void d(String tag, String message) {
        log(Log.VERBOSE, tag, message);
    }

    @Override
    public void e(String tag, String message) {
        log(Log.ERROR, tag, message);
    }

    @Override
    public void e(String tag, String message, Throwable tr) {
        // Calls logWithLevel directly so the throwable reaches the printer.
        logWithLevel(Log.ERROR, tag, message, tr);
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (enabled != this.enabled) {
            this.enabled = enabled;
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void log(int level, String tag, String message) {
        logWithLevel(level, tag, message, null);
    }

    public void logWithLevel(int level, String tag, String message, Throwable throwable) {
        if (!isEnabled()) return;
        if (!isLoggable(level)) return;
        // A level outside these five, such as Log.ASSERT, passes both filters but prints nothing.
        switch (level) {
            case Log.VERBOSE:
                delegate.verbose(tag, message, throwable);
                break;
            case Log.DEBUG:
                delegate.debug(tag, message, throwable);
                break;
            case Log.INFO:
                delegate.info(tag, message, throwable);
                break;
            case Log.WARN:
                delegate.warn(tag, message, throwable);
                break;
            case Log.ERROR:
                delegate.error(tag, message, throwable);
                break;
        }
    }

    public boolean isLoggable(int level) {
        // Android priorities rise from VERBOSE (2) to ASSERT (7). Setting minLevel to Log.WARN
        // therefore drops verbose, debug and info messages.
        return level >= minLevel;
    }
}
