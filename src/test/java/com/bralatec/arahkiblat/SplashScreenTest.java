/*
 * Robolectric tests of the splash screen, which the manifest's launcher intent names. The splash
 * spins for at least 1720 ms of Robolectric's uptime before asking for fine location, and the
 * answer decides the next step. A grant, whether given now or earlier, opens the main screen and
 * finishes the splash. A denial with rationale explains in a dialog and asks again, while a denial
 * without it opens the app's settings page. The stored theme code colours the splash.
 */
package com.bralatec.arahkiblat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.Settings;
import android.widget.TextView;

import com.bralatec.arahkiblat.activity.MainActivity;
import com.bralatec.arahkiblat.activity.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    private static final String FINE = Manifest.permission.ACCESS_FINE_LOCATION;

    private SplashScreen launch() {
        // Launching through the manifest's launcher intent checks that the splash is the entry
        // point.
        Intent launch = Screens.app().getPackageManager().getLaunchIntentForPackage(Screens.app().getPackageName());
        assertEquals(SplashScreen.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
    }

    @Test
    public void afterTheSpinTheGrantedPermissionOpensTheMainScreen() {
        long start = SystemClock.uptimeMillis();
        SplashScreen splash = launch();
        // SystemClock here is Robolectric's controlled clock, so the check does not depend on real
        // time passing.
        assertTrue("the spin comes first", SystemClock.uptimeMillis() - start >= 1720);
        assertEquals(FINE, shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);
        Screens.answer(splash, PackageManager.PERMISSION_GRANTED);

        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aPermissionGrantedBeforeOpensTheMainScreenWithoutAsking() {
        shadowOf(Screens.app()).grantPermissions(FINE);
        SplashScreen splash = launch();

        // With the grant already held, no request is made at all.
        assertNull(shadowOf(splash).getLastRequestedPermission());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDenialWithRationaleExplainsAndAsksAgain() {
        // Rationale set to true makes the denial one that can be asked about again.
        shadowOf(Screens.app().getPackageManager()).setShouldShowRequestPermissionRationale(FINE, true);
        SplashScreen splash = launch();
        Screens.answer(splash, PackageManager.PERMISSION_DENIED);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Accessing Location Permissions required", shadowOf(dialog).getMessage().toString());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle(0);
        // The positive button asks again and starts nothing else. The splash stays open to receive
        // the new answer.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(splash).getNextStartedActivity().getAction());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void aDenialForGoodSendsToTheAppSettings() {
        SplashScreen splash = launch();
        Screens.answer(splash, PackageManager.PERMISSION_DENIED);

        // Without rationale, a toast points to settings and the app details screen for this
        // package is opened.
        assertEquals("Go to App settings and enable permissions", ShadowToast.getTextOfLatestToast());
        Intent settings = shadowOf(splash).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.fromParts("package", "com.bralatec.arahkiblat", null), settings.getData());
    }

    @Test
    public void theStoredThemeCodeColoursTheSplash() {
        // Codes 0 and 1 are light and dark. Code 7 is neither menu choice yet still gets its own
        // background, #00695C, with white text.
        int[][] codeBackgroundText = {{0, Color.WHITE, Color.BLACK}, {1, Color.BLACK, Color.WHITE},
                {7, Color.parseColor("#00695C"), Color.WHITE}};
        for (int[] expected : codeBackgroundText) {
            // The theme is read when the splash is created, so it is set before each launch.
            Screens.app().preferencesHelper.setTheme(expected[0]);
            SplashScreen splash = launch();
            int background = ((ColorDrawable) splash.findViewById(R.id.splash_background).getBackground()).getColor();
            assertEquals("code " + expected[0], expected[1], background);
            assertEquals(expected[2], ((TextView) splash.findViewById(R.id.textview_splash)).getCurrentTextColor());
        }
    }
}
