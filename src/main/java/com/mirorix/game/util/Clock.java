/*
 * Static screen-geometry helpers built on GameConfig's default width and height: scale factors
 * against a 320x480 base, random and centered positions, a shared screen rectangle for
 * rotated-overlap tests, and getAngle for a direction in degrees.
 */
package com.mirorix.game.util;

import com.app.cache.GameConfig;
import com.app.cache.GameUtils;
import com.app.cache.GeometryUtils;

import org.loon.framework.android.game.b.a.l;

public class Clock {
	
	private static final l screenRect = new l (0, 0, GameConfig.DEFAULT_WIDTH, GameConfig.DEFAULT_HEIGHT);

	public static float getScaleX() {
		return GameConfig.DEFAULT_WIDTH / 320.0f;
	}
	
	public static float getScaleY() {
		return GameConfig.DEFAULT_HEIGHT / 480.0f;
	}
	
	public static int randomX() {
		return GameUtils.randomBelow (GameConfig.DEFAULT_WIDTH);
	}
	
	public static int randomXFor (int width) {
		// The first argument is the largest left edge that keeps width pixels on screen.
		return GameUtils.randomBetween (GameConfig.DEFAULT_WIDTH - width, 0);
	}
	
	public static int randomY() {
		return GameUtils.randomBelow (GameConfig.DEFAULT_HEIGHT);
	}
	
	public static int randomYFor (int height) {
		return GameUtils.randomBetween (GameConfig.DEFAULT_HEIGHT - height, 0);
	}
	
	public static int getCenterX() {
		return GameConfig.DEFAULT_WIDTH / 2;
	}
	
	public static int getCenterY() {
		return GameConfig.DEFAULT_HEIGHT / 2;
	}
	
	public static float getCenteredX (float width) {
		// Leaves equal margins on both sides; a 40-pixel width on a 480-pixel screen gives 220.
		return (GameConfig.DEFAULT_WIDTH - width) / 2;
	}
	
	public static float getCenteredY (float height) {
		return (GameConfig.DEFAULT_HEIGHT - height) / 2;
	}

	public static l getScreenRect() {
		return screenRect;
	}

	public static boolean intersects (l rect, float rotate) {
		return GeometryUtils.intersectsRotated (screenRect, rect, rotate);
	}
	
	public static float getBottomOffset (int offset) {
		return GameConfig.DEFAULT_HEIGHT - offset;
	}
	
	// Direction from start to end in whole degrees (0-359), using 3.14 for pi
	public static int getAngle (float startX, float startY, float endX, float endY)
	{
		int angle = 0;
		float x = endX - startX;
		float y = endY - startY;
		// isLowerLeft is x < 0 and isLowerRight is y < 0. Equal points give x == 0 with y not
		// negative, so the result is 90.
		boolean isLowerLeft = x < 0;
		boolean isLowerRight = y < 0;
		if (x == 0) {
			angle = isLowerRight ? 270 : 90;
		}
		else if (y == 0) {
			angle = isLowerLeft ? 180 : 0;
		}
		else {
			// Takes the reference angle from the absolute deltas, then maps it by quadrant: dx -15
			// and dy 8 give 28.09, and with only x < 0 this becomes 180 - 28.09, truncated to 151.
			double degrees = Math.atan (Math.abs (y) / Math.abs (x)) / 3.14f * 180;
			if (isLowerLeft && isLowerRight) {
				degrees += 180;
			}
			else if (isLowerLeft) {
				degrees = 180 - degrees;
			}
			else if (isLowerRight) {
				degrees = 360 - degrees;
			}
			angle = (int) degrees;
		}
		return angle;
	}
}
