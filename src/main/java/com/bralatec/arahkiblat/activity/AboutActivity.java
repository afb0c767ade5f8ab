/*
 * Shows an about screen styled from the stored theme code, with one button that closes the screen
 * and one that opens the developer's page in the store. onCreate reads the theme code once, picks
 * a background, a text color and an icon, applies them to the views, wires both buttons and fills
 * in the version line. The toolbar methods add an up arrow and send every selected item to the
 * back action.
 */
package com.bralatec.arahkiblat.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.bralatec.arahkiblat.App;
import com.bralatec.arahkiblat.R;

public class AboutActivity extends AppCompatActivity {


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_activity);

        // Tema hitam hanya untuk kode 1, selain itu putih
        int themeCode = App.app().preferencesHelper.getThemeCode();
        // Starts from a black background with white text. The branch below flips the colors for
        // every code except 1, but only code 1 gets the white icon. For example, codes 0 and 2
        // both give a white background, black text and the standard icon.
        int color = Color.BLACK;
        int colorTitle = Color.WHITE;
        int icon = R.drawable.ic_qibla;
        if (themeCode != 1) {
            color = Color.WHITE;
            colorTitle = Color.BLACK;
        } else {
            icon = R.drawable.ic_qibla_white;
        }

        LinearLayout bgAbout = findViewById(R.id.about_background);
        ImageView ivAboutIcon = findViewById(R.id.iv_about_app_icon);
        TextView tvTitle = findViewById(R.id.text_title_about);
        TextView tvDetails = findViewById(R.id.text_details_about);
        TextView tvDev = findViewById(R.id.tv_developed_by);
        TextView tvDeveloper = findViewById(R.id.tv_about_developer);
        TextView tvLocation = findViewById(R.id.tv_semarang_indonesia);
        TextView tvDate = findViewById(R.id.tv_october_2017);
        TextView tvVersion = findViewById(R.id.text_version_about);

        // The one text color goes to all seven text views, so each contrasts with the background
        // chosen above.
        bgAbout.setBackgroundColor(color);
        ivAboutIcon.setImageResource(icon);
        tvDetails.setTextColor(colorTitle);
        tvTitle.setTextColor(colorTitle);
        tvDev.setTextColor(colorTitle);
        tvDeveloper.setTextColor(colorTitle);
        tvLocation.setTextColor(colorTitle);
        tvDate.setTextColor(colorTitle);
        tvVersion.setTextColor(colorTitle);



        Button btnOK = findViewById(R.id.btn_ok_about);
        Button btnSeeMyApps = findViewById(R.id.btn_see_my_apps);

        btnOK.setOnClickListener(v -> {
            // finishAfterTransition exists only from API 21; older versions fall back to a plain
            // finish.
            if (Build.VERSION.SDK_INT >= 21)
                finishAfterTransition();
            else
                finish();
        });

        btnSeeMyApps.setOnClickListener(v -> {
            try {
                // Tries the store app's market URI first. If no activity handles it, the catch
                // opens the same developer page as a web address.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://developer?id=Example Developer")));
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google" +
                        ".com/store/apps/developer?id=Example Developer")));
            }
        });

        // The version is passed as the format argument of R.string.versi, so the number shown is
        // fixed here.
        tvVersion.setText(getString(R.string.versi, "1.14"));


    }


    // Bagian toolbar
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The up arrow is enabled when the options menu is created, and only if a support action
        // bar exists.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Kembali
        onBackPressed();
        // Every item, including the up arrow, goes through onBackPressed before the default
        // handling runs.
        return super.onOptionsItemSelected(item);
    }
}
