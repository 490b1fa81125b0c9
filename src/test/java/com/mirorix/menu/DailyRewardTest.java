package com.mirorix.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.KeyEvent;

import com.mirorix.cache.Player;
import com.mirorix.crazybomb.Device;
import com.mirorix.game.config.Messages;
import com.mirorix.game.service.GameContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The daily reward at start: none offline; online, a day after the last one, the reward and its notices. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class DailyRewardTest {

	@Test
	public void startWithTheNetworkADayOnGivesTheRewardAndOfflineNone() throws Exception {
		Device device = new Device(System.out);
		device.start();
		GameScreen offline = GameContext.getCurrentGame();
		Player player = offline.getPlayer();
		device.idleUntil(() -> offline.curMenu == -1, 5000);
		device.idle(500);
		assertTrue(offline.notices.isEmpty());
		// An offline start shows no notices and leaves the starting 100 coins untouched.
		assertEquals(100, player.coins);

		// the last reward 30 hours before the time server's date, the first of a run of days
		player.lastDay = (int) (System.currentTimeMillis() / 3600000) - 30;
		player.combo = 1;
		player.gems = 10;
		// Back followed by OK saves and exits, so the second start loads the values set above.
		device.key(KeyEvent.KEYCODE_BACK);
		device.press(AlertDialog.BUTTON_POSITIVE);

		device.serveTime(0);
		device.setNetwork(true);
		device.start();
		GameScreen game = GameContext.getCurrentGame();
		device.idleUntil(() -> game.notices.size() == 2, 5000);
		// The run of days goes from 1 to 2, and the reward of 40 coins makes 100 + 40 = 140.
		assertEquals(Messages.getConsecutiveLoginText(2), game.notices.get(0).text);
		assertEquals(Messages.getDailyLoginRewardText(40), game.notices.get(1).text);
		player = game.getPlayer();
		assertEquals(140, player.coins);
		assertEquals(player.energyCap, player.gems);
	}
}
