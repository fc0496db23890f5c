/*
 * install fills in only the package name, which is all the package manager needs to report the
 * plugin as installed, so its versionCode stays 0. authGuiderClient returns the private static
 * field itself, made accessible, and leaves the setting to the caller.
 */
package elrerex;

import android.content.pm.PackageInfo;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

/** Installs plugins as the package manager sees them, and clears the process's auth-guider client. */
public final class TestPlugins {
    public static void install(String pluginName) {
        PackageInfo info = new PackageInfo();
        info.packageName = pluginName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    public static Field authGuiderClient() throws NoSuchFieldException {
        Field instance = AuthGuiderClient.class.getDeclaredField("instance");
        instance.setAccessible(true);
        return instance;
    }
}
