/*
 * Shows a single-choice alert dialog for choosing a light or dark theme, with the stored theme
 * code preselected. The list index is the code itself, matching THEME_LIGHT and THEME_DARK.
 * Tapping an item saves that code, notifies the listener and closes the dialog, while Cancel
 * leaves the stored theme unchanged.
 */
package com.bralatec.arahkiblat.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.bralatec.arahkiblat.App;
import com.bralatec.arahkiblat.R;

public class DialogTheme {

	public final static int THEME_LIGHT = 0;
	public final static int THEME_DARK = 1;

	public ThemeListener themeListener;
	public Context context;

	public DialogTheme(Context context, ThemeListener listener) {
		this.context = context;
		themeListener = listener;

	}

	public void show() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context, App.app().preferencesHelper.getThemeDialog());
		// The checked item is the stored code; a stored value other than 0 or 1 would leave
		// nothing checked.
		builder.setSingleChoiceItems(new CharSequence[]{context.getString(R.string.light), context.getString(R.string.dark)}, App.app().preferencesHelper.getThemeCode(),new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				App.app().preferencesHelper.setTheme(which);
				themeListener.onThemeChanged(which);
				dialog.dismiss();
			}
		});
		builder.setNegativeButton(android.R.string.cancel, null);
		builder.setTitle(R.string.set_theme);
		builder.show();
	}

	public interface ThemeListener {
		void onThemeChanged(int themeIndex);
	}
}
