/*
 * Tests the stage 0 level select through taps on a freshly started game. Before each test, launch
 * starts the device, waits for the main menu (-1), taps the first stage button and waits for the
 * level select (24). The helpers all read the fields that launch sets. Hints and costs are read
 * from the latest alert dialog, and its buttons are pressed through the device.
 */
package com.mirorix.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.KeyEvent;

import com.mirorix.cache.Player;
import com.mirorix.crazybomb.Device;
import com.mirorix.effect.data.LMapDef;
import com.mirorix.game.config.GameMode;
import com.mirorix.game.config.LevelConfig;
import com.mirorix.game.config.Messages;
import com.mirorix.game.service.GameContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The level select (24) of stage 0, reached from SplashActivity and the main menu's first stage button. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class LevelSelectTest {
	private Device device;
	private GameScreen game;
	private Player player;

	/**
	 * Every wait for a menu change is bounded at 5000 ms.
	 */
	private void await(int menu) {
		device.idleUntil(() -> game.curMenu == menu, 5000);
	}

	@Before
	public void openLevelSelect() {
		device = new Device(System.out);
		launch();
	}

	private void launch() {
		device.start();
		game = GameContext.getCurrentGame();
		player = game.getPlayer();
		await(-1);
		device.tap(239, 444);
		await(24);
		assertEquals(24, game.curMenu);
	}

	/** Taps the level button of a slot: three columns, six rows. */
	private void tapSlot(int slot) {
		// Slot 3 is column 0 of row 1, at (127, 266); slot 1 is at (240, 172).
		device.tap(127 + 113 * (slot % 3), 172 + 94 * (slot / 3));
	}

	private static String message() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void lockedLevelShowsItsHintAndFreeLevelOpensPlay() {
		// With fresh progress, slot 1 (level 2) is locked: it shows a hint and the menu stays at
		// 24.
		tapSlot(1);
		assertEquals("该关卡还未解锁!", message());
		assertEquals(24, game.curMenu);
		tapSlot(0);
		await(10);
		assertEquals(10, game.curMenu);
		assertEquals(1, player.currentLevel);
	}

	@Test
	public void paidLevelAsksAndItsOkChargesGems() {
		player.maxLevel = 5;
		tapSlot(3);
		// With maxLevel 5, slot 3 holds level 4, which costs 5. OK takes gems from 40 to 35 and
		// opens play on level 4.
		assertEquals(Messages.getEnergyCostText(5), message());
		assertEquals(24, game.curMenu);
		device.press(AlertDialog.BUTTON_POSITIVE);
		await(10);
		assertEquals(35, player.gems);
		assertEquals(10, game.curMenu);
		assertEquals(4, player.currentLevel);
	}

	@Test
	public void paidLevelWithoutGemsTakesCoinsOrShowsTheHint() {
		player.maxLevel = 5;
		player.gems = 0;
		// With no gems, 19 coins only brings the hint. At 20 coins another prompt appears, and its
		// OK spends all 20.
		player.coins = 19;
		tapSlot(3);
		assertEquals(Messages.getLowEnergyDetailText(), message());
		player.coins = 20;
		tapSlot(3);
		assertEquals(Messages.getLowEnergyText(), message());
		device.press(AlertDialog.BUTTON_POSITIVE);
		await(10);
		assertEquals(0, player.coins);
		assertEquals(10, game.curMenu);
	}

	@Test
	public void opensOnTheHighestLevelsPageAndArrowsStopAtTheEnds() {
		LMapDef stage = LevelConfig.loadMapDef();
		stage.setMax(36);
		player.maxLevel = 18;
		GameMode.saveProgress(player);
		// Returning to the main menu and reopening rebuilds the level select from the saved
		// progress.
		device.tap(70, 41);
		await(-1);
		device.tap(239, 444);
		await(24);
		MapScene scene = (MapScene) game.getMenu(24);
		assertEquals(1, scene.getLevelForSlot(0));
		device.tap(450, 366);
		device.tap(450, 366);
		// Eighteen slots make a page, so 36 levels give two pages starting at 1 and 19. The second
		// forward tap changes nothing at the end.
		assertEquals(19, scene.getLevelForSlot(0));
		device.tap(30, 366);
		assertEquals(1, scene.getLevelForSlot(0));
		stage.setMax(5);
	}

	@Test
	public void addBuysGemsForCoinsOrShowsTheHint() {
		// The add button trades 20 coins for 10 gems, so 100 and 40 become 80 and 50. With 19
		// coins it shows the hint and gems stay 50.
		device.tap(277, 37);
		assertEquals(80, player.coins);
		assertEquals(50, player.gems);
		player.coins = 19;
		device.tap(277, 37);
		assertEquals(Messages.getLowEnergyDetailText(), message());
		assertEquals(50, player.gems);
	}

	@Test
	public void returnAndBackGoToTheMainMenu() {
		device.tap(70, 41);
		await(-1);
		assertEquals(-1, game.curMenu);
		device.tap(239, 444);
		await(24);
		device.key(KeyEvent.KEYCODE_BACK);
		await(-1);
		assertEquals(-1, game.curMenu);
	}

	@Test
	public void savedCoinsAndGemsComeBackOnTheNextStart() {
		// Back twice leads to the exit dialog, and its OK finishes the activity. launch then
		// starts a new one that must load the bought values.
		device.tap(277, 37);
		device.key(KeyEvent.KEYCODE_BACK);
		await(-1);
		device.key(KeyEvent.KEYCODE_BACK);
		device.press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(device.current().isFinishing());
		launch();
		assertEquals(80, game.getPlayer().coins);
		assertEquals(50, game.getPlayer().gems);
	}
}
