// Stand-in for play-services-location, which needs Google Play services on a device: hands on to
// Android's LocationManager (see README).
package com.google.android.gms.location;

/** The answer of a successful settings check: every provider that the requests need is enabled. */
public class LocationSettingsResponse {
}
