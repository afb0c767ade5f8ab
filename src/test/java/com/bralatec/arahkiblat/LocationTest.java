/*
 * Robolectric tests of the location half of the main screen. They check how a simulated GPS fix is
 * shown and how heading readings turn the compass and qibla icons. They also check the
 * great-circle qibla bearing, and when location updates are requested and removed. Fixes enter
 * through the shadow LocationManager and headings through the shadow SensorManager, against the
 * MainActivity that Screens.main() opens with the permission granted and a sensor present.
 */
package com.bralatec.arahkiblat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.animation.Animation;
import android.widget.TextView;

import com.bralatec.arahkiblat.activity.MainActivity;
import com.bralatec.arahkiblat.utils.LocationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    /**
     * This is the shadow of the application's LocationManager, the same one the activity under
     * test registers with.
     */
    private final ShadowLocationManager locationManager = shadowOf(Screens.app().getSystemService(LocationManager.class));

    /**
     * Builds a GPS fix stamped with the current elapsed time. A null accuracy leaves the fix
     * without one, which the screen reports as unknown.
     */
    private void fix(double latitude, double longitude, Float accuracy) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        if (accuracy != null) {
            location.setAccuracy(accuracy);
        }
        locationManager.simulateLocation(location);
        // the request's interval: LocationManager drops fixes that come sooner
        Screens.idle(1000);
    }

    /**
     * Sends one reading from the activity's own sensor, with the heading in the first value as an
     * orientation sensor reports it.
     */
    private static void heading(MainActivity main, float degrees) {
        shadowOf(main.mSensorManager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(main.mMagnetometer).setValues(new float[]{degrees, 0, 0}).build());
    }

    @Test
    public void aFixShowsItsAccuracyInItsBandsColour() {
        MainActivity main = Screens.main().get();
        fix(-6.9667, 110.4167, 55f);

        TextView tvLocation = main.findViewById(R.id.tvlocation);
        assertEquals("Accuracy: 55 m", tvLocation.getText().toString());
        // 55 m falls in the band above 40 and up to 100.
        assertEquals(Color.parseColor("#894E19"), tvLocation.getCurrentTextColor());
    }

    @Test
    public void theAccuracyBandsAreStrictAndAFixWithoutAccuracySaysSo() {
        MainActivity main = Screens.main().get();
        TextView tvLocation = main.findViewById(R.id.tvlocation);
        // Each boundary value takes the colour of the band below it, so the bands are strict. For
        // example, 1000.5 is past 1000 and red, while exactly 1000 takes the next colour. A fix
        // without accuracy shows black.
        Object[][] accuracyColour = {{1000.5f, "#d2222d"}, {1000f, "#E36414"}, {100f, "#894E19"}, {40f, "#007441"},
                {10f, "#0000ff"}, {null, "#000000"}};
        for (Object[] expected : accuracyColour) {
            fix(0, 0, (Float) expected[0]);
            assertEquals("accuracy " + expected[0], Color.parseColor((String) expected[1]), tvLocation.getCurrentTextColor());
        }
        // The text is the last fix's, the one without accuracy.
        assertEquals("Location found, accuracy unknown", tvLocation.getText().toString());
    }

    @Test
    public void withAFixTheHeadingTurnsTheCompassAndTheQiblaIcon() {
        MainActivity main = Screens.main().get();
        fix(-6.9667, 110.4167, 5f);
        // The heading carries a fraction to show that the display rounds it.
        heading(main, 100.4f);

        // Semarang to the Kaaba is 294.5 degrees; the heading is rounded to 100.
        assertEquals("Qibla: -194°", main.tvQibla.getText().toString());
        assertEquals("Heading: 100°", main.tvDirection.getText().toString());
        // The qibla rotation is the bearing less the rounded heading, 294.5 - 100 = 194.5. The
        // compass rotation is minus the heading. The qibla text shows that angle negated and
        // without its fraction.
        assertEquals(194.5f, main.mCurrentDegree, 0.01f);
        assertEquals(-100f, main.mCurrentCompassDegree, 0f);
        // With a fix, both icons animate over one second.
        assertEquals(1000, main.ivQibla.getAnimation().getDuration());
        assertEquals(1000, main.ivCompass.getAnimation().getDuration());
    }

    @Test
    public void withoutAFixTheQiblaIconSpins() {
        MainActivity main = Screens.main().get();
        // With no fix, the first reading gives the qibla icon a 12-second spin instead of a turn
        // to a bearing.
        heading(main, 100f);
        Animation spin = main.ivQibla.getAnimation();
        heading(main, 101f);

        assertSame("readings keep the spin turning", spin, main.ivQibla.getAnimation());
        assertEquals(12000, spin.getDuration());
        // Until a fix comes, the qibla text stays at 0° and the compass angle stays 0, even though
        // headings arrived.
        assertEquals("Qibla: 0°", main.tvQibla.getText().toString());
        assertEquals(0f, main.mCurrentCompassDegree, 0f);
    }

    @Test
    public void theQiblaBearingIsTheGreatCircleBearingToTheKaaba() {
        MainActivity main = Screens.main().get();
        // Due east along the equator is 90 and due west is 270, so negative bearings are brought
        // into 0 to 360. Due north gives 0. The last case checks a full great-circle result to
        // within 0.01 degree.
        assertEquals(90, main.calculateQiblaBearing(0, 0, 0, 90), 1e-9);
        assertEquals(270, main.calculateQiblaBearing(0, 0, 0, -90), 1e-9);
        assertEquals(0, main.calculateQiblaBearing(0, 0, 10, 0), 1e-9);
        assertEquals(118.99, main.calculateQiblaBearing(51.5074, -0.1278, 21.422528, 39.826173), 0.01);
    }

    @Test
    public void withLocationOffTheSettingsResolutionIsStartedAndNoUpdates() {
        // With the GPS provider off, the settings check fails. The activity then starts the
        // resolution with LocationService.REQUEST_CHECK_SETTINGS and registers no listener.
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        MainActivity main = Screens.main().get();

        assertEquals(LocationService.REQUEST_CHECK_SETTINGS, shadowOf(main).getLastIntentSenderRequest().requestCode);
        assertTrue(locationManager.getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void withoutThePermissionNoUpdatesStart() {
        // The activity is built directly rather than through Screens.main(), so the permission is
        // never granted.
        Robolectric.buildActivity(MainActivity.class).setup();
        Screens.idle(0);

        assertTrue(locationManager.getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void updatesRunWhileStartedAndStopInOnStop() {
        ActivityController<MainActivity> main = Screens.main();
        // After start there is exactly one listener on the GPS provider.
        assertEquals(1, locationManager.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());

        // A pause and resume must not leave a second listener behind.
        main.pause().resume();
        Screens.idle(0);
        assertEquals(1, locationManager.getLocationUpdateListeners().size());

        // Stopping removes the listener.
        main.pause().stop();
        assertTrue(locationManager.getLocationUpdateListeners().isEmpty());
    }
}
