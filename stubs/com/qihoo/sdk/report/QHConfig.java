/*
 * Stand-in for the maker's statistics SDK configuration (not served): it logs what it is told.
 */
package com.qihoo.sdk.report;

import android.content.Context;
import android.util.Log;

public class QHConfig {
    private static final String TAG = "QHConfig";

    public static void setDefaultSafeModel(Context context, boolean safeModel) {
        Log.i(TAG, "safe model " + (safeModel ? "on" : "off"));
    }

    public static void openAutoCollectNativeCrash() {
        Log.i(TAG, "native crash collection on");
    }
}
