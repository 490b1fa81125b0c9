/*
 * Runs one menu action on its own thread. Action 999, which the one-argument constructor sets,
 * calls onPreload; any other number goes to changeMenu, with the menu marked busy around that
 * call.
 */
package com.mirorix.game.util;

import com.mirorix.menu.BaseMenu;

public class ActionThread extends Thread {
	private static final int INIT_ACTION = 999;

	private BaseMenu controller;
	private int action = 0;

	public ActionThread (BaseMenu screen) {
		controller = screen;
		action = INIT_ACTION;
	}

	public ActionThread (BaseMenu screen, int value) {
		controller = screen;
		action = value;
	}

	@Override
	public void run() {
		if (action == INIT_ACTION) {
			controller.onPreload();
		}
		else {
			controller.isIdle();
			controller.setBusy (true);
			controller.changeMenu (action);
			controller.setBusy (false);
		}
	}
}
