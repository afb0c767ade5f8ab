/*
 * Robolectric tests of the rating prompt that back raises on the main screen. Rate now opens the
 * store page and ends the prompts. Later holds the prompt off for an hour, using a stamp in the
 * activity's own preferences. A phone without a compass closes on back without asking.
 * startActivityByPackage opens the store app's market link, or the web page when only a browser
 * can open it.
 */
package com.bralatec.arahkiblat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.SensorManager;

import com.bralatec.arahkiblat.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RatingTest {

    private static final String STORE = "market://details?id=com.bralatec.arahkiblat";

    /**
     * Checks that back raised the rating dialog and did not close the screen.
     */
    private static AlertDialog backShowsRatingDialog(MainActivity main) {
        main.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Rate this app", shadowOf(dialog).getTitle().toString());
        assertFalse(main.isFinishing());
        return dialog;
    }

    @Test
    public void rateNowOpensTheStorePageAndEndsThePrompts() {
        MainActivity main = Screens.main().get();
        // Drains the activity the main screen started while opening, so the next one read is the
        // store page.
        shadowOf(main).getNextStartedActivity();
        backShowsRatingDialog(main).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle(0);
        assertEquals(STORE, shadowOf(main).getNextStartedActivity().getDataString());

        // After rating, back closes the screen at once.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void withoutAStoreAppTheStorePageOpensOnTheWeb() {
        MainActivity main = Screens.main().get();
        shadowOf(main).getNextStartedActivity();
        String web = "https://play.google.com/store/apps/details?id=com.bralatec.arahkiblat";
        Screens.onlyBrowserFor(web);
        // With only a browser resolving the web link, the market link cannot be started, so the
        // web page is opened instead.
        MainActivity.startActivityByPackage(main, main.getPackageName());
        assertEquals(web, shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void laterWaitsAtLeastAnHour() {
        MainActivity main = Screens.main().get();
        backShowsRatingDialog(main).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Screens.idle(0);
        SharedPreferences preferences = main.getPreferences(Context.MODE_PRIVATE);
        long later = preferences.getLong("feedback_later", 0);
        assertTrue(Math.abs(System.currentTimeMillis() - later) < 60_000);
        // Right after choosing later, back closes the screen instead of asking.
        main.onBackPressed();
        assertTrue(main.isFinishing());

        MainActivity next = Screens.main().get();
        // 59 minutes ago is not yet an hour, so berikanUlasan returns false; at 61 minutes back
        // raises the dialog again.
        preferences.edit().putLong("feedback_later", later - Duration.ofMinutes(59).toMillis()).commit();
        assertFalse(next.berikanUlasan(next));
        preferences.edit().putLong("feedback_later", later - Duration.ofMinutes(61).toMillis()).commit();
        backShowsRatingDialog(next);
    }

    @Test
    public void withoutACompassBackJustCloses() {
        shadowOf(Screens.app().getSystemService(SensorManager.class)).setForceListenersToFail(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clears the no-compass dialog shown while opening, so the check below sees only what back
        // raises.
        ShadowAlertDialog.reset();

        main.onBackPressed();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(main.isFinishing());
    }
}
