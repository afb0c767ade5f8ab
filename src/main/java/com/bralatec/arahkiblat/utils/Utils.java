/*
 * Holds static helpers: a two-press exit check that shares static state with a main-looper
 * handler, and a formatter for the time left until an epoch-millis deadline.
 */
package com.bralatec.arahkiblat.utils;

import android.app.Activity;
import android.os.Handler;
import android.text.format.DateUtils;
import android.widget.Toast;

import com.bralatec.arahkiblat.R;

import java.util.concurrent.TimeUnit;

public class Utils {
    private static Handler backPressHandler;
    private static boolean doubleBackToExitPressedOnce;
    private static Runnable runBackPressed;

    static {
        // Bound to the looper of the thread that first loads this class, normally the main thread.
        backPressHandler = new Handler();
    }

    public static void LoggingError(String tag, String message) {
    }

    /**
     * The first call sets the flag, shows a toast, schedules a reset in 2000 ms and returns false;
     * a second call within that window returns true.
     */
    public static boolean clickOnceAgainToExit(Activity context) {
        if (doubleBackToExitPressedOnce) {
            return true;
        }

        doubleBackToExitPressedOnce = true;
        Toast.makeText(context, R.string.click_once_to_exit, Toast.LENGTH_SHORT).show();

        runBackPressed = (runBackPressed == null ? () -> doubleBackToExitPressedOnce = false : runBackPressed);
        backPressHandler.postDelayed(runBackPressed, 2000);

        return false;
    }

    public static String formatMillisIntoHumanReadable(long millis) {
        // millis is an absolute deadline, not a duration. For example, a deadline 90,000 ms ahead
        // becomes 90 s, which formats as "01:30".
        if (millis == 0 || millis < System.currentTimeMillis())
            return "00:00:00";

        return DateUtils.formatElapsedTime(TimeUnit.MILLISECONDS.toSeconds(millis - System.currentTimeMillis()));
    }

}
