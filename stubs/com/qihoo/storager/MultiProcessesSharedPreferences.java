/*
 * Stand-in for the maker's multi-process preferences (not served): it logs the authority it is
 * given.
 */
package com.qihoo.storager;

import android.util.Log;

public class MultiProcessesSharedPreferences {
    public static void setAuthority(String authority) {
        Log.i("MultiProcessesSP", "authority " + authority);
    }
}
