/*
 * Shows a splash screen styled from the stored theme code and spins its icon once. Only when that
 * spin ends does it ask for permissions. When PermissionCheck reports back through its listener,
 * the activity opens MainActivity and closes itself. The system's permission results are forwarded
 * to the same PermissionCheck instance.
 */
package com.bralatec.arahkiblat.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bralatec.arahkiblat.App;
import com.bralatec.arahkiblat.R;
import com.bralatec.arahkiblat.utils.PermissionCheck;

public class SplashScreen extends AppCompatActivity {

    public PermissionCheck permissionCheck;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashscreen);

        LinearLayout splashBG = findViewById(R.id.splash_background);
        ImageView ivSplash = findViewById(R.id.imageview_splash);
        TextView tvSplash = findViewById(R.id.textview_splash);
        TextView tvSplashDesc = findViewById(R.id.tv_splash_desc);

        // Only codes 0 and 1 are styled; any other code keeps the layout's own colors and icon.
        if (App.app().preferencesHelper.getThemeCode() == 0) {
            splashBG.setBackgroundColor(Color.WHITE);
            ivSplash.setImageResource(R.drawable.ic_qibla);
            tvSplash.setTextColor(Color.BLACK);
            tvSplashDesc.setTextColor(Color.BLACK);
        } else if (App.app().preferencesHelper.getThemeCode() == 1) {
            splashBG.setBackgroundColor(Color.BLACK);
            ivSplash.setImageResource(R.drawable.ic_qibla_white);
            tvSplash.setTextColor(Color.WHITE);
            tvSplashDesc.setTextColor(Color.WHITE);
        }

        // Created before the animation starts, so both the end callback and
        // onRequestPermissionsResult find it set.
        permissionCheck = new PermissionCheck(this);
        RotateAnimation rotateAnimation = new RotateAnimation(0f, -360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f);
        // One full counter-clockwise turn over 1720 ms. fillAfter holds the final frame while
        // permissions are checked.
        rotateAnimation.setDuration(1720);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The listener is set before the check starts, so it is already in place whenever
                // PermissionCheck reports back.
                permissionCheck.setListener(() -> {
                    startActivity(new Intent(SplashScreen.this, MainActivity.class));

                    // finishAfterTransition needs API 21 or later; older versions use a plain
                    // finish.
                    if (Build.VERSION.SDK_INT >= 21)
                        finishAfterTransition();

                    else finish();
                });
                permissionCheck.checkAndRequestPermissions();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        ivSplash.startAnimation(rotateAnimation);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Results are passed on to PermissionCheck, which decides whether the listener that opens
        // MainActivity runs.
        permissionCheck.requestResultCallback(requestCode, permissions, grantResults);
    }
}
