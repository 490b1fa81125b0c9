/*
 * Drives the Baidu mobads SDK for an interstitial and a bottom banner through static state. init
 * creates a MobAdHandler, registers the app key, loads the first interstitial and sets canShow.
 * triggerInterstitial posts message 0 to that handler, which calls showInterstitial on the
 * handler's thread. showInterstitial shows a ready ad or starts another load, and
 * MobInterstitialListener reloads after each dismissal. Clicks from both listeners reach
 * onAdClicked, which pays a daily-capped reward.
 */
package com.mirorix.ads;

import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.mobads.AdView;
import com.baidu.mobads.InterstitialAd;
import com.mirorix.menu.SoundManager;
import com.mirorix.cache.Player;
import com.mirorix.game.service.GameContext;

import org.loon.framework.android.game.LGameAndroid2DActivity;
import org.loon.framework.android.game.b.f_2;

// 百度移动广告管理器
public class MobAds {
	private static Handler			handler;
	private static boolean			status			= false;
	static InterstitialAd			interstitial;
	private static LinearLayout		bannerLayout;
	private static final String		APP_KEY			= "YOUR_MOBADS_APP_SID";
	private static final int		MSG_SHOW_AD		= 0;
	public static boolean			canShow			= false;
	private static boolean			isBannerShown	= false;

	public static void onCreate() {
	}
	private static void createHandler() {
		// A no-argument Handler binds to the calling thread's Looper, so init should run on a
		// thread that has one, such as the main thread.
		handler=new MobAdHandler();
	}

	public static void requestShowInterstitial() {
		// Before init the handler is null and the request is dropped without error.
		if (handler != null) {
			handler.obtainMessage(MSG_SHOW_AD, "").sendToTarget();
		}
	}

	public static void init() {
		try {
			createHandler();
			LGameAndroid2DActivity context = f_2.F();
			AdView.setAppSid(context, APP_KEY);
			AdView.setAppSec(context, APP_KEY);
			loadInterstitial();
			status = false;
			canShow = true;
		} catch (Exception e) {

		}
	}

	public static void loadInterstitial() {
		try {
			LGameAndroid2DActivity context = f_2.F();
			interstitial = new InterstitialAd(context);
			InterstitialAd.setAppSec(context, APP_KEY);
			InterstitialAd.setAppSid(context, APP_KEY);
			interstitial.setListener(new MobInterstitialListener());
			interstitial.loadAd();
		} catch (Exception e) {

		}
	}

	static void showInterstitial() {
		try {
			// canShow drops to false on every attempt, whether or not an ad is ready.
			canShow = false;
			if (interstitial.isAdReady()) {
				LGameAndroid2DActivity activity = f_2.F();
				interstitial.showAd(activity);
			} else {
				interstitial.loadAd();
			}
		} catch (Exception e) {

		}
	}

	public static void triggerInterstitial() {
		try {
			requestShowInterstitial();
		} catch (Exception e) {

		}
	}

	public static void onResume() {
	}

	// Rewards an ad click with coins, at most three times per day
	static void onAdClicked() {
		try {
			Player player = GameContext.getCurrentGame().getPlayer();
			// The "daysa_" counter is shared by banner and interstitial clicks, so together they
			// pay at most three 30-coin rewards a day.
			String dayKey = "daysa_" + player.lastDay;
			int savedCount = player.getIntValue(dayKey);
			int maxRewards = 3;
			if (savedCount < maxRewards) {
				int rewardAmount = 30;
				player.addCoins(rewardAmount);
				savedCount++;
				player.putString(dayKey, String.valueOf(savedCount));
				player.save();
				GameContext.getCurrentGame().addNotice(
						"恭喜您获得" + rewardAmount + "金币" + "奖励!");
				SoundManager.getInstance().playOnce("coin.ogg");
			}
		} catch (Exception e) {
		}
		// Runs even when the cap is reached or the reward step failed.
		GameContext.getCurrentGame().setPauseOnResume(true);
	}

	public static void createBanner() {
		try {
			// bannerLayout doubles as the created flag: the first call builds and attaches it, and
			// later calls only make it visible.
			if (bannerLayout == null) {
				// MATCH_PARENT and WRAP_CONTENT: full width, content height, pinned
				// to the bottom right.
				FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				layout.gravity = (Gravity.RIGHT | Gravity.BOTTOM);
				FrameLayout frameLayout = GameContext.getActivity().getRootLayout();
				bannerLayout = new LinearLayout(frameLayout.getContext());
				AdView adView = new AdView(bannerLayout.getContext());
				AdView.setAppSec(frameLayout.getContext(), APP_KEY);
				AdView.setAppSid(frameLayout.getContext(), APP_KEY);
				adView.setListener(new MobBannerListener());
				bannerLayout.addView(adView);
				frameLayout.addView(bannerLayout, layout);
			} else {
				bannerLayout.setVisibility(View.VISIBLE);
			}
			isBannerShown = true;
		} catch (Exception e) {
		}
	}

	public static void showBannerIfNeeded() {
		if (!isBannerShown) {
			createBanner();
		}
	}

	public static void hideBanner() {
		if (bannerLayout != null) {
			// INVISIBLE keeps the banner's layout space, and showBannerIfNeeded will make it
			// visible again through createBanner.
			bannerLayout.setVisibility(View.INVISIBLE);
		}
		isBannerShown = false;
	}
}
