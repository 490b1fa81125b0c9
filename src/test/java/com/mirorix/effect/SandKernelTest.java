package com.mirorix.effect;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.loon.framework.android.game.b.b.d.i;
import org.loon.framework.android.game.b.b.d.o;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Sand grains of an area wider than it is high, fast ones drifting right and slow ones falling. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class SandKernelTest {
	@Test
	public void grainsStayInsideTheArea() {
		int[] drawnY = new int[1];
		// Records the y of every draw, so each frame of each grain is checked against the area's
		// height of 100.
		i g = new i(null) {
			@Override
			public void b(o img, int x, int y) {
				drawnY[0] = y;
			}
		};
		// Six grain indices with 200 moves each, so both fast and slow grains are covered.
		for (int index = 0; index < 6; index++) {
			SandKernel grain = new SandKernel(index, 480, 100);
			grain.make();
			for (int n = 0; n < 200; n++) {
				grain.move();
				grain.draw(g);
				assertTrue(drawnY[0] < 100);
			}
		}
	}
}
