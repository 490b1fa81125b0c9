package org.loon.framework.android.game.b;

/** Stand-in for the LGame engine: something that can be released; c() releases it. */
public interface e_2 {
	void c();
}
