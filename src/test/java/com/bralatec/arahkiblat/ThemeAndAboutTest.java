/*
 * Robolectric tests of the theme menu and the about screen. Picking Dark stores code 1 and
 * recolours the open main screen, swapping in white icons. The about screen, opened from the info
 * menu, follows the stored code. Its buttons open the developer's store page, or the web page when
 * only a browser can, and close the screen; the up arrow closes it too.
 */
package com.bralatec.arahkiblat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.bralatec.arahkiblat.activity.AboutActivity;
import com.bralatec.arahkiblat.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ThemeAndAboutTest {

    /**
     * Gives the resource id the image's drawable was created from, so tests can tell the light and
     * white icons apart.
     */
    private static int drawableId(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void pickingDarkInTheThemeMenuSavesItAndRecoloursTheMainScreen() throws Exception {
        MainActivity main = Screens.main().get();
        assertEquals(R.drawable.ic_qibla, drawableId(main.ivQibla));
        shadowOf(main).clickMenuItem(R.id.action_theme);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The menu offers only these two entries, so item 1 is Dark.
        assertArrayEquals(new CharSequence[]{"Light", "Dark"}, shadowOf(dialog).getItems());

        // Choosing an item saves the code and recolours the screen at once, without recreating the
        // activity.
        shadowOf(dialog).clickOnItem(1);

        assertEquals(1, Screens.app().preferencesHelper.getThemeCode());
        assertEquals(Color.BLACK, ((ColorDrawable) main.mainBackground.getBackground()).getColor());
        assertEquals(Color.WHITE, main.tvQibla.getCurrentTextColor());
        assertEquals(R.drawable.ic_qibla_white, drawableId(main.ivQibla));
        assertEquals(R.drawable.ic_compass_white, drawableId(main.ivCompass));
        // no network here: Glide's load fails and leaves the plain colour
        Screens.idleUntil(() -> main.ivBackground.getDrawable() instanceof ColorDrawable);
        assertEquals(Color.BLACK, ((ColorDrawable) main.ivBackground.getDrawable()).getColor());
    }

    @Test
    public void theInfoMenuOpensTheAboutScreenInTheThemesColours() {
        MainActivity main = Screens.main().get();
        shadowOf(main).clickMenuItem(R.id.action_info);
        Intent about = shadowOf(main).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());

        // Code 4 is neither menu choice and is shown like light: white background and the dark
        // icon.
        int[][] codeBackgroundIcon = {{1, Color.BLACK, R.drawable.ic_qibla_white}, {0, Color.WHITE, R.drawable.ic_qibla},
                {4, Color.WHITE, R.drawable.ic_qibla}};
        for (int[] expected : codeBackgroundIcon) {
            Screens.app().preferencesHelper.setTheme(expected[0]);
            AboutActivity screen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
            assertEquals("code " + expected[0], expected[1],
                    ((ColorDrawable) screen.findViewById(R.id.about_background).getBackground()).getColor());
            assertEquals(expected[2], drawableId(screen.findViewById(R.id.iv_about_app_icon)));
            TextView version = screen.findViewById(R.id.text_version_about);
            assertEquals("Version 1.14", version.getText().toString());
            // The version text is the background's inverse with full alpha. ~WHITE | BLACK gives
            // 0xFF000000 (black), and ~BLACK | BLACK gives 0xFFFFFFFF (white).
            assertEquals(~expected[1] | Color.BLACK, version.getCurrentTextColor());
        }
    }

    @Test
    public void theAboutScreensButtonsAndUpArrow() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // Nothing checks resolution yet, so the market link starts as it is. After onlyBrowserFor
        // it cannot resolve, and the web page is opened instead.
        about.findViewById(R.id.btn_see_my_apps).performClick();
        assertEquals("market://developer?id=Example Developer", shadowOf(about).getNextStartedActivity().getDataString());
        String web = "https://play.google.com/store/apps/developer?id=Example Developer";
        Screens.onlyBrowserFor(web);
        about.findViewById(R.id.btn_see_my_apps).performClick();
        assertEquals(web, shadowOf(about).getNextStartedActivity().getDataString());

        about.findViewById(R.id.btn_ok_about).performClick();
        assertTrue(about.isFinishing());

        AboutActivity up = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The home-as-up option is set, so the arrow shows and android.R.id.home reaches the
        // activity.
        assertTrue((up.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        shadowOf(up).clickMenuItem(android.R.id.home);
        assertTrue(up.isFinishing());
    }
}
