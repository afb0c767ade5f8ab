// Stand-in for play-services-location, which needs Google Play services on a device: hands on to
// Android's LocationManager (see README).
package com.google.android.gms.location;

import android.location.LocationManager;

public class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    /**
     * Starts at zero, unlike the SDK's one-hour default, so an unset interval asks for the fastest
     * updates.
     */
    private long interval;
    private int priority;

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    /** LocationManager takes a single interval, the one given to setInterval. */
    public LocationRequest setFastestInterval(long millis) {
        return this;
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    long getInterval() {
        return interval;
    }

    /** High accuracy needs GPS; every other priority is served by the network provider. */
    String getProvider() {
        return priority == PRIORITY_HIGH_ACCURACY ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
    }
}
