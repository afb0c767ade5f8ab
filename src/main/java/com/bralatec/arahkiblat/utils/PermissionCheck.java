/*
 * Requests fine-location permission and reports readiness through a listener.
 * checkAndRequestPermissions returns false after starting a runtime request on API 23+ when the
 * permission is missing. Otherwise it relaxes the thread's StrictMode policy, calls the listener
 * and returns true. The activity must forward its permission results to requestResultCallback,
 * which re-checks after a grant, shows a rationale dialog whose OK asks again, or opens this app's
 * settings page. setListener must be called first, because mListener is used without a null check.
 */
package com.bralatec.arahkiblat.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.provider.Settings;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionCheck {
	public static String TAG = "PermissionCheck";


	public Activity mActivity;
	public PermissionCheckListener mListener;
	/**
	 * Only results carrying this request code are handled by requestResultCallback.
	 */
	public int REQUEST_PERMISSION = 99;

	public PermissionCheck(Activity activity) {
		mActivity = activity;
	}

	private void showDialogOK(String message, DialogInterface.OnClickListener okListener) {
		new AlertDialog.Builder(mActivity, AlertDialog.THEME_HOLO_LIGHT)
				.setMessage(message)
				.setPositiveButton("OK", okListener)
				.create()
				.show();
	}

	public boolean checkAndRequestPermissions() {
		// Below API 23 permissions are granted at install, so execution falls straight through to
		// the done path.
		if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
			// When Permission is Not Access

			int locationPermission = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION);
			List<String> listPermissionsNeeded = new ArrayList<>();

			if(locationPermission != PackageManager.PERMISSION_GRANTED){
				listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
			}

			// When Permissions is not Access
			if(!listPermissionsNeeded.isEmpty()){
				// The outcome arrives later through requestResultCallback, not through this return
				// value.
				ActivityCompat.requestPermissions(mActivity, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_PERMISSION);
				return false;
			}
		}

		// Replaces the calling thread's StrictMode policy with one that permits everything, before
		// the listener runs.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);

		mListener.onPermissionCheckDone();

		return true;
	}

	public void requestResultCallback(int requestCode, String[] permissions, int[] grantResults) {
		if(requestCode == REQUEST_PERMISSION){
			Map<String, Integer> permissionResult = new HashMap<>();

			// Gather permission grant result
			permissionResult.put(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);

			// check permissions
			if(grantResults.length > 0){
				// Pairs each permission with the grant result at the same index, overwriting the
				// prefilled GRANTED entry when fine location is among the results.
				for (int i = 0; i < permissions.length; i++) {
					permissionResult.put(permissions[i], grantResults[i]);
				}

				// check location Permission
				if (permissionResult.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
					// Process accessing when permission granted

					checkAndRequestPermissions();
				} else if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.ACCESS_FINE_LOCATION)) {
					// denied!
					showDialogOK("Accessing Location Permissions required",
							(dialog, which) -> {
								// The dialog has only a positive button, so OK re-runs the check,
								// which issues the request again.
								switch (which) {
									case DialogInterface.BUTTON_POSITIVE:
										checkAndRequestPermissions();
										break;
								}
							});
				} else {
					// This branch runs after a denial when the system reports that no rationale
					// should be shown.
					Toast.makeText(mActivity, "Go to App settings and enable permissions", Toast.LENGTH_LONG).show();
					//proceed to settings
					Intent intent = new Intent();
					intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
					// The package URI points the settings screen at this app's own details page.
					Uri uri = Uri.fromParts("package", mActivity.getPackageName(), null);
					intent.setData(uri);
					mActivity.startActivity(intent);
				}
			} else {
				// An empty result array goes straight to the listener, without any retry.
				mListener.onPermissionCheckDone();
			}
		}
	}

	public void setListener(PermissionCheckListener mListener) {
		this.mListener = mListener;
	}

	public interface PermissionCheckListener {
		void onPermissionCheckDone();
	}
}
