/*
 * Gives read access to a six-row, six-column integer table; each find method passes a row index
 * and a fixed column through getRow and lookupInRow.
 */
package com.mirorix.game.config;

public class RewardTable {
	public static final int FOUR = 4;
	public static final int TEN = 10;
	private static final int COLUMN_ZERO = 0;
	private static final int COLUMN_ONE = 1;
	private static final int COLUMN_TWO = 2;
	private static final int COLUMN_THREE = 3;
	private static final int COLUMN_FOUR = 4;
	private static final int COLUMN_FIVE = 5;
	/**
	 * Column 0 is not unique: rows 3 and 4 both start with 3, so lookups go by row position. For
	 * example, findFirst(3) gives 6 and findFirst(4) gives -1.
	 */
	public static final int[][] ROW_TABLE = {
		{ 0, 1, 99, 0, 10, 0 },
		{ 1, 2, 99, 0, 8, 1 },
		{ 2, -1, 99, 100, 12, 2 },
		{ 3, 6, 99, 0, 10, 12 },
		{ 3, -1, 99, 20, 10, -1 },
		{ 4, -1, 99, 20, 10, -1 },
	};
	
	public static int findFourth(int row) {
		return lookupInRowOf(row, COLUMN_FOUR);
	}
	
	public static int findSecond(int row) {
		return lookupInRowOf(row, COLUMN_TWO);
	}
	
	public static int findFirst(int row) {
		return lookupInRowOf(row, COLUMN_ONE);
	}
	
	public static int findFifth(int row) {
		return lookupInRowOf(row, COLUMN_FIVE);
	}
	
	public static int findThird(int row) {
		return lookupInRowOf(row, COLUMN_THREE);
	}
	
	public static int lookupInRow(int col, int[] rowValues) {
		return rowValues[col];
	}
	
	/**
	 * An index outside 0 to 5 throws ArrayIndexOutOfBoundsException from getRow.
	 */
	public static int lookupInRowOf(int rowIndex, int col) {
		return lookupInRow(col, getRow(rowIndex));
	}
	
	public static int[] getRow(int row) {
		return ROW_TABLE[row];
	}
}
