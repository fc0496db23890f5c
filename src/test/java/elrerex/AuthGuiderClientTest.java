/*
 * Runs AuthGuiderClient under Robolectric against the auth guider plugin's binder, which the
 * client reaches only when the plugin package is installed and safe mode is off. In the bound
 * case, guiding flag 7 must report status 1 to every listener, even after an earlier listener
 * throws. Statuses and strings must then come back from the plugin. When unbound, every call gives
 * its default.
 */
package elrerex;

import android.os.RemoteException;

import com.qihoo.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AuthGuiderClientTest {
    private static final String PLUGIN = "com.qihoo360.mobilesafe.authguider";

    @Before
    public void resetInstance() throws Exception {
        // Nulls the static instance field through reflection so the next client() is built afresh
        // against this test's preferences and packages.
        TestPlugins.authGuiderClient().set(null, null);
    }

    private static AuthGuiderClient client() {
        return AuthGuiderClient.getInstance("test", RuntimeEnvironment.getApplication(), true);
    }

    @Test
    public void boundClientGuidesAndTellsEveryListener() {
        // SafeModeChecker treats safe mode as on until SAFE_MODE is stored as false, so the bound
        // case must clear it first.
        PreferenceUtils.put("SAFE_MODE", false);
        TestPlugins.install(PLUGIN);
        AuthGuiderClient client = client();
        List<String> heard = new ArrayList<>();
        // This listener throws RemoteException; the one registered after it must still be told.
        client.registerListener(new AuthStatusCallback.AuthStatusCallbackStub() {
            @Override
            public void onAuthStatus(int tag, int status, String authFailUrl) throws RemoteException {
                throw new RemoteException("listener gone");
            }
        });
        client.registerListener(new AuthStatusCallback.AuthStatusCallbackStub() {
            @Override
            public void onAuthStatus(int tag, int status, String authFailUrl) {
                heard.add(tag + ":" + status + ":" + authFailUrl);
            }
        });
        // Before guiding, no status is kept for flag 7, so it reads 0.
        assertEquals(0, client.queryAuthStatus(7));
        assertTrue(client.startAuthGuide(7));
        assertEquals(List.of("7:1:null"), heard);
        // The plugin now holds 1 for flag 7, while flag 8 is still unset.
        assertEquals(1, client.queryAuthStatus(7));
        assertEquals(0, client.queryAuthStatus(8));
        assertEquals("Allow the permissions", client.getStringXmlValue("auth_guide_title"));
        // Keys the plugin does not know come back as null.
        assertNull(client.getStringXmlValue("no_such_key"));
    }

    private static void assertDefaults(AuthGuiderClient client) {
        assertFalse(client.startAuthGuide(7));
        assertEquals(0, client.queryAuthStatus(7));
        assertNull(client.getStringXmlValue("auth_guide_title"));
    }

    @Test
    public void clientStaysUnboundInSafeModeOrWithoutThePlugin() throws Exception {
        TestPlugins.install(PLUGIN);
        // Installed, but SAFE_MODE was never stored, so safe mode is on and the client gets none
        // of the plugin's answers.
        assertDefaults(client());

        // Runs the @Before step by hand to drop the client just made.
        resetInstance();
        PreferenceUtils.put("SAFE_MODE", false);
        // Safe mode is now off, but the plugin package is gone.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage(PLUGIN);
        assertDefaults(client());
    }
}
