/*
 * A service that does no work and cannot be bound: every start returns START_STICKY so the system
 * recreates it after killing it, and onBind returns null.
 */
package com.belrinex.cleanmaster.keepalive;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Runs in the ":daemon" process and asks to be restarted when the system kills it.
 */
public class KeepAliveService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
