/*
 * Stand-in for the maker's multi-process helper (not served): debug is AppConfig.DEBUG_MODE, and
 * messages go to the log.
 */
package com.qihoo.utils;

import android.content.Context;
import android.util.Log;

public class MultiProcessInitializer {
    public static void init(Context context) {
        Log.i("MultiProcess", "init " + context.getPackageName());
    }

    public static boolean isDebug() {
        return AppConfig.DEBUG_MODE;
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
