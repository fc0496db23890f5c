/*
 * Stand-in for the plugin framework's Factory (the maker's code, not served): the binder a plugin
 * exports under a name is a new instance of the class <plugin>.<name> on the class path.
 */
package com.qihoo360.i;

import android.os.IBinder;

import com.qihoo360.replugin.RePlugin;

public class Factory {
    public static IBinder query(String pluginName, String binderName) {
        if (!RePlugin.load(pluginName)) {
            return null;
        }
        try {
            return (IBinder) Class.forName(pluginName + "." + binderName).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            return null;
        }
    }
}
