/*
 * Static holder of the current screen activity and the game initializer; setActivity and
 * onActivityCreated both replace the same activity field, and key presses and game events each
 * finish that activity whatever the menu, key or event.
 */
package com.mirorix.ane.tools.util;

import android.app.Activity;
import android.view.KeyEvent;

import com.mirorix.game.GameInitializer;
import com.mirorix.menu.GameConfig;

/**
 * Holds the current screen activity. Back, and a game event from a screen, leave that screen.
 */
public class GameManager {

	private static Activity activity;
	private static GameInitializer initializer;

	public static void setActivity(Activity current) {
		activity = current;
	}

	public static Activity getActivity() {
		return activity;
	}

	public static void onActivityCreated(Activity created) {
		activity = created;
	}

	public static void setInitializer(GameInitializer gameInitializer) {
		initializer = gameInitializer;
	}

	public static boolean isDebugMode() {
		return GameConfig.DEBUG_ENABLED;
	}

	/**
	 * Finishes whichever activity was stored last; throws NullPointerException if none has been
	 * set yet.
	 */
	public static void onKeyDown(short menuId, int keyCode, KeyEvent event) {
		activity.finish();
	}

	public static void onGameEvent(short menuId, short event) {
		activity.finish();
	}

	public static void onPause() {
	}

	public static void onResume() {
	}
}
