/*
 * Keeps the player's mode and difficulty as plain fields on Player and stores per-mode progress as
 * text in the player's store. player.mode serves both as the phase (0 to 4) and as the game-over
 * marker 9. Every level, max, increment and score key embeds that mode, so each phase setter
 * reloads currentLevel and maxLevel for the new mode. player.initialCoins holds the difficulty 0,
 * 1 or 2, and MODE_TABLE rows describe modes 0 to 2 and are read by index.
 */
package com.mirorix.game.config;

import com.mirorix.cache.Player;
import com.mirorix.game.service.GameContext;

public class GameMode {
	public static final short MODE_ZERO = 0;
	public static final short MODE_ONE = 1;
	public static final short MODE_TWO = 2;
	public static final short MODE_THREE = 3;
	public static final short MODE_FOUR = 4;
	public static final short PHASE_THREE = 3;
	public static final short STATE_ZERO = 0;
	public static final short STATE_ONE = 1;
	public static final short STATE_TWO = 2;
	public static final short STATE_GAME_OVER = 9;
	private static final String LEVEL_KEY_PREFIX = "levmode_";
	private static final String MAX_KEY_PREFIX = "maxmode_";
	private static final String INC_KEY_PREFIX = "incmode_";
	private static final String SCORE_KEY = "score";
	private static final String GAME_MODE_KEY_PREFIX = "gamemode_";
	private static final int MAX_VALUE_CAP = 99;
	/**
	 * Columns are read by index: 0 is the mode number used in keys, 1 is a flag, 3 gates
	 * availability and 4 is a score threshold.
	 */
	private static final int[][] MODE_TABLE = {
		{ 0, 0, -1, 1, 0, 99, 40 },
		{ 1, 0, -1, 0, 30, 99, 40 },
		{ 2, 1, 0, 0, 10, 99, 40 },
	};
	
	/**
	 * Mode is set before loading because loadProgress builds its keys from the new mode;
	 * markGameOver changes mode without reloading.
	 */
	public static void setState(Player player, int state) {
		player.mode = (short)state;
		loadProgress(player);
	}
	
	public static boolean isGameOver(Player player) {
		return player.mode == STATE_GAME_OVER;
	}
	
	public static void markGameOver(Player player) {
		player.mode = STATE_GAME_OVER;
	}
	
	public static boolean isHardMode(Player player) {
		return player.initialCoins == MODE_TWO;
	}
	
	public static boolean isEasyMode(Player player) {
		return player.initialCoins == MODE_ZERO;
	}
	
	public static boolean isNormalMode(Player player) {
		return player.initialCoins == MODE_ONE;
	}
	
	/**
	 * Hard toggles between 2 and 0, so leaving hard mode lands on easy, not normal.
	 */
	public static void toggleHardMode(Player player) {
		if (isHardMode(player)) {
			player.initialCoins = 0;
		} else {
			player.initialCoins = 2;
		}
	}
	
	/**
	 * From easy this gives 1; from normal or hard (2) it gives 0.
	 */
	public static void toggleEasyMode(Player player) {
		if (isEasyMode(player)) {
			player.initialCoins = 1;
		} else {
			player.initialCoins = 0;
		}
	}
	
	public static String getGameModeKey(int level) {
		return "gamemode_" + level;
	}
	
	public static boolean isModeFlagged(int level) {
		return MODE_TABLE[level][0x1] == 1;
	}
	
	public static int getModeThreshold(int level) {
		return MODE_TABLE[level][0x4];
	}
	
	/**
	 * Row 0 has column 3 set to 1, so it needs a score of at least 0 from column 4; rows 1 and 2
	 * have column 3 at 0 and pass for any score.
	 */
	public static boolean isModeAvailable(int level, int score) {
		return MODE_TABLE[level][0x3] == 0 || MODE_TABLE[level][0x4] <= score;
	}
	
	public static boolean isPhaseZero(Player player) {
		return player.mode == 0;
	}
	
	public static boolean isPhaseOne(Player player) {
		return player.mode == 1;
	}
	
	public static boolean isPhaseThree(Player player) {
		return player.mode == 3;
	}
	
	public static boolean isPhaseTwo(Player player) {
		return player.mode == 2;
	}
	
