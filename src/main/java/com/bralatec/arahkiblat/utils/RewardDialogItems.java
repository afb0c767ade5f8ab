/*
 * Shows a dialog that offers rewarded ads in exchange for temporarily hiding banner or fullscreen
 * ads. Each button checks its own cooldown end time in the "granted" preferences. While the
 * cooldown runs, it only toasts the minutes left. Otherwise it disables both buttons, has
 * AdmobHelper load a rewarded ad, and shows it. When a reward arrives, it stores a new five-minute
 * cooldown, passes the reward amount to the helper, and refreshes the status. The buttons are
 * re-enabled on load failure, show failure, dismissal or reward. While the dialog is in use, a
 * Handler loop refreshes the remaining-time texts every second until dismiss stops it.
 */
package com.bralatec.arahkiblat.utils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.bralatec.arahkiblat.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.concurrent.TimeUnit;

public class RewardDialogItems implements View.OnClickListener {

    private final Context context;
    private final AdmobHelper admobHelper;
    private Dialog dialog;
    private LinearLayout btnRemoveBanner;
    private LinearLayout btnRemoveFullscreen;
    private TextView tvBannerStatus;
    private TextView tvFullscreenStatus;
    private SharedPreferences preferences;
    /**
     * Period of the status refresh loop, in milliseconds.
     */
    private final int interval = 1000;
    /**
     * The no-argument Handler binds to the looper of the constructing thread, so the object must
     * be built on the main thread because the runnable updates views.
     */
    private Handler timerHandler = new Handler();
    /**
     * Each run calls refreshStatus, which re-posts this runnable, forming a one-second loop that
     * only stopTimer ends.
     */
    private Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            refreshStatus();
        }
    };

    public RewardDialogItems(Context context, AdmobHelper admobHelper) {
        this.context = context;
        // The "granted" file holds the cooldown end times under "banner_ads" and "full_ads" as
        // epoch millis.
        this.preferences = context.getSharedPreferences("granted", Context.MODE_PRIVATE);
        this.admobHelper = admobHelper;

        initDialog();
    }

    private void addGrantedTimeBanner() {
        // Stores the moment five minutes from now when another banner reward is allowed, e.g. now
        // 1,000,000 gives 1,300,000.
        preferences.edit()
                .putLong("banner_ads", System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(5))
                .apply();
    }

    private void addGrantedTimeFull() {
        preferences.edit()
                .putLong("full_ads", System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(5))
                .apply();
    }

    /**
     * Both buttons are disabled while any ad flow runs, so a second ad cannot start; every
     * callback path re-enables them.
     */
    private void disableView() {
        btnRemoveBanner.setEnabled(false);
        btnRemoveFullscreen.setEnabled(false);
    }

    private void enableView() {
        btnRemoveBanner.setEnabled(true);
        btnRemoveFullscreen.setEnabled(true);
    }

    /**
     * Returns the minutes left in the cooldown, truncated, e.g. 4 min 59 s gives 4 and 30 s gives
     * 0. It also returns 0 when no stamp exists or the stamp has passed.
     */
    private int getGrantedAdsBannerTimeInMinutes() {
        long time = preferences.getLong("banner_ads", 0);
        if (time > 0 && time > System.currentTimeMillis())
            return (int) TimeUnit.MILLISECONDS.toMinutes(time - System.currentTimeMillis());

        return 0;
    }

    private int getGrantedAdsFullTimeInMinutes() {
        long time = preferences.getLong("full_ads", 0);
        if (time > 0 && time > System.currentTimeMillis())
            return (int) TimeUnit.MILLISECONDS.toMinutes(time - System.currentTimeMillis());

        return 0;
    }

    private void initDialog() {
        dialog = new Dialog(context);
        @SuppressLint("InflateParams") View inflate = LayoutInflater.from(context).inflate(R.layout.rewarded_view, null);
        inflate.findViewById(R.id.btn_cancel_rewarded).setOnClickListener(this);
        btnRemoveBanner = inflate.findViewById(R.id.btn_remove_banner_rewarded);
        btnRemoveBanner.setOnClickListener(this);
        btnRemoveFullscreen = inflate.findViewById(R.id.btn_remove_fullscreen_rewarded);
        btnRemoveFullscreen.setOnClickListener(this);
        tvBannerStatus = inflate.findViewById(R.id.tv_rewarded_banner_status);
        tvFullscreenStatus = inflate.findViewById(R.id.tv_rewarded_fullscreen_status);

        dialog.setContentView(inflate);
        // Not cancelable, so the dialog closes only through the cancel button, whose dismiss also
        // stops the timer.
        dialog.setCancelable(false);
    }

    private boolean isGrantedAdsBanner() {
        long time = preferences.getLong("banner_ads", 0);
        // True when no cooldown is stored or it has already passed, meaning a new rewarded ad may
        // be requested.
        return time == 0 || time < System.currentTimeMillis();
    }

    private boolean isGrantedAdsFull() {
        long time = preferences.getLong("full_ads", 0);
        return time == 0 || time < System.currentTimeMillis();
    }

    private void refreshStatus() {
        // Rescheduling first keeps the loop running even when the status views are null.
        startTimer();

        if (tvBannerStatus != null && tvFullscreenStatus != null) {
            // formatMillisIntoHumanReadable treats its argument as an absolute end time in epoch
            // millis, so the helper's values are read that way.
            String bannerStatus = context.getString(R.string.remaining_time, Utils.formatMillisIntoHumanReadable(admobHelper.getCurrentStateBanner()));
            String fullStatus = context.getString(R.string.remaining_time, Utils.formatMillisIntoHumanReadable(admobHelper.getCurrentStateFull()));
            tvBannerStatus.setText(bannerStatus);
            tvFullscreenStatus.setText(fullStatus);
        }
    }

    private void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    private void startTimer() {
        // Removing any pending callback first keeps exactly one scheduled, so calls from show,
        // each tick and a reward do not stack parallel loops.
        stopTimer();
        timerHandler.postDelayed(timerRunnable, interval);
    }

    private void stopTimer() {
        timerHandler.removeCallbacks(timerRunnable);
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();

        // Ends the self-reposting loop; otherwise the handler keeps running refreshStatus after
        // the dialog is closed.
        stopTimer();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_cancel_rewarded)
            dismiss();
        else if (id == R.id.btn_remove_banner_rewarded) {
            // While the banner cooldown is still running, only the remaining whole minutes are
            // reported.
            if (!isGrantedAdsBanner()) {
                String message = context.getString(R.string.wait_til_next_minutes, getGrantedAdsBannerTimeInMinutes());
                showToast(message);
            } else {
                disableView();
                admobHelper.showRewardedAds("YOUR_BANNER_REWARDED_AD_UNIT_ID", new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                        super.onAdFailedToLoad(adError);
                        showToast(adError.getMessage());
                        // Re-enabling lets the user retry after a failed load.
                        enableView();
                    }

                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        super.onAdLoaded(rewardedAd);

                        // Registered before show so that both dismissal and a failure to display
                        // re-enable the buttons.
                        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();

                                enableView();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);
                                showToast(adError.getMessage());

                                enableView();
                            }
                        });

                        rewardedAd.show(admobHelper.getActivity(), new OnUserEarnedRewardListener() {
                            @Override
                            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                                String message = context.getString(R.string.remove_banner_ads_message, rewardItem.getAmount());
                                showToast(message);

                                // The cooldown is stored before refreshStatus, so the immediate
                                // refresh and the next button press already see it.
                                addGrantedTimeBanner();

                                admobHelper.hideBannerView(rewardItem.getAmount());

                                // Refreshes right away instead of waiting up to a second for the
                                // next tick.
                                refreshStatus();

                                enableView();
                            }
                        });
                    }
                });
            }
        } else if (id == R.id.btn_remove_fullscreen_rewarded) {
            // Same flow as the banner branch, using the "full_ads" cooldown and the helper's
            // fullscreen hide call.
            if (!isGrantedAdsFull()) {
                String message = context.getString(R.string.wait_til_next_minutes, getGrantedAdsFullTimeInMinutes());
                showToast(message);
            } else {
                disableView();
                admobHelper.showRewardedAds("YOUR_FULLSCREEN_REWARDED_AD_UNIT_ID", new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                        super.onAdFailedToLoad(adError);
                        showToast(adError.getMessage());

                        enableView();
                    }

                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        super.onAdLoaded(rewardedAd);

                        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                enableView();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);

                                showToast(adError.getMessage());

                                enableView();
                            }
                        });

                        rewardedAd.show(admobHelper.getActivity(), new OnUserEarnedRewardListener() {
                            @Override
                            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                                String message = context.getString(R.string.remove_fullscreen_ads_message, rewardItem.getAmount());
                                showToast(message);

                                addGrantedTimeFull();

                                // The reward amount is passed through unchanged to the helper.
                                admobHelper.hideFullscreenView(rewardItem.getAmount());

                                refreshStatus();

                                enableView();
                            }
                        });
                    }
                });
            }
        }
    }

    public void show() {
        if (dialog == null)
            initDialog();
        else if (!dialog.isShowing()) {
            dialog.show();
        }

        // Runs on every call, even when the dialog is already showing, and restarts the one-second
        // loop.
        refreshStatus();
    }
}
