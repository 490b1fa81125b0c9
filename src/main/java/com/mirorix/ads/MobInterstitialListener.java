/*
 * Sends interstitial clicks to MobAds.onAdClicked and starts loading the next ad whenever one is
 * dismissed.
 */
package com.mirorix.ads;

import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;

// 百度移动插屏广告监听器
class MobInterstitialListener implements InterstitialAdListener {

	/**
	 * 插屏广告被关闭
	 */
	@Override
	public void onAdDismissed() {
		// Reloading here lets the next showInterstitial find an ad ready instead of only starting
		// a load.
		MobAds.interstitial.loadAd();
	}

	/**
	 * 插屏广告被展示
	 */
	@Override
	public void onAdPresent() {

	}

	/**
	 * 广告被点击,一般用户可以在这里给予用户奖励
	 */
	@Override
	public void onAdClick(InterstitialAd ad) {
		MobAds.onAdClicked();
	}

	/**
	 * 广告准备好被展示,在这状态下开发者可以执行showAd
	 */
	@Override
	public void onAdReady() {

	}

	/**
	 * 广告请求失败，string表示失败原因
	 */
	@Override
	public void onAdFailed(String reason) {

	}
}
