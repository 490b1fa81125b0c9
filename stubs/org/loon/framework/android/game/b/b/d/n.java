package org.loon.framework.android.game.b.b.d;

/** Stand-in for the LGame engine: graphics pool purge; the stand-in keeps no such pool, so j() does nothing. */
public class n {
	public static void j() {
	}
}
