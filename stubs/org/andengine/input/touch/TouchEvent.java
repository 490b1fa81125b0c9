package org.andengine.input.touch;

/**
 * Stand-in for AndEngine's TouchEvent: a touch at a point of the scene. The action values are those
 * of MotionEvent.ACTION_*.
 */
public class TouchEvent {

	private final int action;
	private final float x;
	private final float y;

	public TouchEvent(int action, float x, float y) {
		this.action = action;
		this.x = x;
		this.y = y;
	}

	public int getAction() {
		return action;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}
}
