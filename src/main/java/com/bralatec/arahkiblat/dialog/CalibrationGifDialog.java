/*
 * Builds a calibration dialog once, in the constructor. The dialog shows HTML-formatted
 * instructions, an animated drawable scaled to the shorter screen side, and two buttons that both
 * close it. The opt-out button also stores false under "show_calibrate" in the activity's own
 * private preferences. show() reads that flag, so once it is stored, later calls leave the dialog
 * hidden.
 */
package com.bralatec.arahkiblat.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.bralatec.arahkiblat.R;

public class CalibrationGifDialog {

    private final Activity context;
    private Dialog dialog;

    public CalibrationGifDialog(Activity context) {
        this.context = context;

        initDialog();
    }

    private void onFinishClicked(View v) {
        dismiss();
    }

    private void onDontShowAgainClicked(View v) {
        dontShowAgain();
    }

    /**
     * Stores the opt-out in the same per-activity preference file that isShowAgain reads, so every
     * later show call does nothing; apply writes it asynchronously.
     */
    private void dontShowAgain() {
        context.getPreferences(Context.MODE_PRIVATE).edit().putBoolean("show_calibrate", false).apply();

        dismiss();
    }

    private void initDialog() {
        dialog = new Dialog(context, R.style.DialogTheme);
        // Inflated with a null parent because the dialog window has no parent view yet; the layout
        // params are supplied in setContentView instead.
        @SuppressLint("InflateParams") View inflate = View.inflate(context, R.layout.calibration_dialog, null);
        initViews(inflate);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(inflate, layoutParams);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background lets only the layout's own background show around
            // the content.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setGravity(Gravity.CENTER);
        }
        dialog.setCancelable(true);
    }

    private void initViews(View inflate) {
        TextView tv_description = inflate.findViewById(R.id.tv_description_info);
        ImageView img_animation = inflate.findViewById(R.id.img_gif);
        inflate.findViewById(R.id.btn_finish_calibrate).setOnClickListener(this::onFinishClicked);
        inflate.findViewById(R.id.btn_dont_show_calibrate).setOnClickListener(this::onDontShowAgainClicked);

        String htmlString = context.getString(R.string.find_best_qibla_messages);
        // From API 24 the compact mode flag is passed; older devices use the single-argument
        // overload.
        tv_description.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(htmlString, Html.FROM_HTML_MODE_COMPACT) : Html.fromHtml(htmlString));

        Display display = context.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        // Takes the shorter display side so the image fits in either orientation, e.g. 1080x2340
        // portrait gives 1080, and 2340x1080 landscape also gives 1080.
        int gifWidth = width > height ? height : width;

        // Only the width is fixed by the override; the height keeps the GIF's original size.
        Glide.with(context)
                .load(R.drawable.compass_calibration)
                .override(gifWidth, Target.SIZE_ORIGINAL)
                .into(img_animation);
    }

    private boolean isShowAgain() {
        // Defaults to true, so the dialog appears until the opt-out has been stored.
        return context.getPreferences(Context.MODE_PRIVATE).getBoolean("show_calibrate", true);
    }

    /**
     * dismiss dialog
     */
    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Show dialog calibration
     */
    public void show() {
        if (dialog == null) initDialog();

        // The isShowing check keeps a repeated call from showing it twice, and the stored opt-out
        // suppresses it entirely.
        if (!dialog.isShowing() && isShowAgain()) {
            dialog.show();
        }
    }

}
