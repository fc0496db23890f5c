/*
 * Stand-in for the plugin framework's PluginServiceClient (the maker's code, not served): starts a
 * plugin's service when the plugin is installed.
 */
package com.qihoo360.replugin.component.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.qihoo360.replugin.RePlugin;

public class PluginServiceClient {
    public static ComponentName startService(Context context, Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null || !RePlugin.load(component.getPackageName())) {
            return null;
        }
        return context.startService(intent);
    }
}
