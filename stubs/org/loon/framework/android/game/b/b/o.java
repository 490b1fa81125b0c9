package org.loon.framework.android.game.b.b;

/**
 * Stand-in for the LGame engine: a screen. The activity calls g() once (load), then each frame
 * a(b.g.b) (update, skipped while h(true) locks it) and a(b.b.d.i) (paint, after the background
 * set with c(o)); touches a/c/d(b.c.i) (down/move/up), keys a/b(b.c.f) (down/up), n() on resume,
 * l() on pause, c() on dispose.
 */
public abstract class o {
	private volatile org.loon.framework.android.game.b.b.d.o background;
	private volatile boolean locked;

	public abstract void g();

	public abstract void a(org.loon.framework.android.game.b.g.b t);

	public abstract void a(org.loon.framework.android.game.b.b.d.i g);

	public void a(org.loon.framework.android.game.b.c.i e) {
	}

	public void c(org.loon.framework.android.game.b.c.i e) {
	}

	public void d(org.loon.framework.android.game.b.c.i e) {
	}

	public void a(org.loon.framework.android.game.b.c.f key) {
	}

	public void b(org.loon.framework.android.game.b.c.f key) {
	}

	public void n() {
	}

	public void l() {
	}

	public void c() {
	}

	public org.loon.framework.android.game.b.c.j t() {
		return org.loon.framework.android.game.b.c.j.i();
	}

	/** Lock: while true the activity does not update this screen. */
	public void h(boolean locked) {
		this.locked = locked;
	}

	/** Background, drawn stretched to the logical canvas before paint. */
	public void c(org.loon.framework.android.game.b.b.d.o background) {
		this.background = background;
	}

	/** For the activity: the background set with c(o). */
	public org.loon.framework.android.game.b.b.d.o backgroundImage() {
		return background;
	}

	/** For the activity: the lock set with h(boolean). */
	public boolean locked() {
		return locked;
	}
}
