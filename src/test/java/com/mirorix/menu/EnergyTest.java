package com.mirorix.menu;

import static org.junit.Assert.assertEquals;

import com.mirorix.cache.Player;
import com.mirorix.crazybomb.Device;
import com.mirorix.game.service.GameContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Energy over time: the status timer's ticks on the level select, with the network on at start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class EnergyTest {

	@Test
	public void belowTheCapEachTickCountsTimeLimitDownAndZeroAddsAGem() throws Exception {
		Device device = new Device(System.out);
		device.serveTime(0);
		device.setNetwork(true);
		device.start();
		GameScreen game = GameContext.getCurrentGame();
		Player player = game.getPlayer();
		device.idleUntil(() -> game.curMenu == -1, 5000);
		device.tap(239, 444);
		device.idleUntil(() -> game.curMenu == 24, 5000);

		// One below the cap, so one completed countdown adds a single gem and reaches the cap.
		player.gems = player.energyCap - 1;
		player.timeLimit = 3;
		// The first tick takes 3 down to 2 and adds no gem.
		device.idleUntil(() -> player.timeLimit == 2, 3000);
		assertEquals(player.energyCap - 1, player.gems);
		// The count reaches zero, which adds the gem.
		device.idleUntil(() -> player.gems == player.energyCap, 5000);
		// renewed: 60 for a player with ads off, which the level select sets while the network is on
		assertEquals(player.energyCap, player.gems);
		assertEquals(60, player.timeLimit);
		// at the cap the count stands
		device.idle(2500);
		assertEquals(60, player.timeLimit);
	}
}
