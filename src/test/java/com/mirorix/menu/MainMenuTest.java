/*
 * Tests the main menu of a freshly started game through taps at the button positions, dialogs and
 * Back. start waits for menu -1 and then a further 500 ms. saved() loads the stored progress into
 * a new Player, so tests compare what was persisted with what is held in memory.
 */
package com.mirorix.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.KeyEvent;

import com.mirorix.cache.Player;
import com.mirorix.crazybomb.Device;
import com.mirorix.game.config.GameMode;
import com.mirorix.game.config.LevelText;
import com.mirorix.game.service.GameContext;
import com.pellatra.defend.GameNode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The main menu (-1), reached from SplashActivity; taps are at the buttons' places on a 480x800 screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class MainMenuTest {
	private Device device;
	private GameScreen game;

	private void await(int menu) {
		device.idleUntil(() -> game.curMenu == menu, 5000);
	}

	@Before
	public void start() {
		device = new Device(System.out);
		device.start();
		game = GameContext.getCurrentGame();
		await(-1);
		device.idle(500);
	}

	private static Player saved() {
		Player player = new Player();
		player.load();
		return player;
	}

	@Test
	public void startShowsTheMainMenuWithItsMusic() {
		assertEquals(-1, game.curMenu);
		SoundManager sounds = SoundManager.getInstance();
		// Either of the two menu tracks counts as the menu music.
		assertTrue(sounds.getSound("bg_map0.ogg").isPlaying() || sounds.getSound("bg_map1.mp3").isPlaying());
	}

	@Test
	public void stageButtonOpensTheLevelSelectOnThatStage() {
		// The second stage button sets mode 1 and opens a level select of 4 levels.
		device.tap(239, 520);
		await(24);
		assertEquals(24, game.curMenu);
		assertEquals(1, game.getPlayer().mode);
		assertEquals(4, ((MapScene) game.getMenu(24)).getLevelCount());
	}

	@Test
	public void lockedStageButtonShowsItsHint() {
		// After the upward drag the same tap point must hit a locked stage, whose hint comes from
		// getEnergyNotice(1). The menu stays at -1.
		device.drag(240, 700, 240, 300);
		device.tap(239, 520);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(LevelText.getEnergyNotice(1), shadowOf(dialog).getMessage().toString());
		assertEquals(-1, game.curMenu);
	}

	@Test
	public void togglesFlipAndAreSaved() {
		Player player = game.getPlayer();
		// These taps turn effects and vibration off. The top-right button flips hard mode on and
		// back off. The final tap finishes the activity, and the stored values must show both
		// toggles off.
		device.tap(60, 433);
		device.tap(60, 508);
		assertFalse(player.effectsOn);
		assertFalse(player.vibrateOn);
		device.tap(423, 62);
		assertTrue(GameMode.isHardMode(player));
		device.tap(423, 62);
		assertFalse(GameMode.isHardMode(player));
		device.tap(60, 583);
		assertTrue(device.current().isFinishing());
		assertFalse(saved().effectsOn);
		assertFalse(saved().vibrateOn);
	}

	@Test
	public void backAsksBeforeSavingAndExiting() {
		// The menu node is taken before exiting so that, once finished, it can be checked as no
		// longer ready.
		GameNode menu = game.getMenu(-1);
		// Seven coins on top of the starting 100 must be stored as 107. The activity must not
		// finish until the dialog's OK is pressed.
		game.getPlayer().addCoins(7);
		device.key(KeyEvent.KEYCODE_BACK);
		assertFalse(device.current().isFinishing());
		assertTrue(device.press(AlertDialog.BUTTON_POSITIVE));
		assertTrue(device.current().isFinishing());
		assertFalse(menu.isReady());
		assertEquals(107, saved().coins);
	}
}