	public static void setPhaseZero(Player player) {
		player.mode = MODE_ZERO;
		loadProgress(player);
	}
	
	public static void setPhaseThree(Player player) {
		player.mode = PHASE_THREE;
		loadProgress(player);
	}
	
	public static void setPhaseOne(Player player) {
		player.mode = MODE_ONE;
		loadProgress(player);
	}
	
	public static void setPhaseTwo(Player player) {
		player.mode = MODE_TWO;
		loadProgress(player);
	}
	
	public static boolean isPhaseFour(Player player) {
		return player.mode == MODE_FOUR;
	}
	
	public static void setPhaseFour(Player player) {
		player.mode = MODE_FOUR;
		loadProgress(player);
	}
	
	public static String getLevelKey(Player player) {
		return LEVEL_KEY_PREFIX + player.mode;
	}
	
	/**
	 * Writes under the current mode's keys, so call it before switching mode or the values land
	 * under the new mode.
	 */
	public static void saveProgress(Player player) {
		player.putString(getLevelKey(player), new StringBuilder().append(player.currentLevel).toString());
		player.putString(getMaxKey(player), new StringBuilder().append(player.maxLevel).toString());
	}
	
	public static String getMaxKey(Player player) {
		return MAX_KEY_PREFIX + player.mode;
	}
	
	public static String getIncKey(Player player) {
		return INC_KEY_PREFIX + player.mode;
	}
	
	public static int getIncrement(Player player) {
		return player.getIntValue(getIncKey(player));
	}
	
	/**
	 * Stored values below 1 become 1 through clampToOne, so level and max never drop below 1.
	 */
	public static void loadProgress(Player player) {
		int level = player.getIntValue(getLevelKey(player));
		level = clampToOne(level);
		int maxLevel = player.getIntValue(getMaxKey(player));
		maxLevel = clampToOne(maxLevel);
		player.getIntValue(getIncKey(player));
		player.currentLevel = level;
		player.maxLevel = maxLevel;
	}
	
	public static int getDefaultOne(Player player) {
		return 1;
	}
	
	// sum of the stored max levels of all modes, each capped at 99
	public static int getTotalMax(Player player) {
		int result = 0;
		int i = 0;
		// Only modes 0 to 2 from MODE_TABLE are summed; for example, stored maxima of 120, 5 and 0
		// give 99 + 5 + 0 = 104.
		while (i < 3) {
			String key = buildKey(MAX_KEY_PREFIX, MODE_TABLE[i][0x0]);
			int value = player.getIntValue(key);
			value = value > 99 ? 99 : value;
			result += value;
			i++;
		}
		return result;
	}
	
	public static int getMaxLevel(Player player) {
		return LevelConfig.getMaxValue();
	}
	
	public static int getScore(Player player) {
		return player.getIntValue(getScoreKey(player.currentLevel));
	}
	
	public static String buildKey(String prefix, int index) {
		return new StringBuilder(String.valueOf(prefix)).append(index).toString();
	}
	
	public static void storeIncrement(Player player, String key, int value) {
		String text = new StringBuilder().append(value).toString();
		player.putString(getIncKey(player), text);
	}
	
	public static void setIncrement(Player player, int value) {
		storeIncrement(player, getIncKey(player), value);
	}
	
	public static int clampToOne(int value) {
		return value < 1 ? 1 : value;
	}
	
	public static int getStoredScore(int level) {
		return GameContext.getPlayer().getIntValue(getScoreKey(level));
	}
	
	public static String getScoreKey(int level) {
		// The mode comes from GameContext.getPlayer(), not from any Player argument. For
		// example, mode 1 and level 5 give "1_score_5".
		return new StringBuilder().append(GameContext.getPlayer().mode).append("_").append(SCORE_KEY).append("_").append(level).toString();
	}
	
	/**
	 * Keeps the higher score: stored 120 with new 90 stays 120, while new 150 replaces it. The key
	 * uses the GameContext player's mode with this player's currentLevel.
	 */
	public static void updateScore(Player player, int score) {
		int existing = getScore(player);
		int newScore = existing > score ? existing : score;
		player.putString(getScoreKey(player.currentLevel), new StringBuilder().append(newScore).toString());
	}
}
