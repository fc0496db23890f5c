/*
 * Exposes one shared client for an authorization-guide plugin. On first use it checks that the
 * plugin is installed and that InternetPolicy does not intercept network use, looks up the
 * plugin's binder through Factory.query, wraps it as an AuthGuiderService and calls initialize
 * with a status callback and a check callback. Status reports from the plugin enter through that
 * callback and are passed to every listener added with registerListener. The three public queries
 * all go through AuthGuiderService.invoke with a method-name string and read the "result" entry of
 * the returned Bundle; they fall back to 0, false or null when the service is absent, the call
 * throws RemoteException or no Bundle comes back.
 */
package elrerex;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.qihoo.utils.MultiProcessInitializer;
import com.qihoo360.i.Factory;

import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 授权引导插件启动相关类
 * 对外接口
 */

public class AuthGuiderClient {

    private String TAG;

    /**
     * Volatile so that a thread seeing a non-null value in the unlocked check of getInstance also
     * sees the fields the constructor wrote.
     */
    private static volatile AuthGuiderClient instance;

    private AuthGuiderService authGuiderService;
    private Context context;
    private Queue<AuthStatusCallback> listeners;

    /**
     * Only the first call's tag, context and init reach the constructor; later calls return the
     * same instance and ignore their arguments. The constructor, including its binder calls, runs
     * while holding the class lock, so concurrent first callers wait for it.
     */
    public static AuthGuiderClient getInstance(String tag, Context context, boolean init) {
        if (instance == null) {
            synchronized (AuthGuiderClient.class) {
                if (instance == null) {
                    instance = new AuthGuiderClient(tag, context, init);
                }
            }
        }
        return instance;
    }

    private AuthGuiderClient(String backTag, Context appContext, boolean init) {
        // Prefix for the debug and error log entries this instance writes.
        TAG = backTag + ".AuthGuiderExport";
        context = appContext;

        // Created before initialize is called, so a status report arriving during or after
        // initialize finds an empty queue rather than null; reports that arrive before any
        // registerListener call reach no one.
        listeners = new ConcurrentLinkedQueue<>();

        boolean isPluginInstalled = PluginHelper.isPluginInstalled("com.qihoo360.mobilesafe.authguider");
        if (MultiProcessInitializer.isDebug()) {
            MultiProcessInitializer.debug("shouldInterceptInternet", InternetPolicy.shouldInterceptInternet() + "");
        }
        IBinder iBinder = null;
        // When either check fails, authGuiderService stays null, and every query below returns its
        // default without touching the binder.
        if (isPluginInstalled && !InternetPolicy.shouldInterceptInternet()) {
            try {
                iBinder = Factory.query("com.qihoo360.mobilesafe.authguider", "IAuthGuiderInterfaceImpl");
                if (iBinder != null) {
                    // If the binder belongs to this process, asInterface returns the local object
                    // and later calls are direct; otherwise they are marshalled through the proxy.
                    authGuiderService = AuthGuiderService.AuthGuiderServiceStub.asInterface(iBinder);

                    // The init flag is passed as isSelfRestartGuideEnabled; the boolean that
                    // initialize returns is not read.
                    authGuiderService.initialize(init, new AuthStatusCallback.AuthStatusCallbackStub() {
                        @Override
                        public void onAuthStatus(int tag, int status, String authFailUrl) throws RemoteException {
                            dispatchStatus(tag, status, authFailUrl);
                        }
                    }, new AuthCheckCallback.AuthCheckCallbackStub() {
                        // This check callback reports itself unavailable and answers
                        // getCheckResult with null, so the plugin gets no check data from this
                        // client.
                        @Override
                        public boolean isAvailable() throws RemoteException {
                            return false;
                        }

                        @Override
                        public byte[] getCheckResult(String source, List<String> oemToCheckResult, long time) throws RemoteException {
                            return null;
                        }
                    });

                }
            } catch (Throwable t) {
                // Any failure, including one thrown by initialize after the service was assigned,
                // clears the field, so the client behaves as if no plugin were present.
                authGuiderService = null;
                if (MultiProcessInitializer.isDebug()) {
                    MultiProcessInitializer.error(TAG, "AuthGuiderExport", t);
                }
            }
        }

        if (MultiProcessInitializer.isDebug()) {
            MultiProcessInitializer.debug(TAG, "AuthGuiderExport.isPluginInstalled = "
                    + isPluginInstalled + ", pluginVersionCode = " + PluginHelper.getPluginVersionCode("com.qihoo360.mobilesafe.authguider")
                    + ", mAuthGuiderPlugin = " + authGuiderService + ", iBinder = " + iBinder);
        }
    }

    /**
     * There is no duplicate check: adding the same listener twice makes it receive each status
     * twice.
     */
    public void registerListener(AuthStatusCallback listener) {
        listeners.add(listener);
    }

    /**
     * Walks the concurrent queue's iterator, which tolerates registrations made during the walk. A
     * RemoteException from one listener is printed and the loop moves on to the next; other
     * exceptions leave the loop and reach the caller of onAuthStatus.
     */
    private void dispatchStatus(int tag, int status, String authFailUrl) {
        for (Iterator<AuthStatusCallback> iterator = listeners
                .iterator(); iterator.hasNext(); ) {
            AuthStatusCallback listener = iterator.next();
            try {
                listener.onAuthStatus(tag, status, authFailUrl);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 查询授权状态
     *
     * @param authFlag 授权类型
     */
    public int queryAuthStatus(int authFlag) {
        // This default is returned when there is no service, the call fails, the Bundle is null or
        // the Bundle holds no int under "result".
        int status = 0;
        if (authGuiderService != null) {
            try {
                // The flag travels as its decimal text, e.g. authFlag 3 becomes "3"; the options
                // Bundle is always null.
                Bundle bundle = authGuiderService.invoke("queryAuthStatus", String.valueOf(authFlag), null);
                if (bundle != null) {
                    status = bundle.getInt("result", 0);
                }
            } catch (RemoteException e) {
                if (MultiProcessInitializer.isDebug()) {
                    MultiProcessInitializer.error(TAG, "queryAuthStatus", e);
                }
            }

        }
        return status;
    }

    /**
     * 启动授权引导
     *
     * @param authFlag 授权类型
     */
    public boolean startAuthGuide(int authFlag) {
        boolean result = false;
        // Unlike queryAuthStatus, the null check sits inside the try, with the same outcome: false
        // unless the plugin answers with a Bundle holding true under "result".
        try {
            if (authGuiderService != null) {
                Bundle bundle = authGuiderService.invoke("startAuthGuide", String.valueOf(authFlag), null);
                if (bundle != null) {
                    result = bundle.getBoolean("result", false);
                }
            }
        } catch (RemoteException e) {
            if (MultiProcessInitializer.isDebug()) {
                MultiProcessInitializer.error(TAG, "startAuthGuide", e);
            }
        }
        return result;
    }

    /**
     * 获取插件里的 String 配置值
     */
    public String getStringXmlValue(String key) {
        String value = null;
        if (authGuiderService != null) {
            try {
                // The key is sent unchanged as the string parameter of invoke.
                Bundle bundle = authGuiderService.invoke("getStringXmlValue", key, null);

                if (bundle != null) {
                    // Bundle.getString yields null when "result" is missing, the same value
                    // returned when there is no service.
                    value = bundle.getString("result");
                }
            } catch (RemoteException e) {
                if (MultiProcessInitializer.isDebug()) {
                    MultiProcessInitializer.error(TAG, "getStringXmlValue", e);
                }
            }
        }
        return value;
    }

}
