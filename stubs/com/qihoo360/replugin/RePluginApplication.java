/*
 * Stand-in for the plugin framework's RePluginApplication (the maker's code, not served): it hands
 * the application and its createConfig() to RePlugin.
 */
package com.qihoo360.replugin;

import android.app.Application;
import android.content.Context;

public class RePluginApplication extends Application {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        RePlugin.hostContext = this;
        // A null from createConfig is stored as-is here; RePlugin's class substitutes a default
        // config.
        RePlugin.config = createConfig();
    }

    protected RePluginConfig createConfig() {
        return new RePluginConfig();
    }
}
