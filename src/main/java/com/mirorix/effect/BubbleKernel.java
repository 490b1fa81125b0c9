/*
 * Simulates one rising bubble that stays hidden until move() spawns it below the bottom edge, then
 * climbs each frame while its sideways drift wanders, wrapping back to the bottom after it leaves
 * the top.
 */
package com.mirorix.effect;

import com.app.cache.GameUtils;
import com.app.cache.SpriteDraw;
import com.mirorix.game.config.ImageKeys;

import org.loon.framework.android.game.a.d.a.g;
import org.loon.framework.android.game.b.b.d.i;
import org.loon.framework.android.game.b.b.d.o;

public class BubbleKernel implements g {

	private double bubbleWidth, bubbleHeight;
	private double width, height;
	private double offsetX, offsetY;
	private double x, y;
	private boolean exist;
	private int bubbleLayer = 0;
	private int cnt = 0;

	private double speed;

	
	public BubbleKernel (int layer, int areaWidth, int areaHeight) {
		o image = getTexture();
		bubbleLayer = layer;

		// size lies in [0, 2) and is raised to at least 0.3, so the bubble measures about 0.5 to
		// 3.3 times the image, which is read while cnt is still 0.
		float size = (float) (Math.random() * 2);
		
		if (size < 0.3) size = 0.3f;
		bubbleWidth = SpriteDraw.getImageWidth (image) / size;
		bubbleHeight = SpriteDraw.getImageHeight (image) / size;
		width = areaWidth;
		height = areaHeight;
		offsetX = 0;
		// Negative means upward; layer 1 gives 2.6 to 7.6 pixels per frame.
		offsetY = -(layer * 0.6 + 2 + Math.random() * 5);
		speed = Math.random();
		cnt = GameUtils.randomBelow (100);
	}

	public o getTexture() {
		return SpriteDraw.loadImage (ImageKeys.getBubblePathByIndex (cnt));
	}
	
	public void make() {
		exist = true;
		x = Math.random() * width;
		y = bubbleHeight + height;
	}
	
	@Override
	public void move() {
		// cnt advances even while the bubble is hidden, and getTexture picks the image by it.
		cnt++;
		if (!exist) {
			if (Math.random() < 0.002) {
				make();
			}
			return;
		}
		
		x += offsetX;
		y += offsetY;
		offsetX += speed;
		
		// speed takes a random step of up to ±0.15, is clamped to ±0.2 and accumulates into
		// offsetX, which is clamped to ±1.5.
		speed += (Math.random() - 0.5) * 0.3;
		
		if (offsetX >= 1.5) {
			offsetX = 1.5;
		}
		
		if (offsetX <= -1.5) {
			offsetX = 1.5 * -1;
		}
		
		if (speed >= 0.2) {
			speed = 0.2;
		}
		
		if (speed <= -0.2) {
			speed = 0.2 * -1;
		}
		
		if (y < -bubbleHeight) {
			y = bubbleHeight + height;
			x = Math.random() * width;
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
		gc.a (image, (int) x, (int) y, (float) getBubbleWidth(),
				(float) getBubbleHeight());
	}

	public double getBubbleHeight() {
		return bubbleHeight;
	}

	public double getBubbleWidth() {
		return bubbleWidth;
	}
}
