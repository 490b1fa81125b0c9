/*
 * Abstract base for an element whose subclasses supply update and draw and may override a set of
 * empty hooks for touch, tick, resize and lifecycle events. Two flags gate it: execute runs update
 * and sets prepared, activate sets active, and isReady is true only when both are set. A scroll
 * offset is kept inside the gap between the base size and a larger maximum size.
 */
package com.pellatra.defend;

import org.loon.framework.android.game.b.c.i;
import org.loon.framework.android.game.b.f_2;

public abstract class GameNode {

	public int scrollX, scrollY;
	public int depth = 0;
	/**
	 * 是否激活
	 */
	protected boolean active = false;
	/**
	 * 是否准备就绪
	 */
	protected boolean prepared = false;
	/**
	 * Max size starts equal to the base size read from f_2.u, so scrollBy leaves an axis still
	 * until setMaxSize or setExtraSize makes that axis's maximum differ from its base.
	 */
	protected int baseWidth = f_2.u.a, baseHeight = f_2.u.b,
			maxWidth = baseWidth, maxHeight = baseHeight, loadState, delay;
	protected boolean locked, paused, draggable, visible;
	public abstract void update();

	public abstract void draw(org.loon.framework.android.game.b.b.d.i g);

	public void onShow() {

	}

	public void onStep() {

	}

	public boolean isLocked() {
		return locked;
	}

	public void onResume() {

	}

	public void onDestroy() {

	}

	public boolean isReady() {
		return (active && prepared);
	}

	/**
	 * Runs execute only while not prepared, and returns the readiness read before that call. A
	 * fresh node therefore returns false on its first call even if it is active; later calls
	 * return true only once activate has run.
	 */
	public boolean checkAndUpdate() {
		boolean ready = isReady();
		if (!isPrepared() && !ready) {
			execute();
		}
		return ready;
	}

	public void activate() {
		active = true;
	}

	public void prepare() {
		prepared = true;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}

	protected void setDraggable(boolean draggable) {
		this.draggable = draggable;
	}

	public boolean isDraggable() {
		return draggable;
	}

	protected void setPaused(boolean paused) {
		this.paused = paused;
	}

	public boolean isPaused() {
		return this.paused;
	}

	public int getDelay() {
		return delay;
	}

	public void setDelay(int delay) {
		this.delay = delay;
	}

	public void setLoadState(int loadState) {
		this.loadState = loadState;
	}

	public int getLoadState() {
		return loadState;
	}

	public void layout(int x, int y, int width, int height) {

	}

	/**
	 * Moves only while paused, and only on axes whose maximum differs from the base, clamping to
	 * 0..max-base: base 480, max 600, scrollX 100 and x 50 give 150, which is cut to 120.
	 */
	public void scrollBy(int x, int y) {
		if (paused) {
			if (baseWidth != maxWidth) {
				scrollX += x;
				if (scrollX + baseWidth > maxWidth) {
					scrollX = maxWidth - baseWidth;
				}
				if (scrollX < 0) {
					scrollX = 0;
				}
			}
			if (baseHeight != maxHeight) {
				scrollY += y;
				if (scrollY + baseHeight > maxHeight) {
					scrollY = maxHeight - baseHeight;
				}
				if (scrollY < 0) {
					scrollY = 0;
				}
			}
		}
	}

	public void setMaxSize(int width, int height) {
		if (width > baseWidth) {
			this.maxWidth = width;
		}
		if (height > baseHeight) {
			this.maxHeight = height;
		}
	}

	public void setExtraSize(int x, int y) {
		this.maxWidth = baseWidth + x;
		this.maxHeight = baseHeight + y;
	}

	public void setScroll(int x, int y) {
		this.scrollX = x;
		this.scrollY = y;
	}

	public boolean isActive() {
		return active;
	}

	public boolean isPrepared() {
		return prepared;
	}

	public void onRestart() {

	}

	/**
	 * Unlike reset, this keeps prepared, so checkAndUpdate will not run execute again; onRestart
	 * runs while active is false, before activate.
	 */
	public void restart() {
		active = false;
		scrollY = 0;
		scrollX = 0;
		onRestart();
		activate();
	}

	public void execute() {
		update();
		prepare();
	}

	public boolean isFinished() {
		return false;
	}

	public void onResize(int width, int height) {

	}

	public void reset() {
		active = false;
		prepared = false;
		loadState = 0;
		delay = 0;
		onReset();
	}

	public void onReset() {

	}

	public int hitTest(int x, int y) {
		return -1;
	}

	public void onTick(long elapsedTime) {

	}

	public void onTouchDown(i event) {

	}

	public void onTouchUp(i event) {

	}

	public void onTouchMove(i event) {

	}

}
