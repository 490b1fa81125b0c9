package com.baidu.mobads;

import org.json.JSONObject;

/**
 * Stand-in for the Baidu MobAds SDK banner listener (com.baidu.mobads.AdViewListener): the callbacks
 * the game implements.
 */
public interface AdViewListener {
	void onAdFailed(String reason);

	void onAdSwitch();

	void onAdShow(JSONObject adInfo);

	void onAdClick(JSONObject adInfo);

	void onAdReady(AdView adView);
}
