// Stand-in for play-services-location, which needs Google Play services on a device: hands on to
// Android's LocationManager (see README).
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SettingsClient {

    private final Context context;

    SettingsClient(Context context) {
        this.context = context;
    }

    /**
     * Succeeds when every provider that the requests need is enabled; otherwise fails with a
     * ResolvableApiException whose resolution opens the system's location settings.
     */
    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        // The check runs at once, so the returned task is already complete, whereas the SDK's
        // completes later.
        LocationManager locationManager = context.getSystemService(LocationManager.class);
        for (LocationRequest locationRequest : request.requests) {
            if (!locationManager.isProviderEnabled(locationRequest.getProvider())) {
                PendingIntent settings = PendingIntent.getActivity(context, 0,
                        new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
                return Tasks.forException(new ResolvableApiException(new Status(
                        CommonStatusCodes.RESOLUTION_REQUIRED, locationRequest.getProvider() + " is disabled", settings)));
            }
        }
        return Tasks.forResult(new LocationSettingsResponse());
    }
}
