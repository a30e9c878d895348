package com.lormetia.translate;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Gives the test JVM, before any App starts, the default uncaught-exception handler that a device's runtime has:
 * Crashlytics hands each uncaught exception on to the handler it found, and ends a JVM that had none.
 */
public class DefaultExceptionHandlerListener extends RunListener {
    @Override
    public void testRunStarted(Description description) {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            System.err.print("Exception in thread \"" + thread.getName() + "\" ");
            e.printStackTrace();
        });
    }
}
