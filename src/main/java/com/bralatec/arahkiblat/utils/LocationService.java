package com.bralatec.arahkiblat.utils;

import android.Manifest;
import android.app.Activity;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

/**
 * Checks device location settings first and streams updates to locationListener only once they are
 * satisfied. Resolvable failures open a system dialog whose result comes back to the activity's
 * onActivityResult with REQUEST_CHECK_SETTINGS.
 */
public class LocationService implements OnSuccessListener<LocationSettingsResponse>, OnFailureListener {
	public static final String TAG = "LocationService";
	public static final int REQUEST_CHECK_SETTINGS = 3981;
	public Activity mActivity;
	public LocationListener locationListener;


	// location update
	public LocationCallback locationCallback = new LocationCallback() {
		@Override
		public void onLocationResult(LocationResult locationResult) {
			if(locationResult == null){
				return;
			}

			// One result can batch several locations; each is forwarded in order.
			for(Location location : locationResult.getLocations()){
				// With no listener, updates are silently dropped.
				if(locationListener != null){
					locationListener.onLocationChanged(location);
				}
			}
		}
	};

	// settings checker
	public LocationRequest mLocationRequest;
	public LocationSettingsRequest mLocationSettingsRequest;
	public FusedLocationProviderClient mFusedLocationClient;
	public SettingsClient settingsClient;


	public LocationService(Activity activity, LocationListener locationListener) {
		mActivity = activity;
		this.locationListener = locationListener;

		// Order matters: the settings request is built from mLocationRequest, so it must exist
		// first.
		createLocationRequest();
		buildLocationSettingsRequest();
	}

	private void buildLocationSettingsRequest() {
		// setAlwaysShow(true) makes the settings dialog appear without a "never" option.
		LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().setAlwaysShow(true);
		builder.addLocationRequest(mLocationRequest);
		mLocationSettingsRequest = builder.build();

		// initialize client
		settingsClient = LocationServices.getSettingsClient(mActivity);
		mFusedLocationClient = LocationServices.getFusedLocationProviderClient(mActivity);
	}

	private void createLocationRequest() {
		mLocationRequest = new LocationRequest();

		// Sets the desired interval for active location updates. This interval is
		// inexact. You may not receive updates at all if no location sources are available, or
		// you may receive them slower than requested. You may also receive updates faster than
		// requested if other applications are requesting location at a faster interval.
		mLocationRequest.setInterval(1000);

		// Sets the fastest rate for active location updates. This interval is exact, and your
		// application will never receive updates faster than this value.
		mLocationRequest.setFastestInterval(1000);
		// Interval and fastest interval are both 1000 ms, so at most about one update per second.
		mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
	}

	 @SuppressWarnings("MissingPermission")
	private void startLocationUpdates() {
		// request location update
		if(ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION)
												!=  PackageManager.PERMISSION_GRANTED
				 && ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION)  != PackageManager.PERMISSION_GRANTED) {
			Log.e(TAG, "Need permission to accessing Location. Locationlistener Aborted");
			return;
		}
		// A null looper delivers callbacks on the calling thread's looper. Here that is the
		// activity's, since this runs from onSuccess.
		mFusedLocationClient.requestLocationUpdates(mLocationRequest, locationCallback, null);
	}

	public void checkLocationSettings() {
		Task<LocationSettingsResponse> task = settingsClient.checkLocationSettings(mLocationSettingsRequest);
		// Binding to the activity removes these listeners when the activity stops.
		task.addOnSuccessListener(mActivity, this);
		task.addOnFailureListener(mActivity, this);
	}

	@Override
	public void onFailure(@NonNull Exception e) {
		// location required settings fixer
		if (e instanceof ResolvableApiException) {
			try {
				// Show the dialog by calling startResolutionForResult(), and check the
				// result in onActivityResult().
				ResolvableApiException rae = (ResolvableApiException) e;
				// Only resolvable failures reach the user. Any other failure leaves updates never
				// started.
				rae.startResolutionForResult(mActivity, REQUEST_CHECK_SETTINGS);
			} catch (IntentSender.SendIntentException sie) {
			}
		}
	}

	@Override
	public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
		// checkLocationSettings is the entry point; updates start only here.
		startLocationUpdates();
	}

	public void stopLocationUpdates() {
		// Uses the same callback instance that was registered, which is what lets the removal
		// match.
		mFusedLocationClient.removeLocationUpdates(locationCallback);
	}
}
