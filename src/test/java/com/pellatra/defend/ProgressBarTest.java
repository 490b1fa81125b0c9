/*
 * Checks ProgressBar's draws by counting and inspecting the dw widths that a recording Frame
 * collects from its c calls.
 */
package com.pellatra.defend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.loon.framework.android.game.b.a.l;
import org.loon.framework.android.game.b.b.d.i;
import org.loon.framework.android.game.b.b.d.o;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The bar's draws, as widths handed to the frame's graphics. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class ProgressBarTest {

	private static class Frame extends i {
		final List<Float> widths = new ArrayList<>();

		Frame() {
			// Robolectric supplies this Canvas off-device.
			super(new Canvas());
		}

		@Override
		public void c(o img, float dx, float dy, float dw, float dh, float sx1, float sy1, float sx2, float sy2) {
			widths.add(dw);
		}
	}

	@Test
	public void defaultBarWaitsForItsBoundsThenDrawsEveryFrame() {
		Frame g = new Frame();
		ProgressBar bar = new ProgressBar();
		bar.drawWithMax(g, 10, 5, 0);
		// With no bounds set yet, the test expects the bar to make no c call.
		assertEquals(0, g.widths.size());
		bar.setBounds(new l(0, 0, 100, 20));
		bar.drawAnimated(g, 10, 5, 0, 0);
		bar.drawAnimated(g, 10, 5, 0, 1);
		// The test expects two c calls per animated draw, and the last width to be 50: half of the
		// 100-wide bounds for 5 of 10.
		assertEquals(4, g.widths.size());
		assertEquals(50f, g.widths.get(3), 0f);
	}

	@Test
	public void zeroMaxDrawsNoBarOfInvalidWidth() {
		Frame g = new Frame();
		ProgressBar bar = new ProgressBar(0, 0, 100, 20);
		bar.drawScaled(g, 0, 0, 100);
		bar.drawWithMax(g, 0, 5, 0);
		// An empty list passes this loop; in float arithmetic 0/0 gives NaN and 5/0 gives
		// infinity.
		for (float w : g.widths) {
			assertTrue(w + " is no width", !Float.isNaN(w) && !Float.isInfinite(w));
		}
	}
}
