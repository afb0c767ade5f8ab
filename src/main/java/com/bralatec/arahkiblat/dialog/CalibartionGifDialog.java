/*
 * Builds a dialog that plays a compass-calibration animation over an HTML-formatted instruction
 * text, with a close button and a "don't show again" button. The constructor builds the whole
 * dialog at once, so show() only has to display it. show() opens it only when it is not already
 * showing and the activity's private preference flag "show_calibrate" is still true. That flag
 * defaults to true when unset, and the opt-out button writes false, after which show() does
 * nothing. The flag is read through Activity.getPreferences, so it lives in that activity's own
 * preference file.
 */
package com.bralatec.arahkiblat.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.bralatec.arahkiblat.R;

public class CalibartionGifDialog {
	public final Activity context;
	public Dialog dialog;

	public CalibartionGifDialog(Activity context) {
		this.context = context;
		initDialog();
	}

	private void dontShowAgain() {
		context.getPreferences(Context.MODE_PRIVATE).edit().putBoolean("show_calibrate", false).apply();
		dismiss();
	}

	private void initDialog() {
		dialog = new Dialog(context, R.style.DialogTheme);
		// Inflated without a parent, so the layout's root params are not applied here; the params
		// passed to setContentView below set the width to match the window instead.
		View view = LayoutInflater.from(context).inflate(R.layout.calibration_dialog, null, false);
		initViews(view);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		dialog.setContentView(view, params);
		final Window window = dialog.getWindow();
		if (window != null) {
			// A transparent window background means only the inflated layout's own drawing is
			// visible around the content.
			window.setBackgroundDrawableResource(android.R.color.transparent);
			window.setGravity(Gravity.CENTER);
		}
		dialog.setCancelable(true);

	}

	private void initViews(View view) {
		final TextView tvDescription = view.findViewById(R.id.tv_description_info);
		final ImageView img = view.findViewById(R.id.img_gif);
		final Button btnclose = view.findViewById(R.id.btn_finish_calibrate);
		btnclose.setOnClickListener(v -> dismiss());
		final Button dontShowAgain = view.findViewById(R.id.btn_dont_show_calibrate);
		dontShowAgain.setOnClickListener(v -> dontShowAgain());

		// The flagged fromHtml overload exists only from API 24, so older devices use the
		// single-argument form.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
			tvDescription.setText(Html.fromHtml(context.getString(R.string.find_best_qibla_messages), Html.FROM_HTML_MODE_COMPACT));
		} else {
			tvDescription.setText(Html.fromHtml(context.getString(R.string.find_best_qibla_messages)));
		}
		Display display = context.getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int width = size.x;
		int height = size.y;
		int gifWidth = 0;
		// use the shorter screen side as the gif width
		if (width > height) {
			gifWidth = height;
		} else {
			gifWidth = width;
		}

		// Width is the shorter screen side, so the gif fits in either orientation. For example,
		// 1080x1920 or 1920x1080 both give 1080. Height keeps the gif's original size.
		Glide.with(context).load(R.drawable.compass_calibration).override(gifWidth, Target.SIZE_ORIGINAL).into(img);
	}

	private boolean isShowAgain() {
		return context.getPreferences(Context.MODE_PRIVATE).getBoolean("show_calibrate", true);
	}

	public void dismiss() {
		dialog.dismiss();
	}

	public void show() {
		// The constructor already builds the dialog, so this rebuild runs only if the public field
		// was set to null from outside.
		if (dialog == null) {
			initDialog();
		}
		if (!dialog.isShowing()) {
			// isShowAgain returns true when the flag was never written, so the dialog appears on
			// first use.
			if (isShowAgain()) {
				dialog.show();
			}
		}
	}
}
