package org.loon.framework.android.game.b.b.d;

/** Stand-in for the LGame engine: graphics cache purge; the stand-in keeps no such cache, so a() does nothing. */
public class k {
	public static void a() {
	}
}
