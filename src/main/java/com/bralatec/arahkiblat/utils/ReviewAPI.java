/*
 * Prompts the user to rate the app until the user has chosen to give feedback. The prompt returns
 * at most once an hour after "Later" is pressed. Two activity preferences drive it:
 * "feedback_later" holds the epoch millis of the last postponement, and "give_feedback" becomes
 * true once the user heads to a review. Choosing to rate opens the store listing. requestReview
 * and showReview run the Play in-app review flow instead and fall back to the store page when
 * either task fails.
 */
package com.bralatec.arahkiblat.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bralatec.arahkiblat.App;
import com.bralatec.arahkiblat.R;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

import java.util.concurrent.TimeUnit;

public class ReviewAPI {

    private Activity activity;
    private final ReviewManager manager;

    public ReviewAPI(Activity activity) {
        this.activity = activity;
        manager = ReviewManagerFactory.create(activity);
    }

    /**
     * startActivityByPackage has already set the flag before opening the store, so from then on
     * isShowFeedbackDialog returns false.
     */
    private void onRateNowClicked(DialogInterface dialogInterface, int which) {
        startActivityByPackage();

        activity.getPreferences(Context.MODE_PRIVATE)
                .edit()
                .putBoolean("give_feedback", true)
                .apply();
    }

    /**
     * Records when the user postponed; isShowFeedbackDialog waits at least one hour from this
     * stamp.
     */
    private void onLaterClicked(DialogInterface dialogInterface, int which) {
        activity.getPreferences(Context.MODE_PRIVATE)
                .edit()
                .putLong("feedback_later", System.currentTimeMillis())
                .apply();
    }

    @SuppressWarnings("unused")
    private void requestReview() {
        // Fetches the ReviewInfo asynchronously; the listener hands it to showReview, or falls
        // back to the store page if the request fails.
        Task<ReviewInfo> request = manager.requestReviewFlow();
        Log.e("ReviewAPI", "requestReview");
        request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(@NonNull Task<ReviewInfo> task) {
                Log.e("ReviewAPI", "requestReview onComplete : " + task.isSuccessful());
                if (task.isSuccessful()) {
                    ReviewInfo reviewInfo = task.getResult();
                    showReview(reviewInfo);
                } else {
                    startActivityByPackage();
                }
            }
        });
    }

    private void showReview(ReviewInfo reviewInfo) {
        Log.e("ReviewAPI", "showReview");
        Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
        flow.addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                Log.e("ReviewAPI", "showReview onComplete : " + task.isSuccessful());
                // Success marks feedback as given so the manual prompt is not shown again; a
                // failed launch falls back to the store page.
                if (task.isSuccessful()) {
                    activity.getPreferences(Context.MODE_PRIVATE).edit()
                            .putBoolean("give_feedback", true)
                            .apply();
                } else {
                    startActivityByPackage();
                }
            }
        });
    }

    /**
     * The flag is written before launching, so the prompt stays suppressed even if the store
     * cannot be opened. The market scheme is tried first, and the web listing is used when
     * starting it throws.
     */
    private void startActivityByPackage() {
        activity.getPreferences(Context.MODE_PRIVATE).edit()
                .putBoolean("give_feedback", true).apply();

        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.bralatec.arahkiblat")));
        } catch (Exception e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.bralatec.arahkiblat")));
        }
    }

    public boolean isShowFeedbackDialog() {
        long later = activity.getPreferences(Context.MODE_PRIVATE).getLong("feedback_later", 0);
        boolean isGivenFeedback = activity.getPreferences(Context.MODE_PRIVATE).getBoolean("give_feedback", false);

        // True when the user never postponed (stored 0) or when at least one whole hour has
        // passed. toHours truncates, so 59 minutes gives 0 and returns false, while 61 minutes
        // gives 1 and returns true.
        boolean showAgain = later <= 0 || TimeUnit.MILLISECONDS.toHours(System.currentTimeMillis() - later) >= 1;

        if (!isGivenFeedback) {
            if (!showAgain) return false;

            AlertDialog.Builder builder = new AlertDialog.Builder(activity, App.app().preferencesHelper.getThemeDialog());
            builder.setTitle(R.string.rate_this_app);
            builder.setMessage(R.string.rate_this_app_desc);
            // Not cancelable, so the user must press one of the two buttons, and each of them
            // writes a preference.
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.rate_now, this::onRateNowClicked);
            builder.setNegativeButton(R.string.later, this::onLaterClicked);
            builder.show();

            // Returns true only when the dialog was actually shown; once feedback is given, the
            // method always returns false.
            return true;
        }

        return false;
    }
}
