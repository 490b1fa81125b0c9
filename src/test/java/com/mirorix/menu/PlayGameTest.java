package com.mirorix.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.KeyEvent;

import com.a.a.media.AudioPlayer;
import com.app.ui.cache.Widget;
import com.app.ui.cache.WidgetContainer;
import com.mirorix.board.BoardScreen;
import com.mirorix.board.MapPanel;
import com.mirorix.cache.Block;
import com.mirorix.cache.Block2;
import com.mirorix.cache.Item;
import com.mirorix.cache.Player;
import com.mirorix.crazybomb.Device;
import com.mirorix.effect.data.LMapData;
import com.mirorix.game.config.ImageKeys;
import com.mirorix.game.config.LevelConfig;
import com.mirorix.game.service.GameContext;
import com.mirorix.rule.Effects;
import com.mirorix.rule.Rules;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.loon.framework.android.game.b.a.l;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The play scene (10), reached from SplashActivity, the main menu's first stage and a level button
 * of the level select. Level 1 of stage 0 is timed (mode 2, 8x6, target 400); levels from 4 cost 5.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class PlayGameTest {
	private Device device;
	private GameScreen game;
	private Player player;
	private PlayGame play;

	private void await(int menu) {
		device.idleUntil(() -> game.curMenu == menu, 5000);
		// Unlike the other tests' await, this one asserts the scene itself.
		assertEquals(menu, game.curMenu);
	}

	@Before
	public void openLevelSelect() {
		device = new Device(System.out);
		device.start();
		game = GameContext.getCurrentGame();
		player = game.getPlayer();
		await(-1);
		device.tap(239, 444);
		await(24);
	}

	/** Taps the level button of a slot, as the level select lays them out, and waits for play. */
	private void startLevel(int slot) {
		device.tap(127 + 113 * (slot % 3), 172 + 94 * (slot / 3));
		// Confirms the cost dialog of a paid level.
		device.press(AlertDialog.BUTTON_POSITIVE);
		await(10);
		play = game.getPlayScene();
		closeIntro();
	}

	/**
	 * Closes the level's intro with its button; the start countdown runs before the board plays,
	 * and board touches wait until the menu tap has passed.
	 */
	private void closeIntro() {
		// Type 5 is the intro that a level opens with.
		assertEquals(5, play.flow.getMenuType());
		device.tap(240, 592);
		assertFalse(play.flow.isMenuOpen());
		// Right after the intro closes, the countdown has not finished, so the board is not yet
		// playing.
		assertFalse(play.getEffects().checkAndUpdate());
		device.idleUntil(() -> play.getEffects().checkAndUpdate(), 5000);
		assertTrue(play.getEffects().checkAndUpdate());
	}

	/** Empties the board: an empty cell holds a triggered block. */
	private Block[][] clearBoard(BoardScreen board) {
		Block[][] blocks = board.getBlocks();
		for (Block[] column : blocks) {
			for (Block block : column) {
				block.reset();
			}
		}
		return blocks;
	}

	/** Puts an untriggered block of a colour (delay) at a cell. */
	private Block put(Block[][] blocks, int x, int y, int delay) {
		Block block = blocks[x][y];
		// An untriggered block makes the cell occupied, and its delay is the colour.
		block.triggered = false;
		block.delay = (short) delay;
		block.setPosition(x, y);
		return block;
	}

	/** A merged 3x3 group of colour 1 whose anchor is at gx, gy. */
	private void putGroup(Block[][] blocks, int gx, int gy) {
		for (int x = gx; x < gx + 3; x++) {
			for (int y = gy; y < gy + 3; y++) {
				Block block = put(blocks, x, y, 1);
				// All nine cells point at the anchor so they count as one group. Only the anchor
				// is marked.
				block.setPosition(gx, gy);
				block.setRemoved(true);
				block.setKind(3);
			}
		}
		blocks[gx][gy].marked = true;
	}

	/** The points of the group at (2, 1) show one cell right of and below its anchor. */
	private void assertAtGroupCentre(BoardScreen board, Item points) {
		assertEquals(board.scoreForBlock(board.getBlocks()[2][1]), points.level);
		assertEquals(board.getColumnX(2) + (int) board.getCellHeight(), points.x);
		assertEquals(board.getRowY(1) + (int) board.getCellHeight(), points.y);
	}

	private void tapPause() {
		device.tap(450, 28);
		assertEquals(1, play.flow.getMenuType());
	}

	@Test
	public void levelLineLaysOutThePlayAndADroppedPieceScores() {
		startLevel(0);
		BoardScreen board = play.getBoard();
		LMapData map = LevelConfig.getCurrentMap();
		assertEquals(map.getMx(), board.getColumns());
		assertEquals(map.getMy(), board.getRows());
		List<Block2> pieces = board.getPieces();
		// Five pieces in the tray.
		assertEquals(5, pieces.size());
		WidgetContainer hud = play.getPanel().getViewport();
		Widget bar = hud.getComponent("bar");
		// mode holds the level's full time and slot the time remaining, from 1 up to that time.
		assertEquals(map.getTime(), bar.mode);
		assertTrue(bar.slot > 0 && bar.slot <= map.getTime());
		// score1 shows the target of 400.
		assertEquals("400", hud.getComponent("score1").caption);
		assertEquals("0", hud.getComponent("score").caption);

		// the first usable piece that fits somewhere, and the first place it fits
		Block2 piece = null;
		int gx = 0, gy = 0;
		search:
		for (int n = 0; n < pieces.size() && !board.getLogic().isAboveMoveLimit(n); n++) {
			for (gx = 0; gx < board.getColumns(); gx++) {
				for (gy = 0; gy < board.getRows(); gy++) {
					if (board.canPlacePiece(gx, gy, pieces.get(n))) {
						piece = pieces.get(n);
						break search;
					}
				}
			}
		}
		assertNotNull(piece);
		// Deep-copied before the drop, because the same piece object is renewed and moved to the
		// end of the row afterwards.
		int[][] shape = piece.getGrid().clone();
		for (int c = 0; c < shape.length; c++) {
			shape[c] = shape[c].clone();
		}
		l base = piece.getBaseLayer();
		float half = board.getCellHeight() / 2;
		// Drags from the centre of the piece to the centre of cell gx, gy.
		device.drag(base.f_3 + base.w() / 2, base.g_3 + base.v() / 2, board.getColumnX(gx) + half, board.getRowY(gy) + half);

		// each tile of the piece now holds a block of its state and colour
		for (int c = 0; c < shape.length; c++) {
			for (int r = 0; r < shape[c].length; r++) {
				if (shape[c][r] != 0) {
					Block block = board.getBlocks()[gx + c][gy + r];
					// The tens digit of a grid value is the state. In state 0 the ones digit is
					// the colour plus 1, so 3 gives state 0 and delay 2, while 12 gives state 1
					// and delay 0.
					int state = ImageKeys.getTens(shape[c][r]);
					assertFalse(block.triggered);
					assertEquals(state, block.state);
					assertEquals(state == 0 ? ImageKeys.getOnes(shape[c][r]) - 1 : 0, block.delay);
				}
			}
		}
		// timed mode: the score is the value of the blocks on the board, and the HUD shows it; the
		// placed piece is renewed at the end of the row
		int score = board.getScoreCounter().getScore();
		assertTrue(score > 0);
		assertEquals(Rules.sumCellValues(board), score);
		// The HUD caption updates on a later frame.
		device.idle(300);
		assertEquals(String.valueOf(score), hud.getComponent("score").caption);
		assertSame(piece, pieces.get(pieces.size() - 1));
	}

	@Test
	public void freeLevelLineClearsAndBlastsScoreOnceWithTheirSoundAndPlace() {
		device.key(KeyEvent.KEYCODE_BACK);
		await(-1);
		// The third stage button opens a stage that plays in free mode.
		device.tap(239, 595);
		await(24);
		startLevel(0);
		assertTrue(Rules.isMode4() && Rules.isFreeMode());
		BoardScreen board = play.getBoard();
		int score = board.getScoreCounter().getScore();

		// a full line along y with a bomb: the bomb lights its colour 2 neighbour (15), counted once
		Block[][] blocks = clearBoard(board);
		put(blocks, 0, 0, 0).beginCharge();
		for (int y = 1; y < board.getRows(); y++) {
			put(blocks, 0, y, 1);
		}
		put(blocks, 1, 0, 2);
		Effects.eliminateLines(board);
		// Each colour 1 block below the bomb is worth 10, and the lit neighbour 15. With 6 rows
		// that is 50 + 15 = 65.
		score += 10 * (board.getRows() - 1) + 15;
		assertEquals(score, board.getScoreCounter().getScore());

		// a full line along x, colour 7 (50 each): its points and the combo sound
		blocks = clearBoard(board);
		for (int x = 0; x < board.getColumns(); x++) {
			put(blocks, x, 0, 7);
		}
		Effects.eliminateLines(board);
		// With 8 columns that is 400.
		score += 50 * board.getColumns();
		assertEquals(score, board.getScoreCounter().getScore());
		AudioPlayer combo = SoundManager.getInstance().getSound("combo9.mp3");
		device.idleUntil(combo::isPlaying, 1000);
		assertTrue(combo.isPlaying());

		// a line clear takes a merged 3x3 group, and a bomb lights one: both show its points at its
		// centre
		blocks = clearBoard(board);
		for (int x = 2; x < 5; x++) {
			put(blocks, x, 0, 1);
		}
		putGroup(blocks, 2, 1);
		// Cleared so that the effect indices count only this clear.
		board.getEffects().clear();
		Effects.eliminateLines(board);
		assertAtGroupCentre(board, board.getEffects().get(4));
		blocks = clearBoard(board);
		put(blocks, 1, 1, 0).beginCharge();
		putGroup(blocks, 2, 1);
		board.explodeWithRadius(blocks[1][1], 0, 0);
		// The bomb's points are the last effect added.
		assertAtGroupCentre(board, board.getEffects().get(board.getEffects().size() - 1));
	}

	@Test
	public void pauseMenuSetsTheSoundReplaysAtTheLevelCostAndGoesBack() {
		// maxLevel 4 opens slot 3, which is level 4; its cost of 5 takes 40 down to 35.
		player.maxLevel = 4;
		startLevel(3);
		assertEquals(35, player.gems);
		tapPause();
		device.tap(135, 358);
		assertFalse(player.effectsOn);
		device.tap(240, 358);
		assertFalse(player.vibrateOn);

		// replay: gems, then coins when gems fall short, then the level select
		device.tap(361, 588);
		// Replay charges the level cost again: 35 becomes 30.
		assertEquals(30, player.gems);
		closeIntro();
		player.gems = 3;
		player.coins = 7;
		tapPause();
		device.tap(361, 588);
		// With gems short the 5 is taken from coins (7 becomes 2) and the gems stay at 3.
		assertEquals(2, player.coins);
		assertEquals(3, player.gems);
		closeIntro();
		tapPause();
		// 3 gems and 2 coins cover neither, so replay goes to the level select with nothing
		// charged.
		device.tap(361, 588);
		await(24);
		assertEquals(2, player.coins);

		// back saves
		startLevel(0);
		player.coins = 77;
		tapPause();
		// The back button of the pause menu saves the player before leaving.
		device.tap(118, 588);
		await(24);
		Player saved = new Player();
		saved.load();
		assertEquals(77, saved.coins);
	}

	@Test
	public void roundEndsInTheLoseOrTheWinOverlay() {
		startLevel(0);
		// time runs out: the lose overlay, whose button retries (level 1 is free)
		play.getPanel().reduceTime(MapPanel.getMapTime());
		device.idleUntil(() -> play.flow.getMenuType() == 3, 3000);
		assertEquals(3, play.flow.getMenuType());
		device.tap(240, 592);
		closeIntro();

		// target met: the board's check finishes the round, and the win overlay pays the reward
		// and unlocks and saves the next level
		BoardScreen board = play.getBoard();
		// Sets the score to the counter's type value, which is what the round's check compares
		// against.
		board.getScoreCounter().setScore(board.getScoreCounter().getType());
		device.idleUntil(() -> play.flow.getMenuType() == 2, 5000);
		assertEquals(2, play.flow.getMenuType());
		// 100 coins plus the win reward of 15 makes 115.
		assertEquals(115, player.coins);
		assertEquals(2, player.currentLevel);
		Player saved = new Player();
		saved.load();
		assertEquals(2, saved.maxLevel);

		// its button plays the next level; Back goes to the level select
		device.tap(240, 592);
		closeIntro();
		device.key(KeyEvent.KEYCODE_BACK);
		await(24);
	}
}
