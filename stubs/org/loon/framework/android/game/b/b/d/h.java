package org.loon.framework.android.game.b.b.d;

/** Stand-in for the LGame engine: colour (ARGB). a, b and h are the colours the game names. */
public class h {
	public static final h a = new h(0xFFFFFFFF);
	public static final h b = new h(0xFFFFFF00);
	public static final h h = new h(0xFFFFFFFF);

	final int argb;

	private h(int argb) {
		this.argb = argb;
	}
}
