/*
 * Robolectric tests of how the main screen reports the compass. They check the accuracy wording
 * for each SensorManager status, the notices shown when no sensor listener can be registered, and
 * the calibration dialog that opens when a compass is present. After a plain finish the dialog
 * comes back on a qibla tap. After don't-show-again it stays closed, both on the same screen and
 * on a new one.
 */
package com.bralatec.arahkiblat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.hardware.SensorManager;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralatec.arahkiblat.activity.MainActivity;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CompassTest {

    @Test
    public void theSensorsAccuracyIsWrittenOut() {
        MainActivity main = Screens.main().get();
        Object[][] accuracyText = {{SensorManager.SENSOR_STATUS_ACCURACY_HIGH, "high"},
                {SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM, "medium"}, {SensorManager.SENSOR_STATUS_ACCURACY_LOW, "low"},
                {SensorManager.SENSOR_STATUS_UNRELIABLE, "unreliable"}, {99, "unreliable"}};
        for (Object[] expected : accuracyText) {
            main.onAccuracyChanged(main.mMagnetometer, (Integer) expected[0]);
            assertEquals("Compass accuracy: " + expected[1], main.tvSensorAccuracy.getText().toString());
        }
    }

    @Test
    public void withoutACompassTheScreenSaysSo() {
        // Failing every listener registration stands for a phone without a compass. The activity
        // is built directly because Screens.main() adds an orientation sensor.
        shadowOf(Screens.app().getSystemService(SensorManager.class)).setForceListenersToFail(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The message names the device by its build brand and model.
        String device = Build.BRAND + " " + Build.MODEL;
        assertEquals(device + " has no compass sensor, so the qibla direction cannot be shown.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        TextView tvNoCompass = main.findViewById(R.id.tv_no_compass);
        assertEquals(View.VISIBLE, tvNoCompass.getVisibility());
        assertEquals("No compass sensor on " + device, tvNoCompass.getText().toString());
        // Without a compass the qibla text and icon are hidden rather than left showing zero.
        assertEquals(View.GONE, main.tvQibla.getVisibility());
        assertEquals(View.GONE, main.ivQibla.getVisibility());
        assertEquals("Not available", main.tvSensorAccuracy.getText().toString());
    }

    @Test
    public void withACompassTheCalibrationDialogShowsItsGifUntilDontShowAgain() throws Exception {
        ActivityController<MainActivity> controller = Screens.main();
        // On a phone with a compass the dialog is already open before any tap.
        Dialog dialog = controller.get().calibartionGifDialog.dialog;
        assertTrue(dialog.isShowing());
        assertEquals("Compass sensor available", controller.get().tvSensorAccuracy.getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.tv_description_info)).getText().toString()
                .startsWith("Calibrate the compass\nKeep away"));
        ImageView gif = dialog.findViewById(R.id.img_gif);
        // Glide decodes the gif off the main thread, so the looper is run until the drawable
        // arrives.
        Screens.idleUntil(() -> gif.getDrawable() instanceof GifDrawable);
        assertTrue(gif.getDrawable() instanceof GifDrawable);

        dialog.findViewById(R.id.btn_finish_calibrate).performClick();
        assertFalse(dialog.isShowing());
        // A plain finish changes no setting, so a qibla tap shows the dialog again.
        controller.get().ivQibla.performClick();
        assertTrue("a qibla tap checks again", dialog.isShowing());

        dialog.findViewById(R.id.btn_dont_show_calibrate).performClick();
        // Don't-show-again is stored: a pause and resume, and a fresh MainActivity, both leave the
        // dialog closed.
        controller.pause().resume();
        assertFalse(dialog.isShowing());
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(next.calibartionGifDialog.dialog.isShowing());
    }
}
