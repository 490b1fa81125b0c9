/*
 * Static helpers for a text-table lookup and for a cache that clearCache empties and drops.
 */
package com.mirorix.game.util;

import java.util.HashMap;

public class TextLookup {

	private static HashMap cache;
	private static final int[][] EMPTY_ROWS = new int[0][];
	
	public static int getDefaultValue() {
		return 0;
	}
	
	public static String lookup (int key, String[][] rows) {
		// 顺序查找
		for (int i = 0; i < rows.length; ++i) {
			// Compares the key's decimal text while ignoring case; key 7 with row {"7", "Level "}
			// returns "Level 7", and a key with no matching row returns "".
			if (rows[i][0].equalsIgnoreCase (key + "")) {
				return (rows[i][1] + key);
			}
		}
		return "";
	}
	
	public static void clearCache() {
		if (cache != null) {
			cache.clear();
		}
		cache = null;
	}
}
