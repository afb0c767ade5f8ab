/*
 * Robolectric tests of ad pacing on the main screen. They cover the banner, the start
 * interstitial, and the twelve-minute gap between shows of the qibla interstitial, which both a
 * qibla tap and the info menu can show. Each unit's last show is a millisecond timestamp kept
 * under the unit's id in the "ads" preferences. The tests backdate those stamps through shownAgo
 * and then check whether a show rewrote them.
 */
package com.bralatec.arahkiblat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.bralatec.arahkiblat.activity.MainActivity;
import com.bralatec.arahkiblat.utils.AdmobHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private static final String START = "YOUR_FULLSCREEN_AD_UNIT_ID";
    private static final String QIBLA = "YOUR_QIBLA_FULLSCREEN_AD_UNIT_ID";

    /**
     * These are the preferences the start unit's stamp is read from, so the tests can read and
     * backdate stamps here.
     */
    private final SharedPreferences ads = Screens.app().getSharedPreferences("ads", Context.MODE_PRIVATE);

    /**
     * commit writes synchronously, so the next show check already sees the backdated stamp.
     */
    private void shownAgo(String unit, long amount, TimeUnit unitOfTime) {
        ads.edit().putLong(unit, System.currentTimeMillis() - unitOfTime.toMillis(amount)).commit();
    }

    @Test
    public void theBannerShowsAndEachUnitsInterstitialShowsAtMostEveryTwelveMinutes() {
        MainActivity main = Screens.main().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.adView_main).getVisibility());
        long start = ads.getLong(START, 0);
        // Opening the main screen showed the start interstitial, so its stamp is within the last
        // minute.
        assertTrue(Math.abs(System.currentTimeMillis() - start) < 60_000);

        // At eleven minutes neither the qibla tap nor the info menu may show the qibla ad, so its
        // stamp must stay unchanged.
        shownAgo(QIBLA, 11, TimeUnit.MINUTES);
        long qibla = ads.getLong(QIBLA, 0);
        main.ivQibla.performClick();
        shadowOf(main).clickMenuItem(R.id.action_info);
        Screens.idle(0);
        assertEquals(qibla, ads.getLong(QIBLA, 0));

        // Each route is tried on its own after the stamp is reset to twelve minutes ago. Each
        // route must therefore show the ad and rewrite the stamp.
        for (Runnable pick : new Runnable[]{main.ivQibla::performClick, () -> shadowOf(main).clickMenuItem(R.id.action_info)}) {
            shownAgo(QIBLA, 12, TimeUnit.MINUTES);
            qibla = ads.getLong(QIBLA, 0);
            pick.run();
            Screens.idle(0);
            assertNotEquals(qibla, ads.getLong(QIBLA, 0));
        }
        // Shows of the qibla unit leave the start unit's stamp alone.
        assertEquals(start, ads.getLong(START, 0));
    }

    @Test
    public void isShowAdsCountsWholeUnitsOfTheGivenType() {
        AdmobHelper helper = Screens.main().get().admobHelper;
        // Type 0 counts minutes, 1 hours and 2 days. A show is due once at least the given number
        // of whole units has passed. For example, a show eleven minutes ago passes for 11 but not
        // for 12.
        assertTrue("never shown", helper.isShowAds("unit", 0, 12));

        shownAgo("unit", 11, TimeUnit.MINUTES);
        assertFalse(helper.isShowAds("unit", 0, 12));
        assertTrue(helper.isShowAds("unit", 0, 11));
        assertFalse("other types count minutes", helper.isShowAds("unit", 7, 12));

        shownAgo("unit", 2, TimeUnit.HOURS);
        assertFalse(helper.isShowAds("unit", 1, 3));
        assertTrue(helper.isShowAds("unit", 1, 2));

        shownAgo("unit", 2, TimeUnit.DAYS);
        assertFalse(helper.isShowAds("unit", 2, 3));
        assertTrue(helper.isShowAds("unit", 2, 2));

        // A stamp of -1 is not due, even for an amount of zero.
        ads.edit().putLong("unit", -1).commit();
        assertFalse(helper.isShowAds("unit", 0, 0));
    }
}
