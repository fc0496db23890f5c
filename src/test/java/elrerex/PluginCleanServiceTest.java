/*
 * Checks that the PluginCleanService returned by PluginCleanServiceStub.asInterface passes each
 * call on to the plugin behind it. startClean must arrive once, handleIntent must deliver the
 * intent with its extras or a null intent, and getCleanResult must return the plugin's current
 * bundle or null.
 */
package elrerex;

import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class PluginCleanServiceTest {
    /** The clean plugin's side, as its caller hands it in. */
    private static class CleanPlugin extends PluginCleanService.PluginCleanServiceStub {
        int cleans;
        /**
         * Starts non-null so that the null check after handleIntent(null) proves null was passed
         * through rather than never delivered.
         */
        Intent handled = new Intent("not handled");
        Bundle result;

        @Override
        public android.os.IBinder asBinder() {
            // Returning itself as the binder lets asInterface be called on the plugin object
            // directly.
            return this;
        }

        @Override
        public void startClean() {
            cleans++;
        }

        @Override
        public void handleIntent(Intent intent) {
            handled = intent;
        }

        @Override
        public Bundle getCleanResult() {
            return result;
        }
    }

    @Test
    public void callsReachThePluginThroughTheProxy() throws Exception {
        CleanPlugin plugin = new CleanPlugin();
        PluginCleanService service = PluginCleanService.PluginCleanServiceStub.asInterface(plugin);

        service.startClean();
        assertEquals(1, plugin.cleans);

        service.handleIntent(new Intent("clean.junk").putExtra("size", 42));
        assertEquals("clean.junk", plugin.handled.getAction());
        // The int extra must survive the trip to the plugin, not just the action.
        assertEquals(42, plugin.handled.getIntExtra("size", 0));
        service.handleIntent(null);
        assertNull(plugin.handled);

        assertNull(service.getCleanResult());
        plugin.result = new Bundle();
        plugin.result.putLong("cleaned", 1024L);
        // The bundle set after the first call is what the next call returns, so each call reads
        // the plugin afresh.
        assertEquals(1024L, service.getCleanResult().getLong("cleaned"));
    }
}
