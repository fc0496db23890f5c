/*
 * Stand-in for the auth guider plugin's exported binder (the maker's plugin, not served), written
 * from AuthGuiderClient's calls. It keeps a status per auth flag, 0 until the flag is guided;
 * startAuthGuide grants the flag and reports it through the status callback.
 */
package com.qihoo360.mobilesafe.authguider;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;

import elrerex.AuthCheckCallback;
import elrerex.AuthGuiderService;
import elrerex.AuthStatusCallback;

public class IAuthGuiderInterfaceImpl extends AuthGuiderService.AuthGuiderServiceStub {
    private static final int STATUS_GRANTED = 1;
    private static final Map<String, String> STRINGS = new HashMap<>();

    static {
        STRINGS.put("auth_guide_title", "Allow the permissions");
        STRINGS.put("auth_guide_button", "Open settings");
    }

    private final Map<String, Integer> statuses = new HashMap<>();
    private AuthStatusCallback statusCallback;

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean initialize(boolean isSelfRestartGuideEnabled, AuthStatusCallback statusCallback, AuthCheckCallback authChecker) {
        this.statusCallback = statusCallback;
        return true;
    }

    @Override
    public Bundle invoke(String method, String param, Bundle options) throws RemoteException {
        Bundle result = new Bundle();
        switch (method) {
            case "queryAuthStatus":
                Integer status = statuses.get(param);
                result.putInt("result", status != null ? status : 0);
                return result;
            case "startAuthGuide":
                statuses.put(param, STATUS_GRANTED);
                if (statusCallback != null) {
                    statusCallback.onAuthStatus(Integer.parseInt(param), STATUS_GRANTED, null);
                }
                result.putBoolean("result", true);
                return result;
            case "getStringXmlValue":
                result.putString("result", STRINGS.get(param));
                return result;
            default:
                return null;
        }
    }
}
