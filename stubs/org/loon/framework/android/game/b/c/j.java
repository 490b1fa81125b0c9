package org.loon.framework.android.game.b.c;

/** Stand-in for the LGame engine: input-side singleton a screen returns from t(); it holds nothing. */
public class j {
	private static final j INSTANCE = new j();

	public static j i() {
		return INSTANCE;
	}
}
