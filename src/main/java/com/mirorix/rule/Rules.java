/*
 * Game rules read from the current map in LevelConfig, so a map must be loaded before any method
 * here is called. sumCellValues totals block scores, checkResult picks a win test by the map's
 * check mode, and initMode sets the score counter's target for some modes. The mode predicates
 * report how the map's mode number is grouped. The board methods walk every cell and read its
 * fields directly, so each cell must hold a Block.
 */
package com.mirorix.rule;

import com.app.cache.Logger;
import com.mirorix.cache.Block;
import com.mirorix.cache.ScoreCounter;
import com.mirorix.board.BoardScreen;
import com.mirorix.game.config.GameMode;
import com.mirorix.game.config.LevelConfig;
import com.mirorix.game.service.GameContext;
import com.mirorix.effect.data.LMapData;

public class Rules {

	public static final short KIND_1 = 1;

	public static final short KIND_2 = 2;

	public static final short KIND_3 = 3;

	public static final short KIND_4 = 4;

	public static final short KIND_5 = 5;

	public static final short KIND_6 = 6;

	public static final short KIND_7 = 7;

	public static final short KIND_8 = 8;

	/**
	 * Totals scores of idle, non-triggered blocks. Outside mode 6 removed blocks count only when
	 * marked. In mode 6 only locked cells count.
	 */
	public static int sumCellValues(BoardScreen board) {
		int total = 0;

		Block[][] cells = board.getBlocks();
		if (!isMode6()) {
			for (int x = 0; x < board.getColumns(); ++x) {
				for (int y = 0; y < board.getRows(); ++y) {
					Block block = cells[x][y];
					if (block.triggered) {
						continue;
					} else if (!block.isIdle()) {
						continue;
					}
					if (block.isRemoved()
							&& !block.isMarked()) {
						continue;
					}
					total += board.scoreForBlock(block);
				}
			}
		} else {
			for (int x = 0; x < board.getColumns(); ++x) {
				for (int y = 0; y < board.getRows(); ++y) {
					Block block = cells[x][y];
					if (block.triggered) {
						continue;
					} else if (!block.isIdle()) {
						continue;
					} else if (!board.isLockedCell(x, y)) {
						continue;
					}
					// A removed block adds its target's score divided by kind squared: score 40
					// with kind 2 adds 40 / 4 = 10.
					if (block.isRemoved()) {
						block = cells[block.posX][block.posY];
						if (block.triggered) {
							continue;
						}
						total += (board.scoreForBlock(block) / (block.kind * block.kind));
					} else {
						total += board.scoreForBlock(block);
					}
				}
			}
		}

		return total;
	}

	/**
	 * Check modes other than 1, 2, 3 and 6 give false.
	 */
	public static boolean checkResult(BoardScreen board) {
		boolean result = false;

		LMapData levelDetail = LevelConfig.getCurrentMap();
		int mode = levelDetail.getCheckmode();
		switch (mode) {
		case 1:
			result = checkBombs(board, levelDetail.isHasbomb());
			break;

		case 6:
			result = checkAllCellsOpen(board);
			break;

		case 2:
			result = checkNone(board);
			break;

		case 3:
			result = isTargetMet(board);
			break;

		}

		return result;
	}

	/**
	 * Returns false at the first locked cell whose block, after following a removed block to its
	 * target, is triggered; a board with no locked cells gives true.
	 */
	private static boolean checkAllCellsOpen(BoardScreen board) {
		boolean result = false;

		Block[][] cells = board.getBlocks();
		for (int x = 0; x < board.getColumns(); ++x) {
			for (int y = 0; y < board.getRows(); ++y) {
				Block block = cells[x][y];
				if (board.isLockedCell(x, y)) {
					if (block.isRemoved()) {
						block = cells[block.posX][block.posY];
					}
					if (block.triggered) {
						return result;
					}
				}
			}
		}

		result = true;

		return result;
	}

	/**
	 * True only while the counter is enabled and its score has reached the target stored in type;
	 * for example, a target of 1000 with a score of 1000 passes.
	 */
	private static boolean isTargetMet(BoardScreen board) {
		boolean result = false;

		ScoreCounter scoreCounter = board.getScoreCounter();
		if (scoreCounter.isEnabled()) {
			if (scoreCounter.type <= scoreCounter.score) {
				result = true;
			}
		}

		return result;
	}

	private static boolean checkNone(BoardScreen board) {
		boolean result = false;

		return result;
	}

