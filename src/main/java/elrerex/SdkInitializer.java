/*
 * Reads AppContextHolder's context at call time, so the client gets whatever context the holder
 * has been given by then.
 */
package elrerex;

import com.qihoo.utils.AppConfig;
import com.qihoo.utils.AppContextHolder;

public class SdkInitializer {
    /**
     * Creates this process's auth-guider client, which binds the plugin when it may.
     */
    public static void init() {
        AuthGuiderClient.getInstance(AppConfig.APP_NAME, AppContextHolder.getContext(), true);
    }
}
