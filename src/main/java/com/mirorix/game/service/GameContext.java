/*
 * Static hub for game-wide calls. Most methods forward to the GameHandler set by setHandler, and
 * the rest reach the GameScreen stored by startGame or Main's static running flag. setHandler must
 * run before any forwarding call, and startGame must run before getPlayer, getActivity or
 * applyPauseState, since those dereference the stored objects.
 */
package com.mirorix.game.service;

import com.app.ui.cache.WidgetContainer;
import com.mirorix.crazybomb.Main;
import com.mirorix.menu.GameScreen;
import com.mirorix.cache.Player;

public class GameContext {

	private static GameHandler handler;

	public static void setHandler (GameHandler value) {
		handler = value;
	}

	public static boolean isAdEnabled() {
		return handler.isAdEnabled();
	}

	private static int stage = 1;
	private static GameScreen currentGame;

	public static GameScreen getCurrentGame() {
		return currentGame;
	}

	public static void startGame (GameScreen value) {
		currentGame = value;
		// The screen is marked as loading only while the handler's onGameStart runs.
		currentGame.setLoading (true);
		handler.onGameStart();
		currentGame.setLoading (false);
	}
	
	public static Player getPlayer() {
		return currentGame.getPlayer();
	}
	
	public static Main getActivity() {
		return currentGame.getMain();
	}

	public static void loadAdSettings() {
		handler.loadSettings();
	}

	public static void showMoreGames() {
		handler.onMoreGames();
	}

	public static void giveFreeCoins() {
		handler.onFreeCoins();
	}

	public static void onRoundEnd() {
		handler.onRoundEnd();
	}

	public static void onMenuShow() {
		handler.onMenuShow();
	}

	public static void onExit() {
		// Any Exception thrown by the handler is caught and ignored here.
		try {
			handler.onExit();
		}
		catch (Exception e) {
		}
	}
	
	public static void applyPauseState() {
		Player config = currentGame.getPlayer();
		// While running, ads are shown and purchased is set to true; otherwise purchased is
		// cleared and the ads are left alone.
		if (isRunning()) {
			handler.showAds();
			config.purchased = true;
		}
		else {
			config.purchased = false;
		}
	}

	public static void hideAds() {
		handler.hideAds();
	}

	public static boolean isRunning() {
		return Main.running;
	}
	
	public static void setRunning (boolean value) {
		Main.running = value;
	}

	public static boolean isDisabled() {
		return false;
	}

	public static void addMenuWidgets (WidgetContainer container) {
		handler.addMenuWidgets (container);
	}
	
	public static boolean handlesBack() {
		return handler.handlesBack();
	}
}
