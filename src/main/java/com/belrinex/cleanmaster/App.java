/*
 * Acts as the plugin host's Application class, preparing every process before any plugin is used.
 * attachBaseContext sets static AppConfig values, the context holder, multi-process setup and the
 * shared-preferences authority. createConfig attaches a callback that reports failed plugin loads.
 * onCreate starts error handling and statistics, then decides on keep-alive through a
 * "start_alive" marker file in the files directory or a one-shot broadcast. It then runs
 * per-process setup, choosing the branch by the name read from /proc. While safe mode is on,
 * Holmes init and the privacy check wait until an exit-safe-mode broadcast arrives.
 */
package com.belrinex.cleanmaster;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.belrinex.cleanmaster.errorhandle.ErrorHandler;
import com.belrinex.cleanmaster.keepalive.KeepAliveManager;
import com.qihoo.antispam.holmes.HolmesSdk;
import com.qihoo.antispam.holmes.config.HolmesConfig;
import com.qihoo.sdk.report.QHConfig;
import com.qihoo.sdk.report.QHStatAgent;
import com.qihoo.storager.MultiProcessesSharedPreferences;
import com.qihoo.utils.AccountManager;
import com.qihoo.utils.AppConfig;
import com.qihoo.utils.AppContextHolder;
import com.qihoo.utils.ChannelUtils;
import com.qihoo.utils.FileUtils;
import com.qihoo.utils.MultiProcessInitializer;
import com.qihoo.utils.PreferenceUtils;
import com.qihoo.utils.SafeModeChecker;
import com.qihoo.utils.net.NetworkChangeBroadcastReceiver;
import com.qihoo360.mobilesafe.report.ReportClient;
import com.qihoo360.qos.QosSdk;
import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.RePluginApplication;
import com.qihoo360.replugin.RePluginConfig;
import com.qihoo360.replugin.RePluginEventCallbacks;
import com.qihoo360.replugin.component.service.PluginServiceClient;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.HashMap;
import java.util.Map;

import elrerex.ProcessWatcher;
import elrerex.HostBinderFactory;
import elrerex.SdkInitializer;
import elrerex.StartupHelper;
import elrerex.ContextInitializer;

public class App extends RePluginApplication {
    @Override // com.qihoo360.replugin.RePluginApplication
    protected void attachBaseContext(Context base) {
        // ContextInitializer runs on the raw base context before the superclass attach. initConfig
        // then fills the static AppConfig fields before the context holder and multi-process setup
        // run.
        ContextInitializer.init(base);
        super.attachBaseContext(base);
        initConfig();
        AppContextHolder.init(this, this);
        MultiProcessInitializer.init(this);
        // For package com.belrinex.weather the authority is
        // "com.belrinex.weather.MultiprocessSharedPreferences".
        MultiProcessesSharedPreferences.setAuthority(getPackageName() + ".MultiprocessSharedPreferences");
        NetworkChangeBroadcastReceiver.register(this, "com.belrinex.weather:daemon");
    }

    @Override // com.qihoo360.replugin.RePluginApplication
    protected RePluginConfig createConfig() {
        RePluginConfig config = super.createConfig();
        // Each failed plugin load is logged and sent as a "load_plugin_failed" event whose action
        // carries the plugin name. For example, a failure of "accounts" gives action
        // "load_failed_accounts" with the given reason.
        config.setEventCallbacks(new RePluginEventCallbacks(this) {
            @Override // com.qihoo360.replugin.RePluginEventCallbacks
            public void onLoadPluginFailed(String pluginName, String reason) {
                Log.i("ws001", "Plugin onLoadPluginFailed : " + pluginName + " reason : " + reason);
                Map<String, String> eventMap = new HashMap<>();
                eventMap.put("action", "load_failed_" + pluginName);
                eventMap.put("reason", reason);
                QHStatAgent.onEvent(App.this, "load_plugin_failed", eventMap);
            }
        });
        return config;
    }

