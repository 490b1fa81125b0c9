/*
 * Draws a PopupScreen through a graphics stub whose two overridden image-drawing methods record
 * each image passed in, then calls reset() and checks that each recorded image was disposed.
 */
package com.mirorix.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.loon.framework.android.game.b.a.l;
import org.loon.framework.android.game.b.b.d.i;
import org.loon.framework.android.game.b.b.d.o;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class PopupScreenTest {
	@Test
	public void resetReleasesEveryTextureItDraws() {
		List<o> drawn = new ArrayList<>();
		i g = new i(null) {
			@Override
			public void a(o img, l dst) {
				drawn.add(img);
			}

			@Override
			public void a(o img, float x, float y, float w, float h) {
				drawn.add(img);
			}
		};
		PopupScreen popup = new PopupScreen();
		popup.execute();
		popup.draw(g);
		popup.reset();
		// After execute() and one draw, exactly three images reach the stub; the count pins the
		// set that the loop then checks for v() being true.
		assertEquals(3, drawn.size());
		for (o img : drawn) {
			assertTrue(img.v());
		}
	}
}
