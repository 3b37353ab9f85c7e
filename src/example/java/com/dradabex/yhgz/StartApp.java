/*
 * Boots the app under Robolectric with native graphics, starts whatever activity the manifest
 * marks as launcher, and lets three seconds pass on both the wall clock and the main looper's
 * clock. It then renders the decor view into target/start.png and prints the texts of the visible
 * views. draw needs a laid-out decor view, so setup() must have taken the activity all the way to
 * visible first.
 */
package com.dradabex.yhgz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start, with Robolectric as the phone: launches the manifest's launcher activity, runs the
 * main looper past the splash's first seconds, saves target/start.png and prints the visible texts.
 * Run it with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Null when the manifest declares no launcher activity, and the next line then throws.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // The countdown label ticks on a real timer thread, once a second.
        for (int second = 0; second < 3; second++) {
            // The real sleep lets the timer thread fire. idleFor then moves the paused main looper
            // on by the same second and runs what the tick posted.
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        View root = activity.getWindow().getDecorView();
        // Width and height come from the layout Robolectric ran during setup, and createBitmap
        // needs both above zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream output = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        }
        System.out.println("screen saved to target/start.png; visible texts:");
        printTexts(root);
    }

    private static void printTexts(View view) {
        // A hidden or gone view ends the walk for its whole subtree, so only texts a user could
        // see are printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
