package org.loon.framework.android.game.b.c;

/** Stand-in for the LGame engine: key event; b() is the Android key code. */
public class f {
	private final int keyCode;

	public f(int keyCode) {
		this.keyCode = keyCode;
	}

	public int b() {
		return keyCode;
	}
}
