package org.loon.framework.android.game.b.c;

/** Stand-in for the LGame engine: touch event at a point in logical (480x800) coordinates. */
public class i {
	private final float x;
	private final float y;

	public i(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public int d() {
		return (int) x;
	}

	public int e() {
		return (int) y;
	}

	public float f() {
		return x;
	}

	public float g() {
		return y;
	}
}
