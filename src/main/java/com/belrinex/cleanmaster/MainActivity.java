/*
 * Acts as the host's entry activity, whose job is to hand off to the cleaning plugin's splash
 * screen and then finish. In safe mode each resume shows a privacy dialog, and agreeing broadcasts
 * an exit from safe mode before launching. Otherwise each resume runs a background task that
 * checks whether the plugin context can be fetched, reports a failure, and launches anyway.
 * Launching goes through a Runnable on a shared main-thread handler that retries while the plugin
 * will not start.
 */
package com.belrinex.cleanmaster;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.ArrayMap;
import android.util.Log;

import com.belrinex.weather.R;
import com.qihoo.sdk.report.QHStatAgent;
import com.qihoo.utils.SafeModeChecker;
import com.qihoo360.replugin.RePlugin;

import java.lang.ref.WeakReference;
import java.util.Map;

import elrerex.PrivacyDialog;
import elrerex.ResultCallback;
import elrerex.StartupHelper;

public class MainActivity extends Activity implements DialogInterface.OnClickListener, PrivacyDialog.OnAgreementClickListener {
    /**
     * Static, so only the first launch attempt in the whole process is delayed; later activity
     * instances launch at once.
     */
    private static boolean firstLaunch = true;
    /**
     * Shared by all instances and by PluginLauncher for its retry posts.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private PluginLauncher launchRunnable;
    private PrivacyDialog privacyDialog;

    @Override // android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.launchRunnable = new PluginLauncher(this);
        setContentView(R.layout.activity_main);
    }

    @Override // android.app.Activity
    protected void onResume() {
        super.onResume();
        if (SafeModeChecker.isSafeMode()) {
            // The dialog is created lazily once per activity and reused on later resumes. The
            // activity serves as its agree, cancel and link listener.
            if (this.privacyDialog == null) {
                this.privacyDialog = new PrivacyDialog(this);
                this.privacyDialog.setAgreeListener(this);
                this.privacyDialog.setCancelListener(this);
                this.privacyDialog.setAgreementListener(this);
            }
            if (!this.privacyDialog.isShowing()) {
                this.privacyDialog.show();
                return;
            }
            return;
        }
        // A new check task starts on every non-safe-mode resume, and its result comes back on the
        // main thread.
        new PluginCheckTask(pluginLoaded -> onPluginLoaded(pluginLoaded)).execute();
    }

    private void onPluginLoaded(Boolean pluginLoaded) {
        // A null or false result only adds an "asyncload" failure event; the launch is attempted
        // either way.
        if (pluginLoaded == null || !pluginLoaded) {
            Map<String, String> eventMap = new ArrayMap<>(2);
            eventMap.put("action", "asyncload");
            QHStatAgent.onEvent(this, "load_plugin_failed", eventMap);
        }
        tryLaunchPlugin();
    }

    @Override // android.app.Activity
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending delayed or retry run so the launcher stops once the activity is
        // destroyed.
        mainHandler.removeCallbacks(this.launchRunnable);
    }

    // The first launch is delayed by 500 ms; later ones run immediately.
    private boolean tryLaunchPlugin() {
        if (firstLaunch) {
            mainHandler.postDelayed(this.launchRunnable, 500L);
            firstLaunch = false;
            return false;
        }
        this.launchRunnable.run();
        return true;
    }

    @Override // elrerex.PrivacyDialog.OnAgreementClickListener
    public void onLinkClick(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        // A which value of 0 sends the exit-safe-mode broadcast and launches; any other value
        // closes the activity.
        if (which == 0) {
            StartupHelper.sendExitSafeModeBroadcast(getApplication());
            tryLaunchPlugin();
        } else {
            finish();
        }
    }

    /**
     * Holds the activity weakly and does nothing once it is gone or finishing. On success it
     * finishes the host activity.
     */
    private static class PluginLauncher implements Runnable {
        private int retryCount = 0;
        private WeakReference<Activity> activityRef;

        PluginLauncher(Activity host) {
            this.activityRef = new WeakReference<>(host);
        }

        @Override // java.lang.Runnable
        public void run() {
            Activity activity = this.activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.belrinex.cleanmaster.plugin.clean", "com.belrinex.cleanmaster.plugin.clean.ui.SplashActivity"));
                intent.putExtra("launchFromLauncher", true);
                boolean started = RePlugin.startActivity(activity, intent, "com.belrinex.cleanmaster.plugin.clean", "com.belrinex.cleanmaster.plugin.clean.ui.SplashActivity");
                Log.i("ws001", "com.belrinex.cleanmaster.plugin.clean Plugin start result: " + started);
                if (started) {
                    activity.finish();
                    return;
                }
                // Each failure counts once. The first three failures are retried after 1000 ms,
                // and the fourth makes retryCount 4, above 3. So at most four start attempts are
                // made before a "max_retry" event is sent and the activity finishes.
                this.retryCount++;
                if (this.retryCount > 3) {
                    Map<String, String> eventMap = new ArrayMap<>(2);
                    eventMap.put("action", "max_retry");
                    QHStatAgent.onEvent(activity, "load_plugin_failed", eventMap);
                    activity.finish();
                    return;
                }
                MainActivity.mainHandler.postDelayed(this, 1000L);
            }
        }
    }

    static class PluginCheckTask extends AsyncTask<Void, Void, Boolean> {
        private final ResultCallback<Boolean> callback;

        PluginCheckTask(ResultCallback<Boolean> callback) {
            this.callback = callback;
        }

        protected Boolean isPluginAvailable(Void... voids) {
            // A non-null plugin context is taken to mean the plugin is available.
            return RePlugin.fetchContext("com.belrinex.cleanmaster.plugin.clean") != null;
        }

        @Override // android.os.AsyncTask
        protected Boolean doInBackground(Void[] params) {
            return isPluginAvailable(params);
        }

        /**
         * Runs on the main thread after doInBackground and passes the result, which may be null,
         * to the callback.
         */
        protected void deliverResult(Boolean available) {
            super.onPostExecute(available);
            this.callback.accept(available);
        }

        @Override // android.os.AsyncTask
        protected void onPostExecute(Boolean available) {
            deliverResult(available);
        }
    }
}
