package com.mirorix.game.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.app.ui.cache.Widget;
import com.app.ui.cache.WidgetContainer;
import com.mirorix.ads.ChannelConfig;
import com.mirorix.cache.Player;
import com.mirorix.crazybomb.Device;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The handler and the platform service that SplashActivity sets: calls through GameContext reach
 * AdManager, calls through ServiceLocator reach com.mirorix.ads.GameConfig.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class GameContextTest {

	@Test
	public void callsReachTheAdManagerAndPlatformServiceThatSplashSets() throws Exception {
		Device device = new Device(System.out);
		device.start();
		// A second of idling lets SplashActivity set the handler and the platform service before
		// they are called.
		device.idle(1000);

		assertEquals(ChannelConfig.APP_KEY, ServiceLocator.getChannelName());
		assertEquals("ui/menu/menu_name1", ServiceLocator.getMenuNameImage());
		assertEquals("ui/web/wcpname", ServiceLocator.getWebNameImage());

		// on its channel (sa) AdManager adds one 100x40 widget at y 438 to the menu
		WidgetContainer menu = new WidgetContainer(320, 480);
		// Inside the 320 wide container the 100 wide widget is centred: (320 - 100) / 2 = 110.
		GameContext.addMenuWidgets(menu);
		List<Widget> widgets = menu.getComponents();
		assertEquals(1, widgets.size());
		assertEquals("ui/menu/first", widgets.get(0).getLabel());
		assertEquals(110f, widgets.get(0).x, 0f);
		assertEquals(438f, widgets.get(0).y, 0f);

		// offline on a domestic channel the ads are off, and the menu item follows them
		assertFalse(GameContext.isAdEnabled());
		assertNull(ServiceLocator.getMenuItemImage());
		assertEquals(1, ServiceLocator.getMenuItemMode());

		// online, the menu-show call starts the config loader, whose loadAdSettings turns the ads on
		System.setProperty("game.timeUrl", "http://127.0.0.1:1/");
		device.setNetwork(true);
		GameContext.onMenuShow();
		// Polls up to 100 times at 50 ms, which gives the loader thread about 5 seconds before the
		// asserts below.
		for (int i = 0; i < 100 && !GameContext.isAdEnabled(); i++) {
			Thread.sleep(50);
		}
		assertTrue(GameContext.isRunning());
		assertTrue(GameContext.isAdEnabled());
		assertEquals("ui/menu/item0", ServiceLocator.getMenuItemImage());
		assertEquals(0, ServiceLocator.getMenuItemMode());

		// with the ads on and the game running, the menu-show call asks for the banner and records that
		Player player = GameContext.getPlayer();
		// Cleared first, so the assert shows that this second call is the one that set it.
		player.purchased = false;
		GameContext.onMenuShow();
		assertTrue(player.purchased);
	}
}
