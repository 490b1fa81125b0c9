/*
 * Static level constants and a four-row table; getLevelSecond returns column 1 of a row, and
 * computeStep maps b to 10b + 10, so 2 gives 30.
 */
package com.mirorix.game.config;

public class Prices {
	public static final short LEVEL_ZERO_ID = 4;
	public static final short LEVEL_MAX_ID = 10;
	public static final short LEVEL_CAP = 20;
	private static int[][] LEVEL_TABLE = {
		{ 0, 15, 0 },
		{ 1, 12, 2 },
		{ 2, 25, 3 },
		{ 3, 20, 1 },
	};
	
	public static int getLevelSecond(int row) {
		return getLevelRow(row)[1];
	}
	
	public static int[] getLevelRow(int row) {
		return LEVEL_TABLE[row];
	}
	
	public static final int getFixedCount() {
		return 3;
	}
	
	public static final int computeStep(int base) {
		return base * 10 + 10;
	}
}
