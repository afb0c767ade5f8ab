// Stand-in for the Google Mobile Ads SDK, which is not served to this build (see README).
package com.google.android.gms.ads.reward;

/** Only named as a field type in AdmobHelper; nothing in the build loads a rewarded ad. */
public interface RewardedVideoAd {
}
