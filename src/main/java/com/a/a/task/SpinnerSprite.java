/*
 * A GameNode that draws LoadingIndicator centred on the base size, at an angle that grows by one
 * on each onStep and onTick call. Each onStep also passes 100 to every registered TickListener.
 * Once the node is inactive it keeps drawing until the countdown set by setCountdown reaches zero,
 * taking one off per draw.
 */
package com.a.a.task;

import com.pellatra.defend.GameNode;
import com.app.ui.game.loading.LoadingIndicator;

import java.util.ArrayList;
import java.util.List;

import org.loon.framework.android.game.b.b.d.i;

/**
 * 加载标识用类
 * 
 */
public class SpinnerSprite extends GameNode {

	private static final int START_VALUE = 0;

	private static final int MAX_COUNT = 100;

	private String label;

	private int segments = 5;

	private int angle = START_VALUE;

	private int countdown = 0;

	int diameter = 30;

	private List<TickListener> items;

	public SpinnerSprite() {
		depth = 11;
		visible = true;
		// TaskThread calls onStep every 100 ms only on a locked node.
		locked = true;
		onRestart();
	}

	public void addItem(TickListener item) {
		if (items == null) {
			items = new ArrayList<TickListener>();
		}
		items.add(item);
	}

	public void setLoading(boolean value) {
		active = value;
		if (!value) {
			// Turning loading off also clears the countdown, so the next draw that finds the node
			// inactive draws nothing.
			countdown = 0;
		}
	}

	@Override
	public void onStep() {
		angle++;
		if (items != null) {
			for (int i = 0; i < items.size(); i++) {
				items.get(i).onTick(100);
			}
		}
	}

	public void setCountdown(int value) {
		countdown = value;
		if (countdown < 0)
			countdown = 0;
	}

	public boolean tickCountdown() {
		if (countdown > 0) {
			countdown--;
		}
		return countdown == 0;
	}

	public void setLabel(int index, String label) {
		this.label = label;
	}

	private void drawShadow(i g) {
	}

	private void drawGlow(i g) {
	}

	/**
	 * Draws the spinner while active, or until the countdown has run out.
	 */
	@Override
	public void draw(i g) {
		if (isActive() || !tickCountdown()) {
			// Example: an angle of 725 gives a start angle of 5.
			int startAngle = angle % 360;
			LoadingIndicator.drawSized(g, startAngle, diameter, diameter);
		}
	}

	@Override
	public void update() {

	}

	@Override
	public void onRestart() {

		// Centres the indicator: a base width of 480 and a diameter of 30 give x = 225.
		int x = (baseWidth - diameter) / 2;
		int y = (baseHeight - diameter) / 2;

		LoadingIndicator.init();
		LoadingIndicator.setOffset(x, y);
		countdown = 0;
	}

	@Override
	public void onReset() {
	}

	@Override
	public void onTick(long elapsedTime) {
		// delay stops rising at 100.
		if (delay < MAX_COUNT) {
			delay++;
		}
		angle++;
	}

}
