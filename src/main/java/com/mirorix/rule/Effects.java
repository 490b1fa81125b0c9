/*
 * Clears full lines of matching blocks in map mode 4 and scores them. A line qualifies when no
 * block in it is triggered and all its filled, idle blocks share one delay value. Both scans
 * finish before any clearing starts, and each clear method then works in two passes over the lines
 * it got. Ordinary blocks are scored, shown as a score effect and postponed in the first pass, and
 * charging blocks explode in the second. Score, combo sound and renderer refresh follow at the end
 * of each clear.
 */
package com.mirorix.rule;

import com.mirorix.cache.Block;
import com.mirorix.cache.Item;
import com.mirorix.board.BoardScreen;
import com.mirorix.game.config.LevelConfig;

public class Effects {

	/**
	 * Fills every scan slot before any block is read, and marks a line that has no shared delay.
	 */
	private final static short NO_COLOR = -1;

	/**
	 * The body is empty, so calling it changes nothing on the board.
	 */
	public static void onEvent(int posX, int posY, BoardScreen board) {
	}

	public static void onMode4Event(int posX, int posY, BoardScreen board) {

		// Any mode other than 4 leaves the board as it is.
		switch (LevelConfig.getCurrentMap().getMode()) {
		case 4:
			eliminateLines(board);
			break;
		}

	}

	public static void eliminateLines(BoardScreen board) {
		// Both scans run before either clear, so lines along x and along y are both judged on the
		// board as it was before any block was scored or postponed.
		short[] sequenceX = scanRows(board);
		short[] sequenceY = scanColumns(board);
		clearRows(board, sequenceX);
		clearColumns(board, sequenceY);
	}

	/**
	 * Gives one slot per x index: the common delay of the idle filled blocks at that x, or
	 * NO_COLOR when there is none or they differ.
	 */
	private static short[] scanRows(BoardScreen board) {

		Block[][] cells = board.getBlocks();

		int xCount = board.getColumns();
		int yCount = board.getRows();

		short[] sequence = new short[xCount];
		for (int i = 0; i < xCount; ++i) {
			sequence[i] = NO_COLOR;
		}
		for (int x = 0; x < xCount; ++x) {
			for (int y = 0; y < yCount; ++y) {
				if (!board.isFilled(x, y)) {
					continue;
				}
				Block block = cells[x][y];
				if (block == null) {
					continue;
				}
				// One triggered block rejects the whole line, even if earlier blocks matched.
				if (block.triggered) {
					sequence[x] = NO_COLOR;
					break;
				}
				// Non-idle filled blocks neither set nor break the match, so delays 3, (not idle),
				// 3 still give 3.
				if (block.isIdle()) {
					if (sequence[x] == NO_COLOR) {
						sequence[x] = block.delay;
					} else if (block.delay != sequence[x]) {
						sequence[x] = NO_COLOR;
						break;
					}
				}
			}
		}

		return sequence;
	}

	/**
	 * Returns true when at least one line along x was matched, so a line sound and line effect
	 * were queued.
	 */
	private static boolean clearRows(BoardScreen board, short[] sequence) {

		Block[][] cells = board.getBlocks();

		int xCount = board.getColumns();
		int yCount = board.getRows();

		boolean result = false;
		for (int i = 0; i < sequence.length; ++i) {
			if (sequence[i] == NO_COLOR) {
				continue;
			}
			result = true;
			// The line effect sits at the middle row; with 9 rows that is row index 4.
			board.addEffect(new Item(board.getColumnX(i), board.getRowY(yCount / 2), 0, true));
		}

		int total = 0;
		boolean popQueued = false;

		float cellHeight = board.getCellHeight();

		// Pass 0 handles only non-charging blocks and pass 1 only charging ones, so every ordinary
		// block is scored before any explosion runs.
		for (int i = 0; i < 2; ++i) {
			for (int x = 0; x < xCount; ++x) {
				if (sequence[x] == NO_COLOR) {
					continue;
				}
				for (int y = 0; y < yCount; ++y) {
					Block block = cells[x][y];
					if (block == null) {
						continue;
					}
					if (block.triggered) {
						continue;
					}
					if (i == 0 && block.isCharging()) {
						continue;
					} else if (i == 1 && !block.isCharging()) {
						continue;
					}

					if (block.isRemoved()) {
						// A removed block points at another cell through posX and posY, and that
						// block is the one acted on.
						block = cells[block.posX][block.posY];
					}
					// Checked again because the redirected block can already be triggered.
					if (block.triggered) {
						continue;
					}
					if (block.isCharging()) {
						// Charging blocks explode instead of adding score here.
						board.explodeWithRadius(block, 0, 8);
					} else {
						int score = board.scoreForBlock(block);
						int offset = 0;
						if (block.isRemoved()) {
							// With cellHeight 40, kind 2 gives 40 - 20 = 20, and kind 3 gives 60 -
							// 20 = 40.
							offset = (int) (block.kind / 2.0 * cellHeight - 0.5 * cellHeight);
						}
						board.addEffect(new Item(board.getColumnX(block.posX) + offset, offset + board.getRowY(block.posY),
								8, score));
						total += score;
						block.postpone();
						// The pop sound plays once per call, on the first scored block.
						if (!popQueued) {
							popQueued = true;
							board.queueSound(8, "pop1.mp3");
						}
					}
				}
			}
		}
		// Runs even when no line matched, with a total of 0.
		board.addScore(total);
		board.playComboSound(total, false);
		board.refreshRenderer();

		if (result) {
			board.queueSound(0, "line.mp3");
		}

		return result;
	}

