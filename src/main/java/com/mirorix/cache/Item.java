/*
 * Holds one on-screen element whose state is set by the constructor used. State 1 is a text item
 * of size 40, state 2 a waiting item with lifetime 7 and the given visibility, and state 0 an idle
 * item with a random drift. isText, isWaiting and isIdle read that state back.
 */
package com.mirorix.cache;

import com.app.cache.GameUtils;
import com.mirorix.game.util.Clock;

public class Item {
	public int		points		= 0;
	public int		x			= 0;
	public int		y			= 0;
	public int		size		= 0;
	public int		lifetime	= 30;
	public String	text		= "";
	public int		level		= 0;
	public short	state		= 0;
	public boolean	visible		= true;
	public float	dx;
	public float	dy;
	public int		peak;

	public Item(String text) {
		this.size = 40;
		this.text = text;
		state = 1;
	}

	public Item(int x, int y, int size, boolean visible) {
		this.x = x;
		this.y = y;
		this.size = size;
		this.lifetime = 7;
		this.visible = visible;
		state = 2;
	}

	public Item(int x, int y, int size, int level) {
		this.x = x;
		this.y = y;
		this.size = size;
		this.level = level;
		state = 0;
		dx = (GameUtils.randomBelow(150) * Clock.getScaleX());

		if (GameUtils.chancePercent(50)) {
			dx = -dx;
		}
		dy = (GameUtils.randomBelow(150) * Clock.getScaleX());

		if (GameUtils.chancePercent(50)) {
			dy = -dy;
		}
		// Keep the drift target inside the scaled 320x480 screen
		if (dx < 0) {
			// For example, at scale 1 with x 10 and dx -100, x+dx is -90, so dx becomes 10; with y
			// 400 and dy 120, y+dy is 520 > 480, so dy becomes -120.
			if (x + dx < 0) {
				dx = -x + 20;
			}
		} else {
			if (x + dx > 320 * Clock.getScaleX()) {
				dx = 320 * Clock.getScaleX() - x - 20;
			}
		}
		if (dy < 0) {
			if (y + dy < 0) {
				dy = -y + 100;
			}
		} else {
			if (y + dy > 480 * Clock.getScaleY()) {
				dy = 480 * Clock.getScaleY() - y - 200;
			}
		}
		peak = GameUtils.randomBetween(24, 6);
	}

	public boolean isVisible() {
		return visible;
	}

	public boolean isIdle() {
		return state == 0;
	}

	public boolean isWaiting() {
		return state == 2;
	}
	
	
	public boolean isText() {
		return state == 1;
	}

}
