package com.mirorix.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mirorix.crazybomb.Device;
import com.mirorix.game.service.GameContext;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The main menu's continue item, which shows once the ads are on: a start with the network on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class ContinueItemTest {

	@Test
	public void continueItemAsksForMoreGames() throws Exception {
		Device device = new Device(System.out);
		// The time answer and the network are set before start, because the ads turn on during the
		// start-up check.
		device.serveTime(0);
		device.setNetwork(true);
		device.start();
		GameScreen game = GameContext.getCurrentGame();
		device.idleUntil(() -> game.curMenu == -1, 5000);
		// The ads turn on once the network time has come; the menu shows the item when rebuilt.
		device.tap(239, 444);
		device.idleUntil(() -> game.curMenu == 24, 5000);
		// The level select's return button goes back to the main menu and rebuilds it.
		device.tap(70, 41);
		device.idleUntil(() -> game.curMenu == -1, 5000);
		assertEquals(-1, game.curMenu);
		// The same point as the effects toggle in MainMenuTest; here the rebuilt menu has put the
		// continue item there.
		device.tap(60, 433);
		// pauseOnResume is private, so it is read through reflection.
		Field asked = GameScreen.class.getDeclaredField("pauseOnResume");
		asked.setAccessible(true);
		assertTrue((Boolean) asked.get(game));
	}
}
