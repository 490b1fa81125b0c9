package org.loon.framework.android.game.b.a;

/**
 * Stand-in for the LGame engine: rectangle (x, y, width, height) with a rotated polygon view.
 * f_3/g_3 are x/y; a/b are the width/height as int. One size: every setter writes the float size
 * and a/b together, and w()/v() take a/b again when a caller wrote them directly (so d() also
 * changes a). l(angle) rotates only the polygon (a(i), B() = 4, corners top-left, top-right,
 * bottom-right, bottom-left about the centre) and its bounds m()/n()/p()/q().
 */
public class l {
	public float f_3;
	public float g_3;
	public int a;
	public int b;
	private float width;
	private float height;
	private float angle;

	public l() {
	}

	public l(float x, float y, float w, float h) {
		f_3 = x;
		g_3 = y;
		size(w, h);
	}

	public l(double x, double y, double w, double h) {
		this((float) x, (float) y, (float) w, (float) h);
	}

	public l(l r) {
		this(r.f_3, r.g_3, r.w(), r.v());
	}

	private void size(float w, float h) {
		width = w;
		height = h;
		a = (int) w;
		b = (int) h;
	}

	public float w() {
		if ((int) width != a) {
			width = a;
		}
		return width;
	}

	public float v() {
		if ((int) height != b) {
			height = b;
		}
		return height;
	}

	public int g() {
		return (int) f_3;
	}

	public int h() {
		return (int) g_3;
	}

	/** Centre x. */
	public float a() {
		return f_3 + w() / 2;
	}

	/** Centre y. */
	public float b() {
		return g_3 + v() / 2;
	}

	public boolean a(float x, float y) {
		return x >= f_3 && x < f_3 + w() && y >= g_3 && y < g_3 + v();
	}

	public boolean d(l r) {
		return f_3 < r.f_3 + r.w() && r.f_3 < f_3 + w() && g_3 < r.g_3 + r.v() && r.g_3 < g_3 + v();
	}

	public boolean e(l r) {
		return d(r);
	}

	/** Intersection with r. */
	public l g(l r) {
		float x1 = Math.max(f_3, r.f_3);
		float y1 = Math.max(g_3, r.g_3);
		float x2 = Math.min(f_3 + w(), r.f_3 + r.w());
		float y2 = Math.min(g_3 + v(), r.g_3 + r.v());
		return new l(x1, y1, Math.max(0, x2 - x1), Math.max(0, y2 - y1));
	}

	/** Copy r's bounds. */
	public void c(l r) {
		float x = r.f_3, y = r.g_3, w = r.w(), h = r.v();
		f_3 = x;
		g_3 = y;
		size(w, h);
	}

	public void a(l r) {
		c(r);
	}

	/** Set height. */
	public void c(float h) {
		size(w(), h);
	}

	/** Set width. */
	public void d(float w) {
		size(w, v());
	}

	/** Grow by dx on the left and right and by dy on the top and bottom (negative shrinks). */
	public void c(float dx, float dy) {
		float w = w(), h = v();
		f_3 -= dx;
		g_3 -= dy;
		size(w + 2 * dx, h + 2 * dy);
	}

	public void a_(float x) {
		f_3 = x;
	}

	public void b_(float y) {
		g_3 = y;
	}

	public void b_(float x, float y) {
		f_3 = x;
		g_3 = y;
	}

	/** Rotation of the polygon, in degrees, absolute. */
	public void l(float degrees) {
		angle = degrees;
	}

	public int B() {
		return 4;
	}

	/** Corner index (0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left) as {x, y}. */
	public float[] a(int index) {
		float w = w(), h = v();
		boolean right = index == 1 || index == 2;
		boolean bottom = index == 2 || index == 3;
		if (angle == 0) {
			return new float[] { right ? f_3 + w : f_3, bottom ? g_3 + h : g_3 };
		}
		float dx = right ? w / 2 : -w / 2;
		float dy = bottom ? h / 2 : -h / 2;
		float cx = f_3 + w / 2, cy = g_3 + h / 2;
		double rad = Math.toRadians(angle);
		double cos = Math.cos(rad), sin = Math.sin(rad);
		return new float[] { (float) (cx + dx * cos - dy * sin), (float) (cy + dx * sin + dy * cos) };
	}

	public float m() {
		return Math.min(Math.min(a(0)[0], a(1)[0]), Math.min(a(2)[0], a(3)[0]));
	}

	public float n() {
		return Math.min(Math.min(a(0)[1], a(1)[1]), Math.min(a(2)[1], a(3)[1]));
	}

	public float p() {
		return Math.max(Math.max(a(0)[0], a(1)[0]), Math.max(a(2)[0], a(3)[0]));
	}

	public float q() {
		return Math.max(Math.max(a(0)[1], a(1)[1]), Math.max(a(2)[1], a(3)[1]));
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof l)) {
			return false;
		}
		l r = (l) o;
		return f_3 == r.f_3 && g_3 == r.g_3 && w() == r.w() && v() == r.v();
	}

	@Override
	public int hashCode() {
		// + 0f makes -0 and 0 hash alike, as == treats them.
		return ((Float.hashCode(f_3 + 0f) * 31 + Float.hashCode(g_3 + 0f)) * 31 + Float.hashCode(w() + 0f)) * 31
				+ Float.hashCode(v() + 0f);
	}
}
