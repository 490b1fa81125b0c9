package com.baidu.mobads;

/**
 * Stand-in for the Baidu MobAds SDK interstitial listener (com.baidu.mobads.InterstitialAdListener):
 * the callbacks the game implements.
 */
public interface InterstitialAdListener {
	void onAdDismissed();

	void onAdPresent();

	void onAdClick(InterstitialAd ad);

	void onAdReady();

	void onAdFailed(String reason);
}
