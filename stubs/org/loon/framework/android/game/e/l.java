package org.loon.framework.android.game.e;

/** Stand-in for the LGame engine: string helper; a() replaces every literal from with to. */
public class l {
	public static String a(String src, String from, String to) {
		return src == null ? null : src.replace(from, to);
	}
}
