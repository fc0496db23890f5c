/*
 * Supplies the host's IHostBinderFetcher as a lambda that ignores the module name it is given.
 */
package elrerex;

import com.qihoo360.replugin.IHostBinderFetcher;

public class HostBinderFactory {
    /**
     * The host serves no module of its own to plugins yet, so every query answers null.
     */
    public static IHostBinderFetcher create() {
        return module -> null;
    }
}
