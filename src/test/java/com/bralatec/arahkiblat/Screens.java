/*
 * Shared fixtures for the tests: the App under test, a MainActivity opened as the splash leaves
 * it, the answer to the splash's permission request, a phone with a browser but no store app, and
 * ways to run the main looper. Tests call idle after actions that post work, and idleUntil when
 * the work finishes off the main thread.
 */
package com.bralatec.arahkiblat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;

import com.bralatec.arahkiblat.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the tests share: the screens as the app opens them, the system's answers, the looper. */
final class Screens {

    private static final String FINE = Manifest.permission.ACCESS_FINE_LOCATION;

    static App app() {
        return (App) RuntimeEnvironment.getApplication();
    }

    /** The main screen as the splash leaves it: location allowed, on a phone with a compass. */
    static ActivityController<MainActivity> main() {
        shadowOf(app()).grantPermissions(FINE);
        // Adds an orientation sensor so the activity has a compass to listen to.
        shadowOf(app().getSystemService(SensorManager.class)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs what the activity posted while starting, before the test looks at it.
        idle(0);
        return controller;
    }

    /** Answers the system's permission screen, which the splash started for its result. */
    static void answer(Activity splash, int result) {
        // The permission request goes out as an activity started for a result. It is taken off the
        // started-activities queue here and answered through receiveResult.
        Intent request = shadowOf(splash).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        // The grant is also recorded with the app, so later permission checks agree with the
        // answer given.
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(app()).grantPermissions(FINE);
        }
        shadowOf(splash).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{FINE})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result}));
    }

    /** A phone with a browser and no store app: only this web page can be opened. */
    static void onlyBrowserFor(String url) {
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser);
        // checkActivities makes startActivity throw when no activity resolves an intent. The
        // market link therefore fails, and the web fallback is taken.
        shadowOf(app()).checkActivities(true);
    }

    static void idle(long millis) {
        // Advances the looper clock by millis and runs everything due by then; 0 runs only what is
        // already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Glide decodes on its own threads: idles the main looper until its load lands, 10 s at most. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // 500 rounds of 20 ms give the 10 s limit. On timeout the loop returns quietly, leaving
        // the caller's own assertion to fail.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle(0);
        }
    }
}
