/*
 * Stand-in for the maker's network receiver (not served): it registers for connectivity changes
 * and logs them.
 */
package com.qihoo.utils.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.util.Log;

public class NetworkChangeBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "NetworkChange";

    public static void register(Context context, String daemonProcessName) {
        context.registerReceiver(new NetworkChangeBroadcastReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        Log.i(TAG, "registered, daemon process " + daemonProcessName);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i(TAG, "network changed");
    }
}
