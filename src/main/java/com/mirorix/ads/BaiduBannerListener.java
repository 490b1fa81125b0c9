/*
 * Passes banner clicks to BaiduAds.grantDailyCoin, which pays at most three times a day; every
 * other callback does nothing.
 */
package com.mirorix.ads;

import com.baidu.appx.BDBannerAd;

// 百度横幅广告监听器
class BaiduBannerListener implements BDBannerAd.BannerAdListener {

	/**
	 * 广告条展示成功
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
	 * 广告点击
	 */
	@Override
	public void onAdvertisementViewDidClick() {
		// Shares the "dayapx_" counter with interstitial clicks.
		BaiduAds.grantDailyCoin();
	}

	/**
	 * 广告数据获取成功
	 */
	@Override
	public void onAdvertisementDataDidLoadSuccess() {
	}

	/**
	 * 广告从发生了点击事件, 开发者可在该方法里进行一些操作
	 */
	@Override
	public void onAdvertisementViewWillStartNewIntent() {

	}
}
