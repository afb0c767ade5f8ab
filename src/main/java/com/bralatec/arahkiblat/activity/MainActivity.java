/*
 * Runs a qibla compass. An orientation sensor gives the device heading and a location service
 * gives the user's position. Each sensor event turns both the compass dial and the qibla arrow
 * with animated rotations. initViews finds the views, loads the banner, looks up the sensor and
 * applies the saved theme. onCreate then starts the location callback, which colors and labels GPS
 * accuracy, and spins the arrow until the first fix. onResume registers the sensor, onPause
 * unregisters it and onStop stops location updates. A back press may first show a rate prompt,
 * tracked in activity preferences.
 */
package com.bralatec.arahkiblat.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bralatec.arahkiblat.App;
import com.bralatec.arahkiblat.R;
import com.bralatec.arahkiblat.dialog.CalibartionGifDialog;
import com.bralatec.arahkiblat.dialog.DialogTheme;
import com.bralatec.arahkiblat.utils.AdmobHelper;
import com.bralatec.arahkiblat.utils.LocationService;
import com.google.android.gms.ads.MobileAds;

import java.util.concurrent.TimeUnit;

public class MainActivity extends AppCompatActivity
        implements SensorEventListener {

    public AdmobHelper admobHelper;
    public LocationService locationService;
    public RelativeLayout mainBackground;
    public DialogTheme dialogTheme;
    public ImageView ivBackground;
    public TextView tvQibla, tvDirection, tvNorth, tvSensorAccuracy, tvLocation, tvNoCompass;
    public TextView tvTitleGPSAccuracy, tvTitleSensorMagnetic;
    public ImageView ivCompass;
    public ImageView ivQibla;

    //define the kaaba coordinate
    private static final double KAABA_LAT = 21.422528;
    /**
     * Longitude in decimal degrees, east positive. With the latitude above, it is the destination
     * point passed to calculateQiblaBearing.
     */
    private static final double KAABA_LNG = 39.826173;
    /**
     * Null until the first location callback. onSensorChanged uses null to keep the waiting spin
     * running instead of computing a bearing.
     */
    public Location currentLocation;

    //compass
    public SensorManager mSensorManager;
    public Animation animBlink;
    /**
     * Holds the default TYPE_ORIENTATION sensor, whose first value is the azimuth. It stays null
     * when no sensor manager is available.
     */
    public Sensor mMagnetometer;
    /**
     * Set from registerListener's result in onResume, so it is false before the first resume.
     * checkSupport and onBackPressed both branch on it.
     */
    public boolean isSupported;

    /**
     * End angles of the last arrow and dial rotations. Each new animation starts from them so the
     * views turn on from where they stopped. Both are stored negated.
     */
    public float mCurrentDegree = 0f;
    public float mCurrentCompassDegree = 0f;

    /**
     * Keeps its previous text when an accuracy value matches none of the four cases in
     * onAccuracyChanged.
     */
    public String sensorAcc = "";

    public CalibartionGifDialog calibartionGifDialog;

    /**
     * Only codes 0 and 1 load a remote background image, with a solid white or black fallback on
     * error. Any other code keeps the white defaults and loads no image. Code 1 also switches to
     * white text and white icons.
     */
    private void changeTheme(int themeCode) {
        // Putih
        int background = android.R.color.white;
        int colorTitle = Color.BLACK;
        int iconQibla = R.drawable.ic_qibla;
        int iconCompass = R.drawable.ic_compass;

        if (themeCode == 0) {
            Glide.with(ivBackground)
                    .load("https://i.pinimg.com/originals/72/ee/f8/72eef888114f67dd73a97a76ab73f942.jpg")
                    .error(android.R.color.white)
                    .into(ivBackground);
        }

        // Hitam
        if (themeCode == 1) {
            background = android.R.color.black;
            colorTitle = Color.WHITE;
            iconQibla = R.drawable.ic_qibla_white;
            iconCompass = R.drawable.ic_compass_white;
            Glide.with(ivBackground)
                    .load("https://i.pinimg.com/originals/b4/8c/86/b48c8620e1509a897538b839cf9725ed.jpg")
                    .error(android.R.color.black)
                    .into(ivBackground);
        }
        // Background Compass
        mainBackground.setBackgroundResource(background);
        // Qibla Icon
        ivQibla.setImageResource(iconQibla);
        // Compass Icon
        ivCompass.setImageResource(iconCompass);

        // Textview
        tvNoCompass.setTextColor(colorTitle);
        // tvLocation and tvSensorAccuracy are not recolored here. tvLocation gets its color from
        // GPS accuracy in the location callback.
        tvDirection.setTextColor(colorTitle);
        tvQibla.setTextColor(colorTitle);
        tvNorth.setTextColor(colorTitle);
        tvTitleGPSAccuracy.setTextColor(colorTitle);
        tvTitleSensorMagnetic.setTextColor(colorTitle);

    }

    /**
     * Without a registered sensor, it shows a dialog naming the device brand and model, hides the
     * readouts and the arrow, and shows the no-compass text. With a sensor, it restores the arrow
     * and shows the calibration dialog, which is created once and reused. It runs on every resume
     * and on every arrow tap.
     */
    private void checkSupport() {
        if (!isSupported) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this, App
                    .app().preferencesHelper.getThemeDialog());
            alertDialog.setMessage(getString(R.string.no_sensor_message, Build.BRAND + " " + Build.MODEL));
            alertDialog.setPositiveButton(android.R.string.ok, null);
            alertDialog.show();

            tvSensorAccuracy.setText(R.string.not_available);
            tvDirection.setVisibility(View.GONE);
            tvQibla.setVisibility(View.GONE);
            tvNorth.setVisibility(View.GONE);
            ivQibla.setVisibility(View.GONE);

            tvNoCompass.setVisibility(View.VISIBLE);
            tvNoCompass.setText(getString(R.string.no_sensor_magnetic_message, Build.BRAND +
                    " " + Build.MODEL));
        } else {

            ivQibla.setVisibility(View.VISIBLE);
            tvNoCompass.setVisibility(View.GONE);
            tvSensorAccuracy.setText(R.string.sensor_magnetic_available);

            if (calibartionGifDialog == null) {
                calibartionGifDialog = new CalibartionGifDialog(this);
            }
            calibartionGifDialog.show();
        }
    }

    /**
     * Only looks up mMagnetometer when getSystemService returned a manager; otherwise the sensor
     * stays null. changeTheme runs last because it touches views found earlier in this method.
     */
    private void initViews() {

        admobHelper = new AdmobHelper(this);
        admobHelper.loadAdsBanner(R.id.adView_main);

        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        if (mSensorManager != null) {
            mMagnetometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        }
        mainBackground = findViewById(R.id.main_background);
        ivBackground = findViewById(R.id.iv_background);
        tvTitleGPSAccuracy = findViewById(R.id.tv_title_gps_accuracy);
        tvTitleSensorMagnetic = findViewById(R.id.tv_title_sensor_magnetic);
        tvNoCompass = findViewById(R.id.tv_no_compass);
        tvLocation = findViewById(R.id.tvlocation);
        tvQibla = findViewById(R.id.tvQibla);
        tvDirection = findViewById(R.id.tvDirection);
        tvNorth = findViewById(R.id.tvNorth);

        //the compass image
        ivCompass = findViewById(R.id.imageViewKompas);
        //the kiblat image
        ivQibla = findViewById(R.id.imageViewKiblat);
        // Check apakah user ada sensor magnet
        ivQibla.setOnClickListener(v -> {
            // A tap asks for a fullscreen ad, then reruns checkSupport, so the calibration or
            // no-sensor dialog appears again.
            showAdsFullscreenCenter();
            checkSupport();
        });

        // Shows 0 until the first sensor event. The format expects a floating-point value.
        tvQibla.setText(getString(R.string.qibla_direction_in_degrees, 0d));
        tvDirection.setText(getString(R.string.your_direction_in_degrees, 0d));

        //sensor accuracy information view

        tvSensorAccuracy = findViewById(R.id.tvSensorAccuracy);

        //location updates information view
        //animation on information view
        Animation blinkAnim = new AlphaAnimation(0.0f, 1.0f);
        // Fades from invisible to visible over 300 ms, then reverses, repeating without end, so
        // the location line keeps blinking.
        blinkAnim.setDuration(300);
        blinkAnim.setRepeatMode(Animation.REVERSE);
        blinkAnim.setRepeatCount(Animation.INFINITE);
        tvLocation.startAnimation(blinkAnim);
        tvLocation.setGravity(Gravity.CENTER);

        showAdsFullscreen();
        changeTheme(App.app().preferencesHelper.getThemeCode());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Ads are initialized before initViews, which requests the banner and the fullscreen ad.
        MobileAds.initialize(this);
        initViews();
        // The callback runs for each location update and stores the latest location for
        // onSensorChanged.
        locationService = new LocationService(this, location -> {

            currentLocation = location;
            String hexColor = "#000000";
            String locationText;

            // Accuracy in meters picks one of five text colors: above 1000, above 100, above 40,
            // above 10, or 10 and below. For example, 55 m falls in the above-40 band. A location
            // without accuracy keeps the default color and shows the no-accuracy message.
            if (currentLocation.hasAccuracy()) {
                if (currentLocation.getAccuracy() > 1000)
                    hexColor = "#d2222d";
                else if (currentLocation.getAccuracy() > 100)
                    hexColor = "#E36414";
                else if (currentLocation.getAccuracy() > 40)
                    hexColor = "#894E19";
                else if (currentLocation.getAccuracy() > 10)
                    hexColor = "#007441";
                else
                    hexColor = "#0000ff";

                locationText = getString(R.string.gps_accuracy_in_meters, currentLocation.getAccuracy());
            } else {
                locationText = getString(R.string.no_gps_akurasi);
            }

            tvLocation.setTextColor(Color.parseColor(hexColor));
            tvLocation.setText(locationText);
            tvLocation.setGravity(Gravity.CENTER);
        });
        // Starts the waiting spin at once. onSensorChanged restarts it after each turn until
        // currentLocation is set.
        rotate();
    }

    //when this Activity starts
    @Override
    public void onResume() {
        super.onResume();
        if (mSensorManager != null) {
            // registerListener returns false when the sensor is null or cannot be registered,
            // which leaves isSupported false. Location settings are checked only when a sensor
            // manager exists.
            isSupported = mSensorManager.registerListener(this, mMagnetometer, SensorManager.SENSOR_DELAY_GAME);
            locationService.checkLocationSettings();
        }
        checkSupport();
    }

    //Stop sensor and location when app inactive
    @Override
    public void onPause() {
        super.onPause();
        // Only the sensor listener is removed here; location updates are stopped in onStop.
        if (mSensorManager != null)
            mSensorManager.unregisterListener(this, mMagnetometer);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (locationService != null) {
            locationService.stopLocationUpdates();
        }
    }

    //calculates the qibla direction in degree
    public double calculateQiblaBearing(double lat1, double long1, double lat2, double long2) {
        // Initial great-circle bearing from point 1 to point 2. atan2 gives -180..180, and adding
        // 360 then taking the remainder maps it to 0..360. For example, from (0, 0) to (0, 90): y
        // = 1 and x = 0, so atan2 gives 90°, which is due east. A target due west gives -90, which
        // becomes 270.
        double longDiff = long2 - long1;
        double y = Math.sin(Math.toRadians(longDiff)) * Math.cos(Math.toRadians(lat2));
        double x = Math.cos(Math.toRadians(lat1)) * Math.sin(Math.toRadians(lat2)) - Math.sin(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.cos(Math.toRadians(longDiff));
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        // Without a fix, the spin runs until the first location arrives; a sensor event starts a
        // new turn only once the last one has ended.
        if (currentLocation == null) {
            if (ivQibla.getAnimation() == null || ivQibla.getAnimation().hasEnded())
                rotate();
            return;
        }

        // Ignores events from any sensor other than the one registered in onResume.
        if (event.sensor == mMagnetometer) {
            //azimuth means angle between the north of YOUR location and YOUR current direction
            float degrees = Math.round(event.values[0]);

            //kiblat bearing is the angle needs to turn from the north to match with the same direction toward kiblat
            float qiblaDegrees = (float) (degrees - calculateQiblaBearing(currentLocation.getLatitude(),
                    currentLocation.getLongitude(), KAABA_LAT, KAABA_LNG));

            tvQibla.setText(getString(R.string.qibla_direction_in_degrees, qiblaDegrees));
            tvDirection.setText(getString(R.string.your_direction_in_degrees, degrees));

            // Turns from the arrow's last end angle around its center over one second. fillAfter
            // keeps the final angle after the animation ends.
            RotateAnimation rotateAnim = new RotateAnimation(mCurrentDegree, -qiblaDegrees,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f);

            rotateAnim.setDuration(1000);
            rotateAnim.setFillAfter(true);
            ivQibla.startAnimation(rotateAnim);

            mCurrentDegree = -qiblaDegrees;

            // Turning the dial by the negative heading keeps its north mark pointing north as the
            // device turns.
            RotateAnimation rotateAnimation = new RotateAnimation(mCurrentCompassDegree, -degrees,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f);

            rotateAnimation.setDuration(1000);
            rotateAnimation.setFillAfter(true);
            ivCompass.startAnimation(rotateAnimation);

            mCurrentCompassDegree = -degrees;
        }
    }

    // Buka halaman aplikasi di Play Store
    public static void startActivityByPackage(Context context, String pkg) {
        // Tries the store app first; on any exception it opens the same listing as a web address.
        try {
            context.startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + pkg)));
        } catch (Exception e) {
            context.startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
        }
    }

    /**
     * Returns true only when the prompt is shown, and onBackPressed then consumes that press. It
     * returns false once the user has rated, or within an hour after "later". HOURS.convert
     * truncates: a 59-minute gap gives 0, so no prompt, while 61 minutes gives 1, so the prompt
     * shows. A stored time of 0 means "later" was never chosen.
     */
    public boolean berikanUlasan(Activity activity) {
        // Later
        long laterTime = getPreferences(Context.MODE_PRIVATE)
                .getLong("feedback_later", 0L);
        // Udah kasih nilai?
        boolean haveFeedback = getPreferences(Context.MODE_PRIVATE)
                .getBoolean("give_feedback", false);

        if (haveFeedback) {
            return false;
        }


        // Cek kalau rate tanya nanti maka tunggu 1 jam.
        // Kalau latertime lebih besar dari 0 maka berlaku.
        if (laterTime > 0) {
            // Kurangi waktu sekarang sama waktu later.
            // Konvert hasil pengurangan ke hours
            // Mendapatkan Nilai hasil akhir ke konvert hours
            boolean shouldShow = TimeUnit.HOURS.convert(
                    System.currentTimeMillis() - laterTime,
                    TimeUnit.MILLISECONDS) >= 1;

            if (!shouldShow) {
                return false;
            }
        }


        AlertDialog.Builder builder = new AlertDialog.Builder(activity, App.app()
                .preferencesHelper.getThemeDialog());

        builder.setTitle(R.string.rate_this_app);
        builder.setMessage(R.string.rate_this_app_desc);
        // Dialog tidak bisa ditutup tanpa memilih tombol
        builder.setCancelable(false);
        // Rating sets give_feedback, so the prompt never shows again.
        builder.setPositiveButton(R.string.rate_now, (dialog, which) -> {
            // Buka Play Store biar user kasi bintang
            startActivityByPackage(MainActivity.this, getPackageName());
            // Perbarui shared preferences kalau user udah ngasih rate.
            getPreferences(Context.MODE_PRIVATE)
                    .edit().putBoolean("give_feedback", true).apply();
        });
        // "Later" stores the current time, which starts the one-hour wait checked above.
        builder.setNegativeButton(R.string.later,
                (dialog, which) -> getPreferences(Context.MODE_PRIVATE)
                        .edit().putLong("feedback_later", System.currentTimeMillis())
                        .apply());
        builder.show();
        return true;
    }

    //when the accuracy of the sensor has changed
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // An unlisted accuracy value leaves sensorAcc unchanged, but the label is still rewritten
        // with it.
        switch (accuracy) {
            case SensorManager.SENSOR_STATUS_ACCURACY_HIGH:
                sensorAcc = getString(R.string.high_accuracy);
                break;
            case SensorManager.SENSOR_STATUS_ACCURACY_LOW:
                sensorAcc = getString(R.string.low_accuracy);
                break;
            case SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM:
                sensorAcc = getString(R.string.medium_accuracy);
                break;
            case SensorManager.SENSOR_STATUS_UNRELIABLE:
                sensorAcc = getString(R.string.unrealible);
                break;
        }
        tvSensorAccuracy.setText(getString(R.string.sensor_magnetic_has, sensorAcc));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == R.id.action_info) {
            startActivity(new Intent(MainActivity.this, AboutActivity.class));
        } else if (item.getItemId() == R.id.action_theme) {
            // The theme dialog is created on first use and reused after that. Its listener applies
            // a chosen theme right away through changeTheme.
            if (dialogTheme == null) {
                dialogTheme = new DialogTheme(this, new DialogTheme.ThemeListener() {
                    @Override
                    public void onThemeChanged(int themeCode) {
                        changeTheme(themeCode);
                    }
                });
            }
            dialogTheme.show();
        }
        // Runs for every selected item, including ones matched by neither id.
        showAdsFullscreenCenter();
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
        // The rate prompt is offered only while the sensor is registered.
        if (isSupported) {
            if (berikanUlasan(MainActivity.this)) {
                return;
            }
        }
        super.onBackPressed();
    }


    // Rotasi
    private void rotate() {
        // One full counter-clockwise turn around the center over 12 seconds, with no repeat.
        // onSensorChanged starts another turn once this one ends.
        RotateAnimation rotateAnim = new RotateAnimation(0.0f, -360.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f);

        rotateAnim.setDuration(12000);
        rotateAnim.setFillAfter(true);
        ivQibla.startAnimation(rotateAnim);

    }

    private void showAdsFullscreen() {
        // Each helper passes its own ad unit id string to the same AdmobHelper call.
        admobHelper.initializeAdFullscreen("YOUR_FULLSCREEN_AD_UNIT_ID");
    }

    private void showAdsFullscreenCenter() {
        admobHelper.initializeAdFullscreen("YOUR_QIBLA_FULLSCREEN_AD_UNIT_ID");
    }
}
