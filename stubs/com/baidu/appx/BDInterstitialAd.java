package com.baidu.appx;

import android.app.Activity;

/**
 * Stand-in for the Baidu AppX SDK interstitial (com.baidu.appx.BDInterstitialAd): only the members
 * the game calls. It has no ad to give: every load reports failure and it is never loaded, so
 * showAd() shows nothing.
 */
public class BDInterstitialAd {
	private InterstitialAdListener	listener;

	public BDInterstitialAd(Activity activity, String appKey, String adPlaceId) {
	}

	public void setAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		if (listener != null) {
			listener.onAdvertisementDataDidLoadFailure();
		}
	}

	public boolean isLoaded() {
		return false;
	}

	public void showAd() {
	}

	public interface InterstitialAdListener {
		void onAdvertisementViewDidShow();

		void onAdvertisementDataDidLoadFailure();

		void onAdvertisementViewDidClick();

		void onAdvertisementViewDidHide();

		void onAdvertisementDataDidLoadSuccess();

		void onAdvertisementViewWillStartNewIntent();
	}
}
