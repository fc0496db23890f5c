/*
 * Stand-in for the maker's statistics SDK (not served): each event is logged with its map under
 * the tag QHStatAgent, which is its upload here.
 */
package com.qihoo.sdk.report;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class QHStatAgent {
    private static final String TAG = "QHStatAgent";

    public static void init(Context context) {
        Log.i(TAG, "init");
    }

    public static void setLoggingEnabled(boolean enabled) {
        Log.i(TAG, "logging " + (enabled ? "on" : "off"));
    }

    public static void setChannel(Context context, String channel) {
        Log.i(TAG, "channel " + channel);
    }

    public static void onError(Context context) {
        Log.i(TAG, "error reporting on");
    }

    public static void onEvent(Context context, String event, Map<String, String> map) {
        Log.i(TAG, "event " + event + " " + map);
    }
}
