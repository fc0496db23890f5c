/*
 * Asks the system to start KeepAliveService; starting it while it already runs only delivers one
 * more start command to it.
 */
package com.belrinex.cleanmaster.keepalive;

import android.content.Context;
import android.content.Intent;

public class KeepAliveManager {
    /**
     * Starts the sticky keep-alive service, which the manifest runs in the ":daemon" process.
     */
    public static void start(Context context) {
        context.startService(new Intent(context, KeepAliveService.class));
    }
}