    private void initConfig() {
        AppConfig.DEBUG_MODE = false;
        AppConfig.APP_PACKAGE = "com.belrinex.weather";
        AppConfig.BUILD_TYPE = "release";
        AppConfig.APP_NAME = "WeatherMaster";
        AppConfig.APP_ID = 10708;
        AppConfig.VERSION_NAME = "1.7.8";
    }

    @Override // android.app.Application
    public void onCreate() {
        super.onCreate();
        ErrorHandler.init();
        // Safe mode is read once here. It decides whether initStatistics runs Holmes and whether
        // the privacy check runs now. If it is on, both steps are left to the receiver registered
        // next.
        boolean isSafeMode = SafeModeChecker.isSafeMode();
        initStatistics(isSafeMode);
        if (isSafeMode) {
            registerSafeModeReceiver();
        }
        // The marker file decides the keep-alive path. If it exists, keep-alive starts at once in
        // every process. Otherwise each process waits for the START_ALIVE broadcast. The main
        // process's onAlive callback deletes the marker in both of its branches.
        if (new File(getFilesDir(), "start_alive").exists()) {
            KeepAliveManager.start(this);
        } else {
            registerAliveReceiver();
        }
        String packageName = getPackageName();
        String processName = getProcessName();
        // The main process is the one whose name equals the package name. If getProcessName fails
        // it returns null, both comparisons are false, and the process falls through to
        // initOtherProcess.
        if (TextUtils.equals(packageName, processName)) {
            initMainProcess();
        } else if (TextUtils.equals("com.belrinex.weather:daemon", processName)) {
            initDaemonProcess();
        } else {
            initOtherProcess();
        }
        if (!isSafeMode) {
            StartupHelper.checkPrivacyAgreement(this);
        }
    }

    /**
     * One-shot receiver. On the exit broadcast it clears the stored SAFE_MODE flag and turns the
     * statistics safe model off. It then runs the Holmes init and privacy check that onCreate
     * skipped, and unregisters itself so this happens at most once per process.
     */
    private void registerSafeModeReceiver() {
        IntentFilter safeModeFilter = new IntentFilter("com.android.safemode.action.EXIT_SAFE_MODE");
        registerReceiver(new BroadcastReceiver() {
            @Override // android.content.BroadcastReceiver
            public void onReceive(Context context, Intent intent) {
                PreferenceUtils.put("SAFE_MODE", false);
                QHConfig.setDefaultSafeModel(App.this, false);
                App.this.initHolmes(App.this);
                StartupHelper.checkPrivacyAgreement(App.this);
                App.this.unregisterReceiver(this);
            }
        }, safeModeFilter);
    }

    /**
     * Registered and unregistered on the application context, so the receiver fires once.
     */
    private void registerAliveReceiver() {
        IntentFilter startAliveFilter = new IntentFilter("com.weather.action.START_ALIVE");
        getApplicationContext().registerReceiver(new BroadcastReceiver() {
            @Override // android.content.BroadcastReceiver
            public void onReceive(Context context, Intent intent) {
                // The main process is skipped because its onAlive callback starts keep-alive
                // itself before sending this broadcast. A null process name counts as non-main, so
                // keep-alive still starts.
                if (!TextUtils.equals(App.this.getPackageName(), App.getProcessName())) {
                    KeepAliveManager.start(App.this);
                }
                App.this.getApplicationContext().unregisterReceiver(this);
            }
        }, startAliveFilter);
    }

