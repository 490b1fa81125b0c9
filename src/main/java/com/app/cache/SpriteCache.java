/*
 * Keeps each widget's starting position and movement mode, keyed by its id, and moves widgets
 * vertically within limits set by that mode. register must run first, since moveUp and moveDown
 * log and return for unknown ids. Only MODE_UP and MODE_DOWN have cases in either move method, so
 * widgets in other modes never move.
 */
package com.app.cache;

import java.util.HashMap;

import com.app.ui.cache.Widget;

public class SpriteCache {

	public static final int MODE_UP = 0;
	public static final int MODE_DOWN = 1;
	public static final int MODE_FIXED = 2;
	public static final int MODE_NONE = 3;

	/**
	 * Each entry holds {x, y, mode} as registered; mode is stored as a float and cast back to int.
	 */
	private HashMap<Integer, float[]> spriteState = new HashMap<Integer, float[]>();

	public void register(Widget source, int mode) {
		float[] states = new float[] { source.getX(), source.getY(), mode };
		spriteState.put(source.id, states);
	}

	public void moveUp(Widget source, int speed) {
		float[] states = spriteState.get(source.id);
		if (states == null) {
			Logger.logDebug("ImageSprite cache not found " + source.id);
			return;
		}
		int mode = (int) states[2];
		int bottomLimit = GameConfig.DEFAULT_HEIGHT;

		switch (mode) {
		// In MODE_UP the widget climbs while its bottom edge stays above 0; in MODE_DOWN it
		// descends while its bottom edge stays below GameConfig.DEFAULT_HEIGHT.
		case MODE_UP:
			if (source.getY() + source.getHeight() - speed > 0) {
				source.move(0, -speed);
			}
			break;
		case MODE_DOWN:

			// do not go beyond the bottom limit
			if (source.getY() + source.getHeight() + speed < bottomLimit) {
				source.move(0, speed);
			}
			break;

		}
	}

	public void moveDown(Widget source, int speed) {
		float[] states = spriteState.get(source.id);
		if (states == null) {
			Logger.logDebug("ImageSprite cache not found " + source.id);
			return;
		}

		// Moves back toward the registered y and snaps onto it when one more step would reach or
		// pass it; e.g. registered y 90, current y 100, speed 20 moves by -10.
		switch ((int) states[2]) {
		case MODE_UP:
			if (source.getY() + speed < states[1]) {
				source.move(0, speed);
			} else {
				source.move(0, states[1] - source.getY());
			}
			break;
		case MODE_DOWN:
			if (source.getY() - speed > states[1]) {
				source.move(0, -speed);
			} else {
				// set it only to the initial point
				source.move(0, states[1] - source.getY());
			}
		}

	}

	public void clear() {
		spriteState.clear();
	}

}
