package org.loon.framework.android.game.b;

import android.content.Context;

import org.loon.framework.android.game.LGameAndroid2DActivity;

/**
 * Stand-in for the LGame engine: global engine state. F() is the current game activity, v its
 * Context, n the path root, u the logical canvas size (480x800 until the activity sets it).
 * b.f extends this class, so b.f.F() and b.f_2.F() share one state.
 */
public class f_2 {

	/** Logical canvas size. */
	public static class u {
		public static int a = 480;
		public static int b = 800;
	}

	public static String n = "/";

	public static volatile Context v;

	private static volatile LGameAndroid2DActivity current;

	public static LGameAndroid2DActivity F() {
		return current;
	}

	/** Set by the activity in onCreate, before its setup hook runs. */
	public static void setActivity(LGameAndroid2DActivity activity) {
		current = activity;
		v = activity;
	}
}
