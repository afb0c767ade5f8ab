/*
 * Drives the whole start using only the launcher intent and the intents each screen starts, so it
 * follows whatever classes those name. Native graphics mode makes the drawn bitmap hold real
 * pixels. Five seconds of looper time, mixed with short real sleeps, let Glide's background loads
 * land before the screen is drawn.
 */
package com.bralatec.arahkiblat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start (README): launches what the manifest's launcher intent names, lets the splash
 * run, allows the location permission as a user would, follows to the main screen, draws it into
 * target/screen.png and prints the activity's name and the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        App app = Screens.app();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class comes from the launch intent's component rather than a fixed type, so a change
        // of launcher activity is followed.
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        Screens.answer(splash, PackageManager.PERMISSION_GRANTED);

        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // Fifty rounds each run 100 ms of posted and delayed work and sleep 20 ms of real time,
        // which gives Glide's threads time to post back.
        for (int i = 0; i < 50; i++) {
            Screens.idle(100);
            Thread.sleep(20);
        }

        View screen = main.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must exist under the working directory, or the stream fails to
        // open.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Activity: " + main.getClass().getName() + (splash.isFinishing() ? " (splash finished)" : ""));
        printTexts(screen);
    }

    private static void printTexts(View view) {
        // Only visible, non-empty texts are printed. Buttons are TextViews, so their labels print
        // too.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
