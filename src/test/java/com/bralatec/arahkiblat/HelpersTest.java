/*
 * Robolectric tests of three helpers that no single screen owns. They cover CalibrationGifDialog
 * on a bare activity, the two-second double-press exit guard in Utils, and Utils' countdown
 * formatting of a future timestamp.
 */
package com.bralatec.arahkiblat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.bralatec.arahkiblat.dialog.CalibrationGifDialog;
import com.bralatec.arahkiblat.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void calibrationGifDialogShowsUntilDontShowAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new CalibrationGifDialog(activity).show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.tv_description_info)).getText().toString().startsWith("Calibrate"));

        dialog.findViewById(R.id.btn_dont_show_calibrate).performClick();
        assertFalse(dialog.isShowing());
        // After don't-show-again, a new dialog's show() opens nothing, so the shown-dialogs list
        // holds only the first one.
        new CalibrationGifDialog(activity).show();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void clickOnceAgainToExitWantsASecondClickWithinTwoSeconds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(Utils.clickOnceAgainToExit(activity));
        assertEquals("Press again to exit", ShadowToast.getTextOfLatestToast());
        // A second call within two seconds confirms the exit.
        assertTrue(Utils.clickOnceAgainToExit(activity));

        // Once two seconds have passed, the guard starts over and the next call returns false
        // again.
        Screens.idle(2000);
        assertFalse(Utils.clickOnceAgainToExit(activity));
    }

    @Test
    public void formatMillisIntoHumanReadableGivesTheTimeLeft() {
        long now = System.currentTimeMillis();
        assertEquals("00:00:00", Utils.formatMillisIntoHumanReadable(0));
        // Zero, or a time already past, gives all zeros.
        assertEquals("00:00:00", Utils.formatMillisIntoHumanReadable(now - 1000));
        // Under an hour left, the hours field is dropped, so 90.5 s shows as 01:30. The extra 500
        // ms covers the time that passes between reading now and formatting.
        assertEquals("01:30", Utils.formatMillisIntoHumanReadable(now + 90_500));
        // Hours are not zero-padded: three hours gives 3:00:00.
        assertEquals("3:00:00", Utils.formatMillisIntoHumanReadable(now + 10_800_500));
    }
}
