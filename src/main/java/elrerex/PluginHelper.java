/*
 * Thin static wrappers that pass a plugin name to RePlugin to get its installed state and its
 * version code.
 */
package elrerex;

import com.qihoo360.replugin.RePlugin;

public class PluginHelper {
    public static boolean isPluginInstalled(String pluginName) {
        return RePlugin.isPluginInstalled(pluginName);
    }

    public static int getPluginVersionCode(String pluginName) {
        return RePlugin.getPluginVersion(pluginName);
    }
}
