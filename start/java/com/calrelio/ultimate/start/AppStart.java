/*
 * Screens are numbered in launch order and named after their activity class, for example
 * 1-SplashActivity.png. The loop ends at the first activity that starts no other. Before each
 * capture, settle requires ten consecutive idle checks 100 ms apart, about one quiet second.
 */
package com.calrelio.ultimate.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.calrelio.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start: with the server stand-in up and the settings pointing at it, Robolectric creates the
 * manifest's application and this launches the manifest's launcher activity as Android would,
 * follows each activity the app starts, lets the main looper and the request threads settle, and
 * writes each screen, with any dialog open on it, as a PNG under target/screens/. It does the
 * host's part only: no taps.
 * Run: mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /**
     * A relative path, resolved against the working directory, which under Maven is the module
     * folder.
     */
    private static final File SCREENS = new File("target/screens");

    static {
        // Runs once, when the class is initialized, ahead of the test method.
        StubServer.start();
    }

    @Test
    public void start() throws Exception {
        SCREENS.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage gives null when the manifest has no launcher activity, and
        // then no screen is written.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int screen = 1; intent != null; screen++) {
            // The class is loaded by name from the intent's component. An implicit intent without
            // a component would throw here.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup runs create, start, postCreate, resume and visible, so the decor view is laid
            // out and has a size before write draws it.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            settle();
            File png = new File(SCREENS, screen + "-" + type.getSimpleName() + ".png");
            write(activity, png);
            System.out.println("screen " + png.getPath());
            // getNextStartedActivity removes the intent from the shadow's queue as it returns it.
            // A null result ends the loop.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    /** Runs the main looper until it and the request threads have had nothing to do for a while. */
    private static void settle() throws InterruptedException {
        // quiet counts consecutive rounds that started with the looper idle and resets on any busy
        // round. The sleeps give request threads time to post their results.
        for (int quiet = 0; quiet < 10; ) {
            boolean idle = shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idle();
            quiet = idle ? quiet + 1 : 0;
            Thread.sleep(100);
        }
    }

    /** The activity's window, then each dialog still showing, over a dimmed screen. */
    private static void write(Activity activity, File png) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so the activity must have been laid out.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // getShownDialogs also keeps dialogs that were later dismissed, so isShowing keeps
            // only the open ones.
            if (dialog.isShowing()) {
                View view = dialog.getWindow().getDecorView();
                // Each open dialog first dims everything drawn so far with black at alpha 128 of
                // 255, so a second dialog dims the first one as well.
                canvas.drawColor(Color.argb(128, 0, 0, 0));
                canvas.save();
                // Centres the dialog. For example, a 600 px wide dialog on a 720 px bitmap is
                // drawn from x = 60.
                canvas.translate((bitmap.getWidth() - view.getWidth()) / 2f, (bitmap.getHeight() - view.getHeight()) / 2f);
                view.draw(canvas);
                canvas.restore();
            }
        }
        try (OutputStream out = new FileOutputStream(png)) {
            // The quality value is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