    private void initMainProcess() {
        // When the watcher reports alive and the user is logged in, the marker is deleted and
        // keep-alive starts here. START_ALIVE is then broadcast so the other processes' receivers
        // start it too. When not logged in, only the marker is deleted, and any error is printed
        // and ignored.
        ProcessWatcher.watch(new ProcessWatcher.Listener() {
            @Override // elrerex.ProcessWatcher.Listener
            public void onAlive() {
                if (AccountManager.getInstance().isLoggedIn()) {
                    FileUtils.delete(new File(App.this.getFilesDir(), "start_alive"));
                    KeepAliveManager.start(AppContextHolder.getContext());
                    App.this.getApplicationContext().sendBroadcast(new Intent("com.weather.action.START_ALIVE"));
                    return;
                }
                try {
                    new File(App.this.getFilesDir(), "start_alive").delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        SdkInitializer.init();
        RePlugin.registerHostBinder(HostBinderFactory.create());
        // Plugin-side report events are forwarded unchanged to the statistics agent through this
        // static listener.
        ReportClient.iNewsStat = new ReportClient.NewsStatListener() {
            @Override // com.qihoo360.mobilesafe.report.ReportClient.NewsStatListener
            public void onEvent(String event, Map<String, String> map) {
                QHStatAgent.onEvent(App.this, event, map);
            }
        };
        // Two host activity names built from the package name are mapped to activities inside
        // plugins, with MainActivity.class passed as the default class for each.
        RePlugin.registerHookingClass(getPackageName() + ".wxapi.WXEntryActivity", RePlugin.createComponentName("accounts", "com.qihoo360.mobilesafe.wxapi.view.WXEntryActivity"), MainActivity.class);
        RePlugin.registerHookingClass(getPackageName() + ".wxapi.WXPayEntryActivity", RePlugin.createComponentName("com.belrinex.cleanmaster.plugin.clean", "com.qihoo.appstore.reward.pay.WXPayEntryActivity"), MainActivity.class);
    }

    public static void postStartUpdateService(Context context) {
        // Posting to the main looper lets callers on any thread start the plugin update service
        // from the main thread.
        new Handler(context.getMainLooper()).post(() -> startUpdateService(context));
    }

    private static void startUpdateService(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.qihoo.appstore.plugin.manager", "com.qihoo.appstore.plugin.manager.service.UpdateService"));
        PluginServiceClient.startService(context, intent);
    }

    /**
     * The daemon gets the same SDK init and host binder as the main process, but no process
     * watcher, report listener or hooking classes.
     */
    private void initDaemonProcess() {
        SdkInitializer.init();
        RePlugin.registerHostBinder(HostBinderFactory.create());
    }

    private void initOtherProcess() {
    }

    public static String getProcessName() {
        try {
            // cmdline is NUL-separated. readLine() plus trim() drops trailing NULs, so
            // "com.belrinex.weather:daemon\0" becomes "com.belrinex.weather:daemon". Any failure,
            // including an empty file, returns null.
            File file = new File("/proc/" + android.os.Process.myPid() + "/cmdline");
            BufferedReader reader = new BufferedReader(new FileReader(file));
            String processName = reader.readLine().trim();
            reader.close();
            return processName;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void initStatistics(boolean isSafeMode) {
        // Below API 23 the MSA part of the QoS SDK is disabled. The rest of statistics setup runs
        // on every level, with the safe-mode flag passed through to QHConfig.
        if (Build.VERSION.SDK_INT < 23) {
            QosSdk.disableMsaSdk();
        }
        QosSdk.enableLog(false);
        QHStatAgent.init(this);
        QHStatAgent.setLoggingEnabled(false);
        QHStatAgent.setChannel(this, ChannelUtils.getChannel(this));
        QHConfig.setDefaultSafeModel(this, isSafeMode);
        QHConfig.openAutoCollectNativeCrash();
        QHStatAgent.onError(this);
        if (!isSafeMode) {
            initHolmes(this);
        }
        // ErrorHandler.init ran first in onCreate; setup runs only after statistics and native
        // crash collection are configured.
        ErrorHandler.setup();
    }

    /**
     * Called either from initStatistics outside safe mode or once from the safe-mode receiver, so
     * Holmes is initialised only when safe mode is off.
     */
    private void initHolmes(Context context) {
        HolmesConfig config = new HolmesConfig();
        config.mDebugMode = false;
        config.mAppkey = "YOUR_HOLMES_APP_KEY";
        config.mChannel = ChannelUtils.getChannel(context);
        HolmesSdk.init(context, config);
    }
}
