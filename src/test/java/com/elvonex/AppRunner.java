/*
 * Starts from a launcher intent aimed at SplashActivity, then follows at most five screens. For
 * each one it advances the main looper five seconds, saves a PNG named with the step number and
 * the simple class name, for example 1-SplashActivity.png, and builds the activity the current one
 * started next. It stops as soon as no activity has been started.
 */
package com.elvonex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;

/**
 * The host's part of a start: launches the manifest's launcher activity under Robolectric as Android would,
 * lets the splash delay pass, follows each activity that is started, and writes a PNG of every screen it reaches
 * under target/screens/. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {

    @Test
    public void start() throws Exception {
        File dir = new File("target/screens");
        // mkdirs creates the folder, with any parent folders it needs, if it does not exist; it
        // has no effect if the folder is already there.
        dir.mkdirs();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.elvonex", "com.elvonex.SplashActivity");
        Activity activity = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // The limit of five stops the run if the screens keep starting one another.
        for (int n = 1; activity != null && n <= 5; n++) {
            // Five seconds of looper time let the splash delay and any other posted work run
            // before the screenshot.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            save(activity, new File(dir, n + "-" + activity.getClass().getSimpleName() + ".png"));
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                break;
            }
            // The next activity class is found by its component name, and asSubclass fails if that
            // class is not an Activity.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, next).setup().get();
        }
    }

    private static void save(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view is measured and laid out at a fixed 1080 x 1920, so every PNG has the
        // same size whatever the emulated display.
        int w = 1080, h = 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }
}
