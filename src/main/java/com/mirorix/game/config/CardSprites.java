/*
 * Holds static card constants: a count of three, a sprite directory, a one-row table and three
 * name entries.
 */
package com.mirorix.game.config;

public class CardSprites {
	public static final int CARD_COUNT = 3;
	private static final String CARD_SPRITE_DIR = "sprite/card/";
	private static int[][] CARD_TABLE = {
		{ 0, 0, 1, 0 },
	};
	private static String[] CARD_NAMES = { "", "", "" };
	
}
