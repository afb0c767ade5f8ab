// Stand-in for play-services-location, which needs Google Play services on a device: hands on to
// Android's LocationManager (see README).
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
