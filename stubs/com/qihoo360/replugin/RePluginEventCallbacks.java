/*
 * Stand-in for the plugin framework's RePluginEventCallbacks (the maker's code, not served): the
 * events a host may override.
 */
package com.qihoo360.replugin;

import android.content.Context;

public class RePluginEventCallbacks {
    public RePluginEventCallbacks(Context context) {
    }

    public void onLoadPluginFailed(String pluginName, String reason) {
    }
}
