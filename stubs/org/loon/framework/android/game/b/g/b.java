package org.loon.framework.android.game.b.g;

/** Stand-in for the LGame engine: frame time handed to a screen's update; a() is the elapsed ms. */
public class b {
	private final long elapsed;

	public b(long elapsed) {
		this.elapsed = elapsed;
	}

	public long a() {
		return elapsed;
	}
}
