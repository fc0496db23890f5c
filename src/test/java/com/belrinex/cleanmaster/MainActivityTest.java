/*
 * Runs MainActivity under Robolectric and checks its two paths. In safe mode it shows the privacy
 * dialog and waits for Agree or Cancel. Otherwise it checks for the clean plugin and starts its
 * SplashActivity, after 500 ms on a first launch or at once on a later one. A missing plugin is
 * reported and retried every second, four tries in all, before the activity finishes. Time moves
 * only when a test advances the main looper's clock, and the plugin check runs inline, so every
 * delay is exact.
 */
package com.belrinex.cleanmaster;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.belrinex.weather.R;
import com.qihoo.utils.PreferenceUtils;
import com.qihoo.utils.SafeModeChecker;

import elrerex.TestPlugins;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Package of the plugin whose splash screen is the launch target.
     */
    private static final String CLEAN = "com.belrinex.cleanmaster.plugin.clean";
    private static final ComponentName SPLASH = new ComponentName(CLEAN, CLEAN + ".ui.SplashActivity");
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The plugin check runs at once instead of on a pool thread; its result still comes back
        // through the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // firstLaunch is a private static on MainActivity that a launch clears, so it is set back
        // to true to make each test start as a first launch.
        Field firstLaunch = MainActivity.class.getDeclaredField("firstLaunch");
        firstLaunch.setAccessible(true);
        firstLaunch.set(null, true);
    }

    private static ActivityController<MainActivity> launch() {
        // Runs create, start and resume, then idle() to run the work posted during them, such as
        // the plugin check's result.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static void idleFor(long millis) {
        // Advances the fake clock and runs each delayed message that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static List<String> statEvents() {
        // Keeps only the stat-agent lines that record an event.
        return ShadowLog.getLogsForTag("QHStatAgent").stream().map(item -> item.msg).filter(msg -> msg.startsWith("event")).collect(Collectors.toList());
    }

    private static long launchAttempts() {
        // Each attempt to start the plugin logs one 'Plugin start result' line under tag ws001.
        return ShadowLog.getLogsForTag("ws001").stream().filter(item -> item.msg.contains("Plugin start result")).count();
    }

    @Test
    public void installedPluginSplashStartsHalfASecondLateAndTheActivityFinishes() {
        // With safe mode off there is no dialog, so the launch path runs.
        PreferenceUtils.put("SAFE_MODE", false);
        TestPlugins.install(CLEAN);
        MainActivity activity = launch().get();
        // At 499 ms the splash has not been started; one more millisecond reaches the 500 ms
        // delay.
        idleFor(499);
        assertNull(shadowOf(activity).getNextStartedActivity());
        idleFor(1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SPLASH, started.getComponent());
        assertTrue(started.getBooleanExtra("launchFromLauncher", false));
        assertTrue(activity.isFinishing());
        // A successful launch reports no stat event.
        assertTrue(statEvents().isEmpty());
    }

    @Test
    public void laterLaunchStartsAtOnce() {
        PreferenceUtils.put("SAFE_MODE", false);
        TestPlugins.install(CLEAN);
        launch();
        // The first launch completes and leaves firstLaunch false, so the second launch needs no
        // clock advance.
        idleFor(500);
        MainActivity second = launch().get();
        assertEquals(SPLASH, shadowOf(second).getNextStartedActivity().getComponent());
        assertTrue(second.isFinishing());
    }

    @Test
    public void missingPluginIsReportedAndTriedFourTimesOneSecondApart() {
        PreferenceUtils.put("SAFE_MODE", false);
        MainActivity activity = launch().get();
        // The async-load failure is the second event, with another event logged before it.
        assertEquals("event load_plugin_failed {action=asyncload}", statEvents().get(1));
        // Tries fall at 500, 1500, 2500 and 3500 ms, so at 3499 ms three have run and the activity
        // is still waiting.
        idleFor(500 + 3 * 1000 - 1);
        assertEquals(3, launchAttempts());
        assertFalse(activity.isFinishing());
        // The fourth try, at 3500 ms, is the last: the activity finishes and max_retry is
        // reported.
        idleFor(1);
        assertEquals(4, launchAttempts());
        assertTrue(activity.isFinishing());
        List<String> events = statEvents();
        assertEquals("event load_plugin_failed {action=max_retry}", events.get(events.size() - 1));
        // Five more seconds bring no fifth try.
        idleFor(5000);
        assertEquals(4, launchAttempts());
    }

    @Test
    public void destroyedActivityStopsTheLaunch() {
        PreferenceUtils.put("SAFE_MODE", false);
        ActivityController<MainActivity> controller = launch();
        // Destroyed before the 500 ms delay, so no try ever runs.
        controller.pause().stop().destroy();
        idleFor(5000);
        assertEquals(0, launchAttempts());
    }

    @Test
    public void safeModeShowsThePrivacyDialogWithTwoColouredLinks() {
        // SAFE_MODE is not set here, so the app is in safe mode and shows the dialog without
        // trying the plugin.
        MainActivity activity = launch().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(0, launchAttempts());
        TextView content = dialog.findViewById(R.id.privacy_agreement_content);
        Spanned text = (Spanned) content.getText();
        int linkColour = app.getColor(R.color.privacy_btn_bg);
        // Span arrays come back in text order, and each colour span must start where its clickable
        // span starts.
        ForegroundColorSpan[] colours = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        String[] labels = {"Contract", "Policy"};
        String[] urls = {"http://docs.example/html/tq/license.html", "http://docs.example/html/tq/privacy_statement.html"};
        for (int i = 0; i < 2; i++) {
            assertEquals(linkColour, colours[i].getForegroundColor());
            assertEquals(labels[i], text.subSequence(text.getSpanStart(colours[i]), text.getSpanEnd(colours[i])).toString());
            assertEquals(text.getSpanStart(colours[i]), text.getSpanStart(links[i]));
            // Clicking a link starts a VIEW intent for that link's address.
            links[i].onClick(content);
            Intent view = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(urls[i], view.getDataString());
        }
    }

    @Test
    public void agreeEndsSafeModeAndLaunchesThePlugin() {
        TestPlugins.install(CLEAN);
        MainActivity activity = launch().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Agree dismisses the dialog and sends the safe-mode exit broadcast at once; the launch
        // follows after the 500 ms delay.
        dialog.findViewById(R.id.privacy_agree).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("com.android.safemode.action.EXIT_SAFE_MODE", shadowOf(app).getBroadcastIntents().get(0).getAction());
        idleFor(500);
        assertFalse(SafeModeChecker.isSafeMode());
        assertEquals(SPLASH, shadowOf(activity).getNextStartedActivity().getComponent());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelFinishesWithoutLaunching() {
        MainActivity activity = launch().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancel finishes the activity with no broadcast and no try, so safe mode stays on.
        dialog.findViewById(R.id.privacy_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
        idleFor(5000);
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
        assertEquals(0, launchAttempts());
        assertTrue(SafeModeChecker.isSafeMode());
    }

    @Test
    public void privacyDialogIsReusedAndNotShownTwice() {
        ActivityController<MainActivity> controller = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Resuming while the dialog is showing does not show it a second time.
        controller.pause().resume();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        dialog.dismiss();
        // After a dismiss, resuming shows the same Dialog instance again.
        controller.pause().resume();
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(dialog.isShowing());
    }
}
