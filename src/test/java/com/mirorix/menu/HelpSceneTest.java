package com.mirorix.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.app.ui.cache.WidgetContainer;
import com.mirorix.crazybomb.Device;
import com.mirorix.game.service.GameContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Help (26), switched to from the main menu; its page arrows sit where the level select's do. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class HelpSceneTest {
	@Test
	public void arrowsTurnThePagesAndAnyOtherTapLeaves() {
		Device device = new Device(System.out);
		device.start();
		GameScreen game = GameContext.getCurrentGame();
		device.idleUntil(() -> game.curMenu == -1, 5000);
		// Switches straight to help, without tapping a menu button.
		game.switchMenu(26);
		device.idleUntil(() -> game.curMenu == 26, 5000);
		device.tap(30, 366); // back from the first page wraps to the last
		device.idle(300); // a frame paints the new page
		assertEquals(26, game.curMenu);
		// imageVersions records the pages that were painted; help2 shows the wrap to the last
		// page.
		assertTrue(WidgetContainer.imageVersions.containsKey("ui/map/help2"));
		device.tap(450, 366); // forward from the last page wraps to the first
		device.idle(300);
		assertEquals(26, game.curMenu);
		// The first page is "ui/map/help", so a forward wrap never paints a help0.
		assertFalse(WidgetContainer.imageVersions.containsKey("ui/map/help0"));
		// A tap away from both arrows leaves help and returns to the main menu.
		device.tap(240, 600);
		device.idleUntil(() -> game.curMenu == -1, 5000);
		assertEquals(-1, game.curMenu);
	}
}
