package com.mirorix.game.service;

import com.app.core.event.GameEvent;
import com.mirorix.crazybomb.Main;
import com.mirorix.menu.GameScreen;
import com.mirorix.cache.Player;

public class GameContext {

	/**
	 * Set in SplashActivity.onCreate. Every handler call below needs it set first.
	 */
	private static GameHandler handler;

	public static void setHandler (GameHandler value) {
		handler = value;
	}

	public static boolean isReady() {
		return handler.isReady();
	}

	private static int stage = 1;
	private static GameScreen currentGame;

	public static GameScreen getCurrentGame() {
		return currentGame;
	}

	public static void startGame (GameScreen value) {
		currentGame = value;
		// Loading is true only while the handler's onGameStart runs.
		currentGame.setLoading (true);
		handler.onGameStart();
		currentGame.setLoading (false);
	}
	
	/**
	 * These read through currentGame, so startGame must have run first.
	 */
	public static Player getGameConfig() {
		return currentGame.getGameConfig();
	}
	
	public static Main getActivity() {
		return currentGame.getActivity();
	}

	public static void pauseGame() {
		handler.pauseGame();
	}

	public static void resumeGame() {
		handler.resumeGame();
	}

	public static void restartGame() {
		handler.restartGame();
	}

	public static void clearData() {
		handler.clearData();
	}

	public static void syncData() {
		handler.syncData();
	}

	public static void refreshData() {
		// Any exception from the handler is swallowed; callers get no signal of failure.
		try {
			handler.refreshData();
		}
		catch (Exception e) {
		}
	}
	
	public static void applyPauseState() {
		Player config = currentGame.getGameConfig();
		if (isRunning()) {
			// When running, the purchase is confirmed with the handler before the flag is set.
			// Otherwise the flag is cleared.
			handler.confirmPurchase();
			config.purchased = true;
		}
		else {
			config.purchased = false;
		}
	}

	public static void finishGame() {
		handler.finishGame();
	}

	public static boolean isRunning() {
		// Backed by Main's static field, which StatusTimer rewrites on every heartbeat.
		return Main.running;
	}
	
	public static void setRunning (boolean value) {
		Main.running = value;
	}

	public static boolean isDisabled() {
		return false;
	}

	public static void dispatchEvent (GameEvent event) {
		handler.dispatchEvent (event);
	}
	
	public static boolean hasPendingEvents() {
		return handler.hasPendingEvents();
	}
}
