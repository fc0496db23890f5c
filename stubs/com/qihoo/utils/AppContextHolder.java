/*
 * Stand-in for the maker's context holder (not served): it keeps the context it is given.
 */
package com.qihoo.utils;

import android.app.Application;
import android.content.Context;

public class AppContextHolder {
    private static Context context;

    public static void init(Context context, Application application) {
        AppContextHolder.context = context;
    }

    public static Context getContext() {
        return context;
    }
}
