package org.loon.framework.android.game.b.g;

/**
 * Stand-in for the LGame engine: interval timer. a(elapsed) adds elapsed ms and returns true
 * (resetting the sum) once the sum reaches the period.
 */
public class a {
	private final long period;
	private long sum;

	public a(long period) {
		this.period = period;
	}

	public boolean a(long elapsed) {
		sum += elapsed;
		if (sum >= period) {
			sum = 0;
			return true;
		}
		return false;
	}

	public boolean a(b t) {
		return a(t.a());
	}

	public void a() {
		sum = 0;
	}

	public long e() {
		return period;
	}
}
