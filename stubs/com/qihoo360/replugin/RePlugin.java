/*
 * Stand-in for the plugin framework's RePlugin (the maker's code, not served), written from this
 * app's calls. Plugins are not loaded from files: a plugin counts as installed when Android's
 * package manager knows a package of its name, and it then runs in the host's context. A call on a
 * plugin that is not installed reports onLoadPluginFailed to the callbacks of the host's config.
 */
package com.qihoo360.replugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class RePlugin {
    private static final String TAG = "RePlugin";
    static Context hostContext;
    static RePluginConfig config;
    private static IHostBinderFetcher hostBinderFetcher;
    private static final Map<String, ComponentName> hookingClasses = new HashMap<>();

    public static boolean isPluginInstalled(String pluginName) {
        return packageInfo(pluginName) != null;
    }

    public static int getPluginVersion(String pluginName) {
        PackageInfo info = packageInfo(pluginName);
        return info != null ? info.versionCode : -1;
    }

    /**
     * Whether the plugin can be used. When it can't, the host's callbacks are told why.
     */
    public static boolean load(String pluginName) {
        if (isPluginInstalled(pluginName)) {
            return true;
        }
        RePluginEventCallbacks callbacks = config != null ? config.getEventCallbacks() : null;
        if (callbacks != null) {
            callbacks.onLoadPluginFailed(pluginName, "plugin not installed");
        }
        return false;
    }

    public static Context fetchContext(String pluginName) {
        return load(pluginName) ? hostContext : null;
    }

    public static boolean startActivity(Context context, Intent intent, String pluginName, String activity) {
        if (!load(pluginName)) {
            return false;
        }
        try {
            // The intent starts exactly as given and activity only appears in the log, whereas the
            // library's own RePlugin.startActivity aims the intent at that activity of the named
            // plugin.
            context.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            Log.w(TAG, "start of " + activity + " failed", e);
            return false;
        }
    }

    public static void registerHostBinder(IHostBinderFetcher fetcher) {
        hostBinderFetcher = fetcher;
        Log.i(TAG, "host binder fetcher registered");
    }

    public static void registerHookingClass(String key, ComponentName target, Class<?> defaultClass) {
        hookingClasses.put(key, target);
        Log.i(TAG, "hooking class " + key + " -> " + target.flattenToShortString());
    }

    public static ComponentName createComponentName(String pluginName, String className) {
        return new ComponentName(pluginName, className);
    }

    private static PackageInfo packageInfo(String pluginName) {
        try {
            return hostContext.getPackageManager().getPackageInfo(pluginName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
