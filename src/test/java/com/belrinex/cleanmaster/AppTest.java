/*
 * Starts the Application under Robolectric in the main, daemon or another named process and checks
 * which parts each start sets up: the context holder, the stat agent, the plugin framework, the
 * auth-guider client, the crash handler, the safe-mode exit, Holmes and keep-alive. Because the
 * application is created lazily, start() opens the process name before asking for it. The checks
 * read ShadowLog tags, started services, sent broadcasts and the privacy preferences file. Statics
 * that outlive a single test are reset around each one.
 */
package com.belrinex.cleanmaster;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.belrinex.cleanmaster.keepalive.KeepAliveService;
import com.qihoo.utils.AccountManager;
import com.qihoo.utils.AppContextHolder;
import com.qihoo.utils.PreferenceUtils;
import com.qihoo.utils.SafeModeChecker;
import com.qihoo360.mobilesafe.report.ReportClient;
import com.qihoo360.replugin.RePlugin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import static elrerex.TestPlugins.authGuiderClient;
import static elrerex.TestPlugins.install;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * App started by Robolectric as Android starts it, in a process of the name each test picks.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppTest {
    /**
     * Process names used here: the package name for the main process, and the same name with the
     * ':daemon' suffix.
     */
    private static final String MAIN = "com.belrinex.weather";
    private static final String DAEMON = "com.belrinex.weather:daemon";
    /**
     * Set by start() and closed in tearDown, so the next test does not inherit the name.
     */
    private NamedProcess process;

    /**
     * The report hook, the login state and the auth-guider client's stored instance live in
     * statics or singletons, so each is cleared before the app starts.
     */
    @Before
    public void setUp() throws Exception {
        ReportClient.iNewsStat = null;
        AccountManager.getInstance().setLoggedIn(false);
        authGuiderClient().set(null, null);
    }

    @After
    public void tearDown() {
        if (process != null) {
            process.close();
        }
        AccountManager.getInstance().setLoggedIn(false);
    }

    /**
     * A null name leaves the process name as Robolectric sets it; the application is built at this
     * first request, under the name just opened.
     */
    private Application start(String processName) throws Exception {
        if (processName != null) {
            process = new NamedProcess(processName);
        }
        return RuntimeEnvironment.getApplication();
    }

    /** The app started again in the same process, as after the user agreed on an earlier run. */
    private App restart(Application first) {
        // A second App on the first one's base context runs onCreate again, sharing the same files
        // and preferences.
        App app = new App();
        app.attachBaseContext(first.getBaseContext());
        app.onCreate();
        return app;
    }

    /**
     * Only the message texts, in log order, so whole lists can be compared exactly.
     */
    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * True once the app has stored the agreement flag; false when the file or the key is missing.
     */
    private static boolean agreementRecorded(Context context) {
        return context.getSharedPreferences("privacy_agreement", Context.MODE_PRIVATE).getBoolean("KEY_AGREEMENT_HAS_SHOWED", false);
    }

    @Test
    public void mainProcessStartSetsUpEveryPart() throws Exception {
        // The recorder must be the default handler before start(), so the app's init() saves it as
        // the handler that crashes are passed on to.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Throwable[] handedOn = new Throwable[1];
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn[0] = e);
        try {
            Application app = start(MAIN);
            idle();
            assertSame(app, AppContextHolder.getContext());
            // Exact lists: each of these tags logs exactly one line in the main process.
            assertEquals(Collections.singletonList("authority com.belrinex.weather.MultiprocessSharedPreferences"), logs("MultiProcessesSP"));
            assertEquals(Collections.singletonList("registered, daemon process " + DAEMON), logs("NetworkChange"));
            assertTrue(logs("QHStatAgent").contains("init"));
            assertTrue(logs("QHConfig").contains("safe model on"));
            assertTrue(logs("RePlugin").contains("host binder fetcher registered"));
            // The main process logs three RePlugin lines, against the single line the daemon logs.
            assertEquals(3, logs("RePlugin").size());
            assertNotNull(authGuiderClient().get(null));

            RuntimeException crash = new RuntimeException("boom");
            // Calls the installed handler directly instead of crashing a thread; it must log once
            // and hand the very same throwable to the recorder.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            assertSame(crash, handedOn[0]);
            assertEquals(1, ShadowLog.getLogsForTag("ErrorHandler").size());

            // iNewsStat is set only in the main process, and its events reach the stat-agent log
            // as 'event', the name, then the map.
            ReportClient.iNewsStat.onEvent("news_click", Collections.singletonMap("from", "plugin"));
            assertTrue(logs("QHStatAgent").contains("event news_click {from=plugin}"));
            // Safe mode is on until the user agrees: no Holmes, no agreement yet.
            assertTrue(logs("HolmesSdk").isEmpty());
            assertFalse(agreementRecorded(app));
        } finally {
            // Puts back the runner's own handler whatever the outcome.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void startOutsideSafeModeStartsHolmesAndRecordsTheAgreement() throws Exception {
        Application first = start(MAIN);
        // Stored while the first app runs, so the restarted app reads safe mode as off; logs are
        // cleared so only the restart's lines are counted.
        PreferenceUtils.put("SAFE_MODE", false);
        ShadowLog.clear();
        restart(first);
        assertTrue(logs("QHConfig").contains("safe model off"));
        assertEquals(1, logs("HolmesSdk").size());
        assertTrue(agreementRecorded(first));
    }

    @Test
    public void exitSafeModeBroadcastEndsSafeModeOnce() throws Exception {
        Application app = start(MAIN);
        assertTrue(SafeModeChecker.isSafeMode());
        // Simulates the agreement broadcast; idle() delivers it through the main looper.
        app.sendBroadcast(new Intent("com.android.safemode.action.EXIT_SAFE_MODE"));
        idle();
        assertFalse(SafeModeChecker.isSafeMode());
        assertTrue(logs("QHConfig").contains("safe model off"));
        assertEquals(1, logs("HolmesSdk").size());
        assertTrue(agreementRecorded(app));

        // A second broadcast must not start Holmes again, so the count stays at 1.
        app.sendBroadcast(new Intent("com.android.safemode.action.EXIT_SAFE_MODE"));
        idle();
        assertEquals(1, logs("HolmesSdk").size());
    }

    @Test
    public void daemonProcessStartsTheUpdateServiceOnceAgreed() throws Exception {
        Application app = start(DAEMON);
        // Installed before the broadcast, so the daemon can start the plugin manager's
        // UpdateService once safe mode ends.
        install("com.qihoo.appstore.plugin.manager");
        // The daemon registers only the host binder fetcher and gets no report hook, but it still
        // gets an auth-guider client.
        assertEquals(Collections.singletonList("host binder fetcher registered"), logs("RePlugin"));
        assertNull(ReportClient.iNewsStat);
        assertNotNull(authGuiderClient().get(null));

        app.sendBroadcast(new Intent("com.android.safemode.action.EXIT_SAFE_MODE"));
        idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(new ComponentName("com.qihoo.appstore.plugin.manager", "com.qihoo.appstore.plugin.manager.service.UpdateService"), started.getComponent());
        // Ending safe mode here starts the service but leaves the agreement flag unwritten.
        assertFalse(agreementRecorded(app));
    }

    @Test
    public void otherProcessGetsOnlyTheCommonPart() throws Exception {
        // A name that is neither the main process nor the daemon.
        Application app = start("com.belrinex.weather:other");
        idle();
        assertSame(app, AppContextHolder.getContext());
        assertTrue(logs("QHStatAgent").contains("init"));
        assertTrue(logs("RePlugin").isEmpty());
        assertNull(ReportClient.iNewsStat);
        assertNull(authGuiderClient().get(null));
    }

    @Test
    public void pluginLoadFailureIsReported() throws Exception {
        start(MAIN);
        // Fetching a plugin that is not installed returns null and reports a load failure, with a
        // reason and an action that names the plugin.
        assertNull(RePlugin.fetchContext("accounts"));
        assertTrue(logs("QHStatAgent").contains("event load_plugin_failed {reason=plugin not installed, action=load_failed_accounts}"));
    }

    @Test
    public void aliveMarkerStartsKeepAliveAtOnce() throws Exception {
        Application first = start(DAEMON);
        // Without the marker file, starting the daemon starts no service.
        assertNull(shadowOf(first).getNextStartedService());
        // Creating start_alive in the files directory marks keep-alive as wanted at the next
        // start.
        assertTrue(new File(first.getFilesDir(), "start_alive").createNewFile());
        restart(first);
        // Started during the restart's onCreate, with no idle() needed.
        assertEquals(new ComponentName(first, KeepAliveService.class), shadowOf(first).getNextStartedService().getComponent());
    }

    @Test
    public void startAliveBroadcastStartsKeepAliveOutsideTheMainProcessOnce() throws Exception {
        Application app = start(DAEMON);
        app.sendBroadcast(new Intent("com.weather.action.START_ALIVE"));
        idle();
        // The first broadcast starts keep-alive, and the second one starts nothing.
        assertEquals(new ComponentName(app, KeepAliveService.class), shadowOf(app).getNextStartedService().getComponent());
        app.sendBroadcast(new Intent("com.weather.action.START_ALIVE"));
        idle();
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void mainProcessOnAliveDeletesTheMarkerAndStartsKeepAliveOnlyWhenLoggedIn() throws Exception {
        Application app = start(MAIN);
        File marker = new File(app.getFilesDir(), "start_alive");
        assertTrue(marker.createNewFile());
        // idle() runs the posted alive callback, which deletes the marker; while logged out it
        // starts no service and sends no broadcast.
        idle();
        assertFalse(marker.exists());
        assertNull(shadowOf(app).getNextStartedService());
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());

        // Logged in, with a fresh marker and a restart; services started before the idle are
        // cleared, so the check sees only those started by the alive callback.
        AccountManager.getInstance().setLoggedIn(true);
        assertTrue(marker.createNewFile());
        restart(app);
        shadowOf(app).clearStartedServices();
        idle();
        assertFalse(marker.exists());
        assertEquals(new ComponentName(app, KeepAliveService.class), shadowOf(app).getNextStartedService().getComponent());
        // The alive callback also broadcasts START_ALIVE.
        assertEquals("com.weather.action.START_ALIVE", shadowOf(app).getBroadcastIntents().get(0).getAction());
        // The main process's own alive receiver does not start keep-alive a second time.
        assertNull(shadowOf(app).getNextStartedService());
    }
}
