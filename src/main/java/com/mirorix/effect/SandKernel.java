/*
 * Simulates one windblown sand grain that appears after a random wait, then moves by a fixed step
 * each frame, 10 pixels down, and restarts at a random height after leaving the area.
 */
package com.mirorix.effect;

import com.app.cache.SpriteDraw;

import org.loon.framework.android.game.a.d.a.g;
import org.loon.framework.android.game.b.b.d.i;
import org.loon.framework.android.game.b.b.d.o;

public class SandKernel implements g {

	private double grainWidth, grainHeight;
	private double width, height;
	private double offsetX, offsetY;
	private double x, y;
	private boolean exist;
	private int sandIndex = 0;

	
	public SandKernel (int index, int areaWidth, int areaHeight) {
		// sandIndex is still 0 here, so the size comes from that image.
		o image = getTexture();
		sandIndex = index;

		grainWidth = SpriteDraw.getImageWidth (image);
		grainHeight = SpriteDraw.getImageHeight (image);
		width = areaWidth;
		height = areaHeight;
		// Horizontal speed falls as the index rises: index 2 gives 45 to 46 pixels per frame, and
		// index 5 gives under 1.
		offsetX = (5 - index) * 15 + Math.random();
		offsetY = 10;
	}

	public o getTexture() {
		return SpriteDraw.loadImage ("ui/effect/sand" + sandIndex % 4);
	}
	
	public void make() {
		exist = true;
		x = Math.random() * width;
		y = -grainHeight;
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
		
		if (x >= width || y >= height) {
			y = Math.random() * height;
			// After passing the right edge or the bottom, it restarts up to one image height left
			// of the left edge.
			x = -grainHeight * Math.random();
		}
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
		// setAlphaBlend and setOpaque bracket this one draw, so later draws on gc run after
		// setOpaque.
		SpriteDraw.setAlphaBlend (gc);
		gc.b (image, (int) x, (int) y);
		SpriteDraw.setOpaque (gc);
	}

	public double getGrainHeight() {
		return grainHeight;
	}

	public double getGrainWidth() {
		return grainWidth;
	}
}
