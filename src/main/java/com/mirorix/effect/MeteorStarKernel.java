/*
 * Simulates one shooting star that appears after a random wait, moves 15 pixels left and 8 down
 * each frame, and respawns near the top once it passes the bottom or the left side.
 */
package com.mirorix.effect;

import com.app.cache.GameUtils;
import com.app.cache.SpriteDraw;
import com.mirorix.game.util.Clock;

import org.loon.framework.android.game.a.d.a.g;
import org.loon.framework.android.game.b.a.l;
import org.loon.framework.android.game.b.b.d.i;
import org.loon.framework.android.game.b.b.d.o;

public class MeteorStarKernel implements g {

	private double starWidth, starHeight;
	private double width, height;
	private double offsetX, offsetY;
	private double x, y;
	private boolean exist;
	private int starIndex = 0;
	private float rotate = 0;

	private l srcrect;
	private l rect;

	
	public MeteorStarKernel (int index, int areaWidth, int areaHeight) {
		// starIndex is still 0 here, so the size comes from that image.
		o image = getTexture();
		starIndex = index;

		starWidth = SpriteDraw.getImageWidth (image);
		starHeight = SpriteDraw.getImageHeight (image);
		width = areaWidth;
		height = areaHeight;
		offsetX = -15;
		offsetY = 8;
		
		// Rotation follows the travel direction: getAngle(0, 0, -15, 8) returns 151, and (270 +
		// 151) % 360 gives 61.
		int angle = 270;
		angle += Clock.getAngle (0, 0, (float) offsetX, (float) offsetY);
		angle %= 360;
		
		rotate = angle;

		// A random draw r gives a scale of 0.025 * (20 - r); r = 4 gives 0.4, which shrinks the
		// destination rect while srcrect keeps the full image.
		float scale = 0.025f * (20 - GameUtils.randomBelow (10));
		rect = new l (0, 0, starWidth * scale, starHeight * scale);
		srcrect = new l (0, 0, starWidth, starHeight);
	}

	public o getTexture() {
		return SpriteDraw.loadImage ("ui/effect/star" + starIndex % 2);
	}
	
	public void make() {
		exist = true;
		// Spawns above the top at up to twice the area width, since the star drifts left as it
		// falls.
		x = Math.random() * width * 2;
		y = -starHeight;
		rect.b_((float) x, (float) y);
	}
	
	@Override
	public void move() {
		if (!exist) {
			if (Math.random() < 0.002) {
				make();
			}
			return;
		}
		
		x += offsetX;
		y += offsetY;
		
		if (y >= height || x < -30) {
			x = Math.random() * width * 1.2;
			y = -starHeight * Math.random();
		}

		rect.b_((float) x, (float) y);
	}
	
	@Override
	public void draw (i gc) {
		if (!exist) {
			return;
		}
		o image = getTexture();
		if (image == null) {
			return;
		}
		gc.a (image, rect, srcrect, rotate);
	}

	public double getStarHeight() {
		return starHeight;
	}

	public double getStarWidth() {
		return starWidth;
	}
}
