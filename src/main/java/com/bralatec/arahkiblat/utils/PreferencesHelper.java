/*
 * Stores the theme code in the "settings_" preference file, defaulting to 0, and maps it to an
 * alert dialog theme. Code 0 maps to the device-default light theme, 1 to dark, and any other
 * value to 0.
 */
package com.bralatec.arahkiblat.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesHelper {

	public static final String selected_theme = "theme_selected";
	public final SharedPreferences sp;

	public PreferencesHelper(Context context) {
		sp = context.getSharedPreferences("settings_", Context.MODE_PRIVATE);
	}

	public int getThemeCode() {
		return sp.getInt(selected_theme,0);
	}
	public int getThemeDialog() {
		if (getThemeCode()==0) {
			return AlertDialog.THEME_DEVICE_DEFAULT_LIGHT;
		} else if (getThemeCode()==1) {
			return AlertDialog.THEME_DEVICE_DEFAULT_DARK;
		} else {
			return 0;
		}
	}
		public void setTheme(int selected) {
		// commit writes synchronously, so the new code is saved before the caller continues.
		sp.edit().putInt(selected_theme, selected).commit();
	}


}
