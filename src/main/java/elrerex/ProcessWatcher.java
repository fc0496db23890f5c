package elrerex;

import android.os.Looper;

public class ProcessWatcher {
    public interface Listener {
        void onAlive();
    }

    /**
     * Called on the main thread while the process starts. The listener runs on the main thread
     * once, when its queue is first idle, that is when the process has finished starting.
     */
    public static void watch(final Listener listener) {
        Looper.myQueue().addIdleHandler(() -> {
            listener.onAlive();
            return false;
        });
    }
}
