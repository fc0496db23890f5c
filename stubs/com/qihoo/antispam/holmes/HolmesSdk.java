/*
 * Stand-in for the maker's Holmes anti-fraud SDK (not served): init logs that it started.
 */
package com.qihoo.antispam.holmes;

import android.content.Context;
import android.util.Log;

import com.qihoo.antispam.holmes.config.HolmesConfig;

public class HolmesSdk {
    public static void init(Context context, HolmesConfig config) {
        Log.i("HolmesSdk", "init, channel " + config.mChannel + ", debug " + config.mDebugMode);
    }
}
