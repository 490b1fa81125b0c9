/*
 * Resumes the game twice on its own thread: first after 500 ms, then after another 800 ms with
 * pause-on-resume turned on.
 */
package com.mirorix.game.util;

import com.app.cache.GameUtils;
import com.mirorix.menu.GameScreen;

public class DelayedStartThread extends Thread {
	private GameScreen game;

	public DelayedStartThread (GameScreen game) {
		this.game = game;
	}

	@Override
	public void run() {
		GameUtils.sleep (500);
		game.resume();
		GameUtils.sleep (800);
		game.setPauseOnResume (true);
		game.resume();
	}
}
