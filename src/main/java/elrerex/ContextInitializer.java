/*
 * A single static step that registers the given base context with AppContextHolder, passing null
 * as the second argument.
 */
package elrerex;

import android.content.Context;

import com.qihoo.utils.AppContextHolder;

public class ContextInitializer {
    /**
     * Gives the base context to AppContextHolder before the plugin framework starts, so code run
     * during its init has a context. App replaces it with itself right after.
     */
    public static void init(Context base) {
        AppContextHolder.init(base, null);
    }
}
