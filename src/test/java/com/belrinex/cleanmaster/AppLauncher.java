/*
 * Drives one full launch under Robolectric, with the app's log lines sent to standard output. The
 * order of steps matters: the application is created lazily at its first request, so that request
 * has to come inside the NamedProcess block.
 */
package com.belrinex.cleanmaster;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a launcher does, in its main process, and runs it: the first start shows the
 * privacy dialog (saved as target/screen.png), the user agrees, and the main looper runs through
 * the app's timers. Everything the app logs is printed. Run by the README's start command; the
 * plain test run does not pick it up.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        // With LazyApplication ON, the application is built at the getApplication call below while
        // this name is open, and the block closes it even when a step fails.
        try (NamedProcess process = new NamedProcess("com.belrinex.weather")) {
            Context app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // The launcher activity comes from the manifest's launch intent, so it is never named
            // here; a package without one gives a null intent and makes this line throw.
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            // Runs the messages posted during startup, such as the deferred process-start
            // callback.
            shadowOf(Looper.getMainLooper()).idle();

            Dialog dialog = ShadowDialog.getLatestDialog();
            // A dialog has its own window, so its decor view is captured when one is showing, and
            // the activity's otherwise.
            View screen = dialog != null ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
            // createBitmap rejects a zero width or height, so the view must already have been laid
            // out by setup(); native graphics mode makes draw() render real pixels.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // The target directory must exist relative to the working directory, or the stream
            // fails to open.
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen saved to target/screen.png");

            if (dialog != null) {
                System.out.println("the user taps Agree");
                dialog.findViewById(com.belrinex.weather.R.id.privacy_agree).performClick();
            }
            // Advances the looper's clock by ten seconds and runs every delayed message that falls
            // due in that span.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            System.out.println("activity finished: " + activity.isFinishing());
        }
    }
}
