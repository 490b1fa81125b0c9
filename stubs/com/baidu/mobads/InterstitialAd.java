package com.baidu.mobads;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the Baidu MobAds SDK interstitial (com.baidu.mobads.InterstitialAd): only the members
 * the game calls. It has no ad to give: every load reports failure, it is never ready, and
 * showAd() shows nothing. The app id and secret setters keep nothing.
 */
public class InterstitialAd {
	private InterstitialAdListener	listener;

	public InterstitialAd(Context context) {
	}

	public static void setAppSid(Context context, String appSid) {
	}

	public static void setAppSec(Context context, String appSec) {
	}

	public void setListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		if (listener != null) {
			listener.onAdFailed("no ad");
		}
	}

	public boolean isAdReady() {
		return false;
	}

	public void showAd(Activity activity) {
	}
}
