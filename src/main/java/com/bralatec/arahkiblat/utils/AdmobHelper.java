package com.bralatec.arahkiblat.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.util.concurrent.TimeUnit;

public class AdmobHelper {
	public Activity mActivity;
	public InterstitialAd mInterstitialAd;
	public RewardedVideoAd mRewardedVideoAd;
	public View mView;
	public AdView mAdView;

	public AdmobHelper(Activity activity) {
		mActivity = activity;
	}

	public AdmobHelper(Activity activity, View view) {
		mView = view;
		mActivity = activity;
	}

	private AdRequest createAdRequest() {
		return new AdRequest.Builder().build();
	}

	public void initializeAdFullscreen(final String adUnitId) {
		// show this ad only when the last one was shown at least 12 minutes ago
		if (isShowAds(adUnitId, 0, 12)) {
			// A new interstitial is loaded each call and shown as soon as it loads.
			mInterstitialAd = new InterstitialAd(mActivity);
			mInterstitialAd.setAdUnitId(adUnitId);
			mInterstitialAd.loadAd(createAdRequest());
			mInterstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					showInterstitial(adUnitId);
				}
			});
		}
	}

	/**
	 * @param adUnitId Ads Unit id
	 * @param type     0 = Minutes, 1 = Hours, 2 = Days, default value is 0 = Minutes
	 * @param expired  Ads Expired Length
	 */
	public boolean isShowAds(String adUnitId, int type, int expired) {
		// if Key is = 0 when Ads not shown yet
		if (mActivity.getSharedPreferences("ads", Context.MODE_PRIVATE).getLong(adUnitId, 0) > 0) {
			// Elapsed time is truncated to whole units. For example, 11 min 59 s counts as 11
			// minutes, so with expired = 12 this returns false.
			long t = System.currentTimeMillis() - mActivity.getSharedPreferences("ads", Context.MODE_PRIVATE).getLong(adUnitId, 0);
			switch (type) {
				case 0: { // type milisecond to Minutes
					t = TimeUnit.MILLISECONDS.toMinutes(t);
					break;
				}
				case 1: { // type milisecond to hours
					t = TimeUnit.MILLISECONDS.toHours(t);
					break;
				}
				case 2: { // type milisecond to Days
					t = TimeUnit.MILLISECONDS.toDays(t);
					break;
				}
				default: { // if tyoe not registered, default type is Minutes
					t = TimeUnit.MILLISECONDS.toMinutes(t);
					break;
				}
			}
			// not shown again while the elapsed time is below the expired length
			if (t < expired) {
				return false;
			}
			return true;
		} else if (mActivity.getSharedPreferences("ads", Context.MODE_PRIVATE).getLong(adUnitId, 0) == 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * @param res id viewResId
	 */
	public void loadAdsBanner(int res) {
		// A given view lets the helper find the banner inside an inflated layout; otherwise the
		// activity's layout is searched.
		if (mView != null) {
			mAdView = mView.findViewById(res);
		} else {
			mAdView = mActivity.findViewById(res);
		}

		// The banner stays hidden on failure, close or leaving the app, and becomes visible only
		// once an ad loads or opens.
		mAdView.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				mAdView.setVisibility(View.GONE);
			}

			@Override
			public void onAdFailedToLoad(int i) {
				mAdView.setVisibility(View.GONE);
			}

			@Override
			public void onAdLeftApplication() {
				mAdView.setVisibility(View.GONE);
			}

			@Override
			public void onAdLoaded() {
				mAdView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAdOpened() {
				mAdView.setVisibility(View.VISIBLE);
			}
		});
		mAdView.loadAd(createAdRequest());
	}

	public void showInterstitial(String adUnitId) {
		// Needs mInterstitialAd set by initializeAdFullscreen first.
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
			// The timestamp is recorded only when an ad actually shows, keyed by ad unit id, which
			// isShowAds reads back.
			mActivity.getSharedPreferences("ads", Context.MODE_PRIVATE).edit().putLong(adUnitId, System.currentTimeMillis()).apply();
		}
	}
}
