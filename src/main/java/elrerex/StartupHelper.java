/*
 * Holds two static startup steps. One sends a broadcast Intent with a fixed action string through
 * the given Application. The other acts by process name: in the main process it marks the
 * agreement as shown in preferences, and in the process named with the :daemon suffix it calls
 * App.postStartUpdateService.
 */
package elrerex;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.belrinex.cleanmaster.App;
import com.qihoo.utils.AppContextHolder;
import com.qihoo.utils.PreferenceUtils;

public class StartupHelper {
    public static void sendExitSafeModeBroadcast(Application app)
    {
        Intent intent = new Intent("com.android.safemode.action.EXIT_SAFE_MODE");
        app.sendBroadcast(intent);
    }

    public static void checkPrivacyAgreement(Context context) {
        String packageName = context.getPackageName();
        String processName = App.getProcessName();

        // The main process is the one whose name equals the package name; a process that matches
        // neither name does nothing.
        if (TextUtils.equals(packageName, processName)) {
            PreferenceUtils.setBoolean("privacy_agreement", AppContextHolder.getContext(), "KEY_AGREEMENT_HAS_SHOWED", true);
        } else if (TextUtils.equals("com.belrinex.weather:daemon", processName)) {
            App.postStartUpdateService(context);
        }
    }
}
