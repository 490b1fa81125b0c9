/*
 * Builds sprite paths under sprite/other/ from an index: coin and ku frames wrap with modulo, and
 * water counts down from 11.
 */
package com.mirorix.game.config;

public class SpriteNames {
	private static final String SPRITE_DIR = "sprite/other/";
	
	public static int getCoinFrames() {
		return 5;
	}
	
	public static int getWaterFrames() {
		return 11;
	}
	
	public static int getKuFrames() {
		return 8;
	}
	
	public static String coinSpritePath(int index) {
		return "sprite/other/coin" + index % getCoinFrames();
	}
	
	public static String waterSpritePath(int index) {
		// Index 0 gives water_11 and index 11 gives water_0; a larger index gives a negative
		// suffix.
		return "sprite/other/water_" + (getWaterFrames() - index);
	}
	
	public static String kuSpritePath(int index) {
		// The index wraps over 8 frames, so index 13 gives "ku5".
		return "sprite/other/ku" + index % getKuFrames();
	}
}
