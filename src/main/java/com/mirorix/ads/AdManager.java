/*
 * Routes the game's ad hooks to one of three SDK wrappers (UnionAds, MobAds and BaiduAds) using
 * static state shared by every instance. isSa picks the provider: onGameStart sets it at random
 * and runs initAds, and loadSettings may later reset it from a flag string. adStatus gates the
 * free-coin reward and the menu interstitial. Through canShowAppList, it also decides whether
 * showAds shows the BaiduAds banner directly. Many calls do nothing on the clear channel.
 */
package com.mirorix.ads;

import com.app.cache.GameUtils;
import com.app.cache.Logger;
import com.app.ui.cache.Widget;
import com.app.ui.cache.WidgetContainer;
import com.mirorix.menu.ConfigLoader;
import com.mirorix.cache.Player;
import com.mirorix.game.config.Messages;
import com.mirorix.game.service.GameContext;
import com.mirorix.game.service.GameHandler;

import org.loon.framework.android.game.b.f_2;

public class AdManager extends GameHandler{
	private static boolean	isSa		= false;
	private static boolean	showFirst	= false;
	/**
	 * Starts true only for non-domestic channels, so with CURRENT_CHANNEL fixed to "sa" it starts
	 * false until loadSettings sets it.
	 */
	private static boolean	adStatus	= !ChannelConfig.isDomestic();
	/**
	 * 显示频率
	 */
	private static int	showInterval	= 3;
	/**
	 * 显示计数
	 */
	private static int	showCount	= 2;

	@Override
	public boolean isAdEnabled() {
		return adStatus;
	}

	@Override
	public void onGameStart() {
		if (!ChannelConfig.isClearChannel()) {
			// 40% chance per onGameStart. loadSettings may overwrite this choice later.
			isSa = GameUtils.chancePercent(40);
			GameContext.getCurrentGame().setLoading(true);
			// initAds reads isSa, so the random choice above must come first.
			initAds();
			GameContext.getCurrentGame().setLoading(false);
		}
	}

	public static void initAds() {
		// The false case starts MobAds here, while showBanner and hideBanner pair the false case
		// with BaiduAds.
		if (isSa) {
			UnionAds.init();
		} else {
			MobAds.init();
		}
	}

	public static void showBanner() {
		if (!ChannelConfig.isClearChannel()) {
			if (isSa)
				UnionAds.showBanner();
			else
				BaiduAds.showBanner();
		}
	}

	public static void hideBanner() {
		if (!ChannelConfig.isClearChannel()) {
			if (isSa)
				UnionAds.hideBanner();
			else
				BaiduAds.hideBanner();
		}
	}

	public static void showAppList() {
		if (!ChannelConfig.isClearChannel()) {
			UnionAds.showAppList();
		}
	}

	public static void onStart() {

	}

	/**
	 * Shuts down every wrapper, whichever one isSa selected, with no clear-channel check.
	 */
	public static void quitAds() {
		UnionAds.quit();

		MobAds.onResume();

		BaiduAds.destroyAds();
	}

	@Override
	public void loadSettings() {
		if (!ChannelConfig.isClearChannel() && GameContext.isRunning()) {
			GameContext.getPlayer().refresh();
			// With the literal "13", a domestic channel gets adStatus true (contains 1), isSa
			// false (no 2, but has 3) and showFirst false (no 4); other channels just get adStatus
			// true.
			String flags = "13";
			f_2.F();
			if (ChannelConfig.isDomestic()) {
				adStatus = false;
				adStatus = ChannelConfig.hasFlagOne(flags);
				isSa = ChannelConfig.resolveFlag(isSa, flags);
				showFirst = ChannelConfig.hasFlagFour(flags);
			}else{
				adStatus=true;
			}

		}
	}

	@Override
	public void onMoreGames() {
		showAppList();
	}

	@Override
	public void onFreeCoins() {
		if (ChannelConfig.isClearChannel()) return;
		if (GameContext.isRunning() && adStatus) {
			try {
				Player player = GameContext.getCurrentGame().getPlayer();
				// Allows up to three 30-coin rewards per day, counted under "day_" plus the
				// player's lastDay and stored as a string. For example, a count of 2 pays out and
				// stores "3", and each later call that day only posts the free-coins message. Both
				// branches then open the app list, and any exception ends the call silently.
				String dayKey = "day_" + player.lastDay;
				int count = player.getIntValue(dayKey);
				int MAX_COUNT = 3;
				if (count < MAX_COUNT) {
					int gold = 30;
					player.addCoins(gold);
					count++;
					player.putString(dayKey, String.valueOf(count));
					player.save();
					String content = Messages.getGoldRewardText(gold);
					GameContext.getCurrentGame().addNotice(content);
				} else {
					GameContext.getCurrentGame().addNotice(Messages.getFreeCoinsMessage());
				}
				showAppList();
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void onMenuShow() {
		if (ChannelConfig.isClearChannel()) return;
		if (!GameContext.isRunning()) {
			ConfigLoader loader = new ConfigLoader(false);
			loader.start();
		}
		showAds();
		// showCount starts at 2, so the first menu show raises it to 3, a multiple of
		// showInterval, and can already trigger an interstitial; after that, every third show does
		// (6, 9, ...).
		showCount++;
		try {
			if (GameContext.isRunning() && adStatus
					&& showCount % showInterval == 0) {
				MobAds.triggerInterstitial();
			}
		} catch (Exception e) {
			Logger.logDebug("show error " + e.toString());
		}
	}

	@Override
	public void onRoundEnd() {

	}

	@Override
	public void onExit() {
		try {
			quitAds();
		} catch (Exception e) {

		}
	}
	public static boolean canShowAppList() {
		
		// isForeign is the negation of isDomestic, so this is true exactly when the channel is
		// domestic and adStatus is false.
		return ChannelConfig.isDomestic() && !adStatus&&!ChannelConfig.isForeign();
	}
	@Override
	public void showAds() {
		if (ChannelConfig.isClearChannel()) return;
		// In app-list mode the BaiduAds banner is shown directly; otherwise player.purchased
		// mirrors GameContext.isRunning() and the isSa-selected banner is shown only while
		// running.
		if (canShowAppList()) {
			BaiduAds.showBanner();
		}else{
			if(GameContext.isRunning()){
				GameContext.getPlayer().purchased=true;
				showBanner();
			}else{
				GameContext.getPlayer().purchased=false;
			}
		}
	}

	@Override
	public void hideAds() {
		// Hides the direct BaiduAds banner in app-list mode, then always the isSa-selected banner
		// too.
		if (canShowAppList()) {
			BaiduAds.hideBanner();
		}
		hideBanner();
	}

	@Override
	public void addMenuWidgets(WidgetContainer cs) {
		if (ChannelConfig.isSaChannel()) {
			int w = cs.getWidth();
			// x comes from GameUtils.halfDifference of the container width and the widget's width
			// of 100.
			Widget firstWidget = new Widget(GameUtils.halfDifference(w, 100f), 438f,
					100f, 40f, "ui/menu/first");
			cs.addComponent(firstWidget);
		}
	}

	@Override
	public boolean handlesBack() {
		return false;
	}
}
