/*
 * Stand-in for the maker's QoS SDK (not served): it logs what it is told.
 */
package com.qihoo360.qos;

import android.util.Log;

public class QosSdk {
    private static final String TAG = "QosSdk";

    public static void disableMsaSdk() {
        Log.i(TAG, "MSA SDK disabled");
    }

    public static void enableLog(boolean enabled) {
        Log.i(TAG, "log " + (enabled ? "on" : "off"));
    }
}
