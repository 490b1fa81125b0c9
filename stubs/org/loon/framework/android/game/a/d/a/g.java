package org.loon.framework.android.game.a.d.a;

/** Stand-in for the LGame engine: one particle of a kernel effect (move one step, draw). */
public interface g {
	void move();

	void draw(org.loon.framework.android.game.b.b.d.i g);
}
