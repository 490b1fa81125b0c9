/*
 * Sends banner clicks to MobAds.onAdClicked, which shares its daily three-reward counter with
 * interstitial clicks; the other callbacks do nothing.
 */
package com.mirorix.ads;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;

import org.json.JSONObject;

// 百度移动横幅广告监听器
class MobBannerListener implements AdViewListener {

	/**
	 * AdView展示失败
	 */
	@Override
	public void onAdFailed(String reason) {

	}

	/**
	 * AdView被切换，一般应用程序不需要实现本方法
	 */
	@Override
	public void onAdSwitch() {

	}

	/**
	 * 得到广告数据，adInfoMsg封装了广告内容
	 */
	@Override
	public void onAdShow(JSONObject adInfoMsg) {

	}

	/**
	 * 横幅广告条被点击,这里开发者可以给用户奖励
	 */
	@Override
	public void onAdClick(JSONObject adInfoMsg) {
		// onAdClicked also calls setPauseOnResume(true) on the current game, even past the cap.
		MobAds.onAdClicked();
	}

	public void onBannerHidden() {

	}

	/**
	 * 得到广告数据，adView是该AdView的实例
	 */
	@Override
	public void onAdReady(AdView adView) {

	}

	public void onBannerLoaded() {

	}
}
