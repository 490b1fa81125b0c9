package org.loon.framework.android.game.a.d.a;

/** Stand-in for the LGame engine: kernel effect; moves and draws its particles while visible. */
public class f {
	private g[] kernels;
	private boolean visible = true;

	public void a(boolean visible) {
		this.visible = visible;
	}

	public void a(g[] kernels) {
		this.kernels = kernels;
	}

	public void c() {
		kernels = null;
	}

	public void a(org.loon.framework.android.game.b.b.d.i gr) {
		if (visible && kernels != null) {
			for (g k : kernels) {
				k.draw(gr);
			}
		}
	}

	public void a(long elapsed) {
		if (visible && kernels != null) {
			for (g k : kernels) {
				k.move();
			}
		}
	}
}
