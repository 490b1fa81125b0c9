package com.mirorix.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.mirorix.cache.Block;
import com.mirorix.cache.Block2;
import com.mirorix.crazybomb.Device;
import com.mirorix.game.config.ImageKeys;
import com.mirorix.game.service.GameContext;
import com.mirorix.menu.GameScreen;
import com.mirorix.menu.PlayGame;
import com.mirorix.rule.Rules;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.loon.framework.android.game.b.a.l;
import org.loon.framework.android.game.b.c.i;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Level 1 of the first stage (timed mode 2, an empty 8x6 board) laid out by the play scene; a piece
 * is dragged onto the board through the screen's touch down, move and up calls, as the engine
 * passes them to BaseMenu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class BoardScreenTest {

	@Test
	public void droppedPieceFillsItsCellsAndScoresThem() {
		Device device = new Device(System.out);
		device.start();
		device.idle(1000);
		GameScreen game = GameContext.getCurrentGame();
		assertFalse(game.isIdle());
		game.changeMenu(10);
		PlayGame play = game.getPlayScene();
		// the level's intro panel closes, as its button does
		play.setFlowState(0);
		BoardScreen board = play.getBoard();
		assertEquals(0, board.getScoreCounter().getScore());

		// the first usable piece that fits somewhere, and the first place it fits
		List<Block2> pieces = board.getPieces();
		Block2 piece = null;
		int gx = 0, gy = 0;
		search:
		for (int n = 0; n < pieces.size() && !board.getLogic().isAboveMoveLimit(n); n++) {
			for (gx = 0; gx < board.getColumns(); gx++) {
				for (gy = 0; gy < board.getRows(); gy++) {
					if (board.canPlaceDropZone(gx, gy, pieces.get(n))) {
						piece = pieces.get(n);
						break search;
					}
				}
			}
		}
		assertNotNull(piece);
		int[][] shape = piece.getGrid().clone();
		for (int c = 0; c < shape.length; c++) {
			shape[c] = shape[c].clone();
		}

		l base = piece.getBaseLayer();
		float half = board.getCellHeight() / 2;
		i target = new i(board.getColumnX(gx) + half, board.getRowY(gy) + half);
		game.a(new i(base.f_3 + base.w() / 2, base.g_3 + base.v() / 2));
		game.c(target);
		game.d(target);

		// each tile of the piece now holds a block of its state and colour
		for (int c = 0; c < shape.length; c++) {
			for (int r = 0; r < shape[c].length; r++) {
				if (shape[c][r] != 0) {
					Block block = board.getBlocks()[gx + c][gy + r];
					int state = ImageKeys.getTens(shape[c][r]);
					assertFalse(block.triggered);
					assertEquals(state, block.state);
					assertEquals(state == 0 ? ImageKeys.getOnes(shape[c][r]) - 1 : 0, block.delay);
				}
			}
		}
		// timed mode: the score is the value of the blocks on the board; the placed piece is renewed at the end
		int score = board.getScoreCounter().getScore();
		assertTrue(score > 0);
		assertEquals(Rules.sumCellValues(board), score);
		assertSame(piece, pieces.get(pieces.size() - 1));
	}
}
