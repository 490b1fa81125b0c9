/*
 * Builds the settlement text from the current game's board and score counter. Labels are chosen in
 * Chinese or English by Messages.isEnglish. The two coin rewards depend on the player's score and
 * the pay cost from UiResources.
 */
package com.mirorix.rule;

import com.mirorix.cache.ScoreCounter;
import com.mirorix.board.BoardScreen;
import com.mirorix.game.config.GameMode;
import com.mirorix.game.config.LevelText;
import com.mirorix.game.config.Messages;
import com.mirorix.game.config.UiResources;
import com.mirorix.game.service.GameContext;

public class SettlementText {

	private final static String NEWLINE = "\n";

	private final static String AT_MARK = "@";

	private final static String CENTER_KEY = "CENTER";

	private final static String[][] KEY_TABLE = new String[][] {
			{ "0", CENTER_KEY },
			{ "1", "SCORE", },
			{ "2", "TOTAL", } };

	private final static String[][] LABEL_TABLE = new String[][] {
			{ "0", "分数", "Score" },
			{ "1", "最高分", "High Score" },
			{ "2", "目标", "Target" },
			{ "3", "过关奖励", "Rewards" },
			{ "4", "在线奖励", "Online Rewards" }, };

	public static BoardScreen getBoard() {
		return GameContext.getCurrentGame().getPlayScene().getBoard();
	}

	/**
	 * Each shown row becomes label, full-width colon, value, full-width exclamation mark, and the
	 * level tip text follows the last row.
	 */
	public static String buildSettlementText() {
		String result;

		BoardScreen board = getBoard();
		ScoreCounter scoreCounter = board.getScoreCounter();
		StringBuffer buffer = new StringBuffer();
		int langIdx = Messages.isEnglish() ? 1 : 0;
		boolean standardMode = Rules.isStandardMode();
		int coins = getCoinReward();
		int onlineCoins = getOnlineCoinReward();
		for (int i = 0; i < LABEL_TABLE.length; ++i) {
			// LABEL_TABLE column 1 holds the Chinese label and column 2 the English one.
			String label = LABEL_TABLE[i][1 + langIdx];
			if (i > 2) {
				// The two reward rows appear only while the board is finishing.
				if (!board.isFinishing()) {
					continue;
				}
			}
			String value;
			switch (i) {
			default:
				value = "";
				break;
			case 0:
				value = String.valueOf(scoreCounter.getScore());
				break;
			case 1:
				value = String.valueOf(scoreCounter.getPeak());
				break;
			case 2:
				if (standardMode) {
					value = String.valueOf(scoreCounter.getType());
				} else {
					// Outside standard modes the target row is left out entirely rather than shown
					// empty.
					continue;
				}
				break;
			case 3:
				value = langIdx == 1 ? coins + " Coin" : coins + "金币";
				break;
			case 4:
				value = langIdx == 1 ? onlineCoins + " Coin" : onlineCoins + "金币";
				break;
			}
			buffer.append(label).append("：");
			buffer.append(value).append("！");
		}
		buffer.append(LevelText.getTipText());
		result = buffer.toString();

		return result;
	}

	/**
	 * A score of 0 or less gives 10. A positive score with a pay cost above 0 gives 5. A positive
	 * score with no pay cost gives 0.
	 */
	public static int getCoinReward() {
		int result;

		boolean noScore = GameMode.getScore(GameContext.getPlayer()) <= 0;
		boolean paid = !noScore && UiResources.getPayCost() > 0;
		if (paid) {
			result = 5;
		} else if (noScore) {
			result = 10;
		} else {
			result = 0;
		}

		return result;
	}

	/**
	 * Same cases as getCoinReward with values 5, 2 and 1.
	 */
	public static int getOnlineCoinReward() {
		int result;

		boolean noScore = GameMode.getScore(GameContext.getPlayer()) <= 0;
		boolean paid = !noScore && UiResources.getPayCost() > 0;
		if (paid) {
			result = 2;
		} else if (noScore) {
			result = 5;
		} else {
			result = 1;
		}

		return result;
	}

	/**
	 * Returns the same title whatever board is passed.
	 */
	public static String getSettlementTitle(BoardScreen game) {
		String result = "分数结算";

		return result;
	}

}
