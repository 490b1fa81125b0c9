package com.mirorix.ane.tools.util;

import com.mirorix.menu.GameConfig;

/**
 * The size of a screen in scene units: the game's design size.
 */
public class ScreenConfig {

	/**
	 * Public and not final, so these values can be changed at run time.
	 */
	public static int screenWidth = GameConfig.SCREEN_WIDTH;
	public static int screenHeight = GameConfig.SCREEN_HEIGHT;
}
