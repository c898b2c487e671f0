/*
 * Runs the launch as a single JUnit test under Robolectric's native graphics. It builds the
 * activity named by the package's launcher intent, then polls Robolectric's record of started
 * activities until one with a component appears, and builds that one as well. show serves both
 * steps: it sets up the screen, draws its whole decor view into a bitmap, saves it as a PNG under
 * target and returns the activity so the test can read its views.
 */
package com.torlenex.smartec.android;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, with Robolectric as its Android host: the launcher intent of the manifest opens
 * StartupActivity, and after its 3 seconds the screen that it hands over to. Each screen is drawn
 * to target/start-*.png as a person would see it. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = show(launcher, "start-1-splash.png");

        Intent next = null;
        long shownAt = System.currentTimeMillis();
        // Checks every 50 ms for at most 10 seconds of real time, which covers the splash's 3
        // seconds with room to spare.
        while (next == null && System.currentTimeMillis() - shownAt < 10000) {
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started == null) {
                Thread.sleep(50);
            } else if (started.getComponent() != null) {
                next = started;
            } else {
                // An intent without a component, such as an implicit one, is printed by its
                // action, and the polling goes on.
                System.out.println("The app asked: " + started.getAction());
            }
        }
        System.out.println(splash.getClass().getSimpleName() + " finished: " + splash.isFinishing());
        Activity shown = show(next, "start-2-access-code.png");
        System.out.println("It says: " + ((TextView) shown.findViewById(R.id.notices)).getText());
    }

    private static Activity show(Intent intent, String picture) throws Exception {
        Class<? extends Activity> screen =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, resume and visible, so the window is laid out and has a size
        // before it is drawn.
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // FileOutputStream does not create folders, so target must already exist.
        File file = new File("target", picture);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Showing " + screen.getSimpleName() + ": " + file.getAbsolutePath());
        return activity;
    }
}
