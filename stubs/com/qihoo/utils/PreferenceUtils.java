/*
 * Stand-in for the maker's preference utilities (not served): the default shared preferences of
 * AppContextHolder's context, and named ones of a given context.
 */
package com.qihoo.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceUtils {
    private static SharedPreferences defaults() {
        return PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getContext());
    }

    public static void put(String key, boolean value) {
        defaults().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return defaults().getBoolean(key, defaultValue);
    }

    public static void setBoolean(String prefsName, Context context, String key, boolean value) {
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
