/*
 * Supplies UI asset paths and layout numbers taken from the player's current and max levels, plus
 * a pay cost from the current mode's map definition.
 */
package com.mirorix.game.config;

import com.app.cache.GameUtils;
import com.mirorix.effect.data.LMapDef;
import com.mirorix.cache.Player;
import com.mirorix.game.service.GameContext;

public class UiResources {
	public static final int DEFAULT_VALUE = 0;
	
	public static String getStarSpritePath() {
		return "sprite/other/star0";
	}
	
	public static String getPuzzleBgPath() {
		return "ui/puzzle/puzzle_bg";
	}
	
	/**
	 * The cost applies once currentLevel reaches paylevel; with paylevel 5 and paycost 30, level 4
	 * pays 0 and level 5 pays 30.
	 */
	public static int getPayCost() {
		Player player = GameContext.getPlayer();
		LMapDef def = LevelConfig.loadMapDef();
		int cost = player.currentLevel >= def.getPaylevel() ? (int)def.getPaycost() : 0;
		return cost;
	}
	
	/**
	 * Levels are laid out ten per row, so maxLevel 23 gives row 2 and column 2.
	 */
	public static int getRowIndex(Player player) {
		return (player.maxLevel - 1) / 10;
	}
	
	/**
	 * Mode-one players always get page 5; otherwise levels 1 to 10 map to page 0.
	 */
	public static int getPageIndex(Player player) {
		int page = player.currentLevel - 1;
		return player.isModeOne() ? 5 : page / 10;
	}
	
	public static String getPageImage(Player player) {
		int page = getPageIndex(player);
		return player.isModeOne() ? "5.jpg" : new StringBuilder(String.valueOf(page)).append(".jpg").toString();
	}
	
	public static int getColumnIndex(Player player) {
		return (player.maxLevel - 1) % 10;
	}
	
	/**
	 * Integer division steps every five levels, so level 12 gives 2 * 10 + 400 = 420.
	 */
	public static int getPageY(Player player) {
		return player.currentLevel / 5 * 10 + 400;
	}
	
	public static String getMenuBgPath(Player player) {
		GameUtils.randomBelow(4);
		return "ui/menu/bg";
	}
	
	public static int getCurrentPage(Player player) {
		return player.currentLevel;
	}
	
	public static String getWebPath(Player player) {
		return "ui/web/web";
	}
}
