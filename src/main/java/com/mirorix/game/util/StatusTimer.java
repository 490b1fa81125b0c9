/*
 * Update task with two timers built for 60 s and 1 s. When the first fires, it refreshes
 * GameContext's running flag from network availability and calls the menu's onStart. When the
 * second fires, it calls the menu's onLeave. Both menu calls happen only while the game is running
 * and only if a menu was given.
 */
package com.mirorix.game.util;

import com.app.core.task.UpdateTask;
import com.mirorix.menu.BaseMenu;
import com.mirorix.menu.ConfigLoader;
import com.mirorix.game.service.GameContext;

public class StatusTimer extends UpdateTask {
	private org.loon.framework.android.game.b.g.a heartbeatTimer;
	private org.loon.framework.android.game.b.g.a tickTimer;

	private BaseMenu controller;
	
	public StatusTimer() {
		initTimers();
	}

	public StatusTimer (BaseMenu menu) {
		controller = menu;
		initTimers();
	}

	public void initTimers() {
		heartbeatTimer = new org.loon.framework.android.game.b.g.a (60 * 1000l);
		tickTimer = new org.loon.framework.android.game.b.g.a (1 * 1000l);
	}

	@Override
	public void onStart() {
	}

	@Override
	public void update (long elapsedTime) {
		if (heartbeatTimer.a (elapsedTime)) {
			GameContext.setRunning (ConfigLoader.isNetworkAvailable());
			heartbeatTimer.a();

			if (controller != null && GameContext.isRunning()) {
				controller.onStart();
			}
		}

		if (tickTimer.a (elapsedTime)) {
			if (controller != null && GameContext.isRunning()) {
				controller.onLeave();
			}
		}
	}
}
