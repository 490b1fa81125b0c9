/*
 * Builds TestMain and checks that it starts MenuActivity and finishes itself, then builds
 * MenuActivity from that same started intent and checks that getMenuId returns -1.
 */
package com.mirorix.crazybomb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.mirorix.game.screen.MenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TestMainTest {

	@Test
	public void startsTheMenuAndFinishes() {
		TestMain main = Robolectric.buildActivity(TestMain.class).setup().get();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(main.isFinishing());

		// The captured intent is reused, so MenuActivity receives exactly what TestMain sent.
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, next).setup().get();
		assertEquals(-1, menu.getMenuId());
	}
}
