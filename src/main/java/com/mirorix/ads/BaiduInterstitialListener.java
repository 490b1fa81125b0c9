/*
 * Passes interstitial clicks to BaiduAds.grantDailyCoin and, on a successful load, shows the ad
 * once per loadInterstitial call.
 */
package com.mirorix.ads;

import com.baidu.appx.BDInterstitialAd;

// 百度插屏广告监听器
class BaiduInterstitialListener implements BDInterstitialAd.InterstitialAdListener {

	/**
	 * 广告展示
	 */
	@Override
	public void onAdvertisementViewDidShow() {
	}

	/**
	 * 广告数据获取失败
	 */
	@Override
	public void onAdvertisementDataDidLoadFailure() {
	}

	/**
	 * 广告被点击
	 */
	@Override
	public void onAdvertisementViewDidClick() {
		BaiduAds.grantDailyCoin();
	}

	/**
	 * 广告被隐藏或者关闭
	 */
	@Override
	public void onAdvertisementViewDidHide() {
	}

	/**
	 * 广告数据获取成功
	 */
	@Override
	public void onAdvertisementDataDidLoadSuccess() {
		try {
			// adReceived is cleared only by loadInterstitial, so reloads requested from
			// showInterstitial set the flag without showing again.
			if (!BaiduAds.adReceived) {
				BaiduAds.showInterstitial();
			}
			BaiduAds.adReceived = true;
		} catch (Exception ex) {

		}
	}

	/**
	 * 广告从发生了点击事件, 开发者可在该方法里进行一些操作
	 */
	@Override
	public void onAdvertisementViewWillStartNewIntent() {

	}
}
