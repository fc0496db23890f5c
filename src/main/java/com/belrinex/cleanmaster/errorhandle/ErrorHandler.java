/*
 * Installs a process-wide uncaught-exception handler that logs each crash with its thread name and
 * then passes it to the handler saved by init(), so init() must run before setup() for crashes to
 * be passed on.
 */
package com.belrinex.cleanmaster.errorhandle;

import android.util.Log;

/**
 * Logs uncaught exceptions and hands them on to the handler that was the process's default
 * before setup().
 */
public class ErrorHandler {
    private static Thread.UncaughtExceptionHandler defaultHandler;

    public static void init() {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    public static void setup() {
        // Captured now, so a later init() cannot make the new handler call itself.
        final Thread.UncaughtExceptionHandler previous = defaultHandler;
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            Log.e("ErrorHandler", "Uncaught exception in thread " + thread.getName(), e);
            // If init() was never called, or no default handler existed at that time, a crash is
            // only logged.
            if (previous != null) {
                previous.uncaughtException(thread, e);
            }
        });
    }
}
