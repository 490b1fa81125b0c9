/*
 * Drives the Baidu appx SDK for one interstitial and one bottom banner, both held in static
 * fields. loadInterstitial builds the interstitial and clears adReceived;
 * BaiduInterstitialListener then shows it on the first successful load. showInterstitial either
 * shows a loaded ad or asks for another load. The banner is built and attached to the root layout
 * once and afterwards only toggled visible, with bannerShown feeding ensureBanner. Both listeners
 * call grantDailyCoin on clicks.
 */
package com.mirorix.ads;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.app.cache.Logger;
import com.baidu.appx.BDBannerAd;
import com.baidu.appx.BDInterstitialAd;
import com.mirorix.menu.SoundManager;
import com.mirorix.cache.Player;
import com.mirorix.game.config.Messages;
import com.mirorix.game.service.GameContext;

import org.loon.framework.android.game.LGameAndroid2DActivity;
import org.loon.framework.android.game.b.f_2;

public class BaiduAds {
	private static BDInterstitialAd	interstitial;
	private static BDBannerAd		banner;
	private static boolean			loaded	= false;
	static boolean					adReceived	= false;
	private static final String		APP_ID		= "YOUR_BAIDU_APP_ID";
	private static final String		INTERSTITIAL_KEY		= "YOUR_BAIDU_INTERSTITIAL_KEY";
	private static final String		BANNER_KEY		= "YOUR_BAIDU_BANNER_KEY";
	private static boolean 			bannerShown=false;

	public static void loadInterstitial() {
		try {
			// Reset before loading so the listener shows this ad on its first successful load.
			adReceived = false;
			LGameAndroid2DActivity activity = f_2.F();
			interstitial = new BDInterstitialAd(activity, APP_ID, INTERSTITIAL_KEY);
			interstitial.setAdListener(new BaiduInterstitialListener());
			interstitial.loadAd();
			loaded = false;
		} catch (Exception e) {
		}
	}

	// Rewards an ad click with coins, at most three times per day
	static void grantDailyCoin() {
		try {
			Player player = GameContext.getCurrentGame().getPlayer();
			// The "dayapx_" key counts apart from the "day_" and "daysa_" counters, so each allows
			// three rewards a day. For example, a saved 2 pays 30 and stores "3", and the next
			// click that day does nothing.
			String dayKey = "dayapx_" + player.lastDay;
			int savedCount = player.getIntValue(dayKey);
			int maxRewards = 3;
			if (savedCount < maxRewards) {
				int rewardAmount = 30;
				player.addCoins(rewardAmount);
				savedCount++; 
				player.putString(dayKey, String.valueOf(savedCount));
				player.save();
				String message = Messages.getGoldRewardText(rewardAmount);
				GameContext.getCurrentGame().addNotice(message);
				SoundManager.getInstance().playOnce("coin.ogg");
			}
		} catch (Exception e) {
		}
	}

	public static void showInterstitial() {
		try {
			// If loadInterstitial never ran, interstitial is null and the exception is caught, yet
			// setPauseOnResume below still runs.
			if (interstitial.isLoaded()) {
				interstitial.showAd();
			} else {
				interstitial.loadAd();
			}
		} catch (Exception e) {
		}
		GameContext.getCurrentGame().setPauseOnResume(true);
	}

	public static void destroyAds() {
		try {
			f_2.F();
		} catch (Exception e) {
			Logger.logDebug("destroy error " + e.toString());
		}
	}

	public static void onEvent(int eventID) {

	}

	public static void ensureBanner() {
		if (!bannerShown) {
			showBanner();
		}
	}

	public static void showBanner() {
		try {
			// The first call builds the banner inside a bottom-gravity wrapper added to the root
			// layout; later calls only make it visible again.
			if (banner == null) {
				LGameAndroid2DActivity activity = f_2.F();
				banner = new BDBannerAd(activity, APP_ID, BANNER_KEY);
				banner.setAdListener(new BaiduBannerListener());
				FrameLayout layout = GameContext.getActivity().getRootLayout();
				LinearLayout bannerLayout = new LinearLayout(layout.getContext());
				bannerLayout.setLayoutParams(new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
				bannerLayout.setGravity(Gravity.BOTTOM);
				bannerLayout.addView(banner);
				layout.addView(bannerLayout);
			} else {
				banner.setVisibility(View.VISIBLE);
			}
			bannerShown = true;
		} catch (Exception e) {

		}
	}

	public static void hideBanner() {
		try {
			if (banner != null) {
				banner.setVisibility(View.INVISIBLE);
			}
			bannerShown = false;
		} catch (Exception e) {
		}
	}
}