	/**
	 * Same matching as scanRows, with one slot per y index and x walked inside.
	 */
	private static short[] scanColumns(BoardScreen board) {

		Block[][] cells = board.getBlocks();

		int xCount = board.getColumns();
		int yCount = board.getRows();

		short[] sequence = new short[yCount];
		for (int i = 0; i < yCount; ++i) {
			sequence[i] = NO_COLOR;
		}
		for (int y = 0; y < yCount; ++y) {
			for (int x = 0; x < xCount; ++x) {
				if (!board.isFilled(x, y)) {
					continue;
				}
				Block block = cells[x][y];
				if (block == null) {
					continue;
				}
				if (block.triggered) {
					sequence[y] = NO_COLOR;
					break;
				}
				if (block.isIdle()) {
					if (sequence[y] == NO_COLOR) {
						sequence[y] = block.delay;
					} else if (block.delay != sequence[y]) {
						sequence[y] = NO_COLOR;
						break;
					}
				}
			}
		}

		return sequence;
	}

	/**
	 * Mirrors clearRows for lines along y: the line effect sits at the middle column and the line
	 * sound is queued before the score is added.
	 */
	private static boolean clearColumns(BoardScreen board, short[] sequence) {

		Block[][] cells = board.getBlocks();

		int xCount = board.getColumns();
		int yCount = board.getRows();

		boolean result = false;
		for (int i = 0; i < sequence.length; ++i) {
			if (sequence[i] == NO_COLOR) {
				continue;
			}
			result = true;
			board.addEffect(new Item(board.getColumnX(xCount / 2), board.getRowY(i), 0, false));
		}

		int total = 0;
		boolean popQueued = false;

		float cellHeight = board.getCellHeight();

		for (int i = 0; i < 2; ++i) {
			for (int y = 0; y < yCount; ++y) {
				if (sequence[y] == NO_COLOR) {
					continue;
				}
				for (int x = 0; x < xCount; ++x) {
					Block block = cells[x][y];
					if (block == null) {
						continue;
					}
					if (block.triggered) {
						continue;
					}
					if (i == 0 && block.isCharging()) {
						continue;
					} else if (i == 1 && !block.isCharging()) {
						continue;
					}

					if (block.isRemoved()) {
						block = cells[block.posX][block.posY];
					}
					if (block.triggered) {
						continue;
					}
					if (block.isCharging()) {
						board.explodeWithRadius(block, 0, 8);
					} else {
						int score = board.scoreForBlock(block);
						int offset = 0;
						if (block.isRemoved()) {
							offset = (int) (block.kind / 2.0 * cellHeight - 0.5 * cellHeight);
						}
						board.addEffect(new Item(board.getColumnX(block.posX) + offset, offset + board.getRowY(block.posY),
								8, score));
						total += score;
						block.postpone();
						if (!popQueued) {
							popQueued = true;
							board.queueSound(8, "pop1.mp3");
						}
					}
				}
			}
		}

		if (result) {
			board.queueSound(0, "line.mp3");
		}

		board.addScore(total);
		board.playComboSound(total, false);
		board.refreshRenderer();

		return result;
	}

}
