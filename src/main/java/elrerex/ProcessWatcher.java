/*
 * Defers a listener to the main thread's message queue.
 */
package elrerex;

import android.os.Handler;
import android.os.Looper;

public class ProcessWatcher {
    public interface Listener {
        void onAlive();
    }

    /**
     * Called while the process starts. The listener runs on the main thread once, after the
     * current message, that is when the process has finished starting.
     */
    public static void watch(final Listener listener) {
        // A null listener fails here at once with a NullPointerException, because the method
        // reference is bound when watch runs.
        new Handler(Looper.getMainLooper()).post(listener::onAlive);
    }
}