	/**
	 * Returns true only when every cell's block, after following a removed block to its target, is
	 * triggered.
	 */
	private static boolean checkBombs(BoardScreen board, boolean mapHasBomb) {
		boolean result = false;

		boolean hasbomb = mapHasBomb;
		Block[][] cells = board.getBlocks();
		// When the map sets no bomb flag, the board is searched for a non-triggered charging
		// block.
		if (!mapHasBomb) {
			for (int x = 0; x < board.getColumns(); ++x) {
				for (int y = 0; y < board.getRows(); ++y) {
					Block block = cells[x][y];
					if (block.isRemoved()) {
						block = cells[block.posX][block.posY];
					}
					if (block.triggered) {
						continue;
					}
					if (block.isCharging()) {
						// 同时结束外层循环
						x = board.getColumns();
						hasbomb = true;
						break;
					}
				}
			}
		}

		for (int x = 0; x < board.getColumns(); ++x) {
			for (int y = 0; y < board.getRows(); ++y) {
				Block block = cells[x][y];
				if (block.isRemoved()) {
					block = cells[block.posX][block.posY];
				}
				// At the first block still not triggered the check fails. If no bomb was found,
				// the screen is also re-initialised before returning.
				if (!block.triggered) {
					if (!hasbomb) {
						board.initScreen(true);
					}
					return result;
				}
			}
		}

		result = true;

		return result;
	}

	public static void initMode(BoardScreen board) {
		LMapData levelDetail = LevelConfig.getCurrentMap();
		int mode = levelDetail.getMode();
		
		Logger.logDebug("mode="+mode+",initMode");

		if (levelDetail != null) {
			// These five modes are the ones isStandardMode accepts, and the others set no target.
			switch (mode) {
			case 2:
			case 3:
			case 4:
			case 5:
			case 7:
				applyTarget(board, levelDetail);
				break;

			}
		}
	}

	/**
	 * With player score 500 and map target 1000 the counter is enabled with target 1000. With
	 * score 1200 it is disabled and its type holds 1200.
	 */
	public static void applyTarget(BoardScreen board, LMapData levelDetail) {
		ScoreCounter scoreCounter = board.getScoreCounter();
		int score = GameMode.getScore(GameContext.getPlayer());
		boolean enabled = score < levelDetail.getTarget();
		int target = enabled ? levelDetail.getTarget() : score;
		scoreCounter.setEnabled(enabled);
		scoreCounter.setType(target);
	}

	/**
	 * Modes 2, 5 and 6.
	 */
	public static boolean isTimedMode() {
		boolean result = false;

		LMapData levelDetail = LevelConfig.getCurrentMap();
		int mode = levelDetail.getMode();
		switch (mode) {
		case 2:
		case 5:
		case 6:
			result = true;
			break;

		}

		return result;
	}

	/**
	 * Modes 1, 3, 4 and 7, so modes 3, 4 and 7 are both free and standard.
	 */
	public static boolean isFreeMode() {
		boolean result = false;

		LMapData levelDetail = LevelConfig.getCurrentMap();
		int mode = levelDetail.getMode();
		switch (mode) {
		case 1:
		case 3:
		case 4:
		case 7:
			result = true;
			break;

		}

		return result;
	}

	public static boolean isStandardMode() {
		boolean result = false;

		LMapData levelDetail = LevelConfig.getCurrentMap();
		int mode = levelDetail.getMode();
		switch (mode) {
		case 2:
		case 3:
		case 4:
		case 5:
		case 7:
			result = true;
			break;

		}

		return result;
	}

	public static boolean isMode4() {
		boolean result = false;

		LMapData levelDetail = LevelConfig.getCurrentMap();
		int mode = levelDetail.getMode();
		if (mode == 4) {
			result = true;
		}

		return result;
	}

	public static boolean isMode6() {
		boolean result = false;

		LMapData levelDetail = LevelConfig.getCurrentMap();
		int mode = levelDetail.getMode();
		if (mode == 6) {
			result = true;
		}

		return result;
	}

	public static boolean isMode5() {
		boolean result = false;

		LMapData levelDetail = LevelConfig.getCurrentMap();
		int mode = levelDetail.getMode();
		if (mode == 5) {
			result = true;
		}

		return result;
	}

	/**
	 * 任何模式下都返回 false
	 */
	public static boolean isNoMode() {
		boolean result = false;

		LMapData levelDetail = LevelConfig.getCurrentMap();
		int mode = levelDetail.getMode();
		switch (mode) {
		default:
			break;

		}

		return result;
	}

	public static boolean isMode7() {
		boolean result = false;

		LMapData levelDetail = LevelConfig.getCurrentMap();
		int mode = levelDetail.getMode();
		if (mode == 7) {
			result = true;
		}

		return result;
	}

	public static boolean isMode8() {
		boolean result = false;

		LMapData levelDetail = LevelConfig.getCurrentMap();
		int mode = levelDetail.getMode();
		if (mode == 8) {
			result = true;
		}

		return result;
	}

}
