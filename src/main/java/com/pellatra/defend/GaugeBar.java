/*
 * Draws a gauge as a row of segments cut from one fill texture to show current out of max, then
 * lays an optional cap texture over the full bar length. The size comes from the cap texture's k()
 * and l(), or from setBaseSize or setScaledSize, and each of these copies the base into the
 * current size that the draw methods read; frameWidth then scales the width on each call. Each
 * draw method passes a value to batch.a per segment and ends by passing 1.
 */
package com.pellatra.defend;

import com.app.cache.GameUtils;

import org.loon.framework.android.game.b.b.d.i;
import org.loon.framework.android.game.b.b.d.o;

/**
 * 测量条
 */
public class GaugeBar {

	float x;
	float y;
	float currentWidth;
	float currentHeight;
	/**
	 * Number of equal steps the full bar is divided into; the filled count is segmentCount *
	 * current / max, rounded down.
	 */
	private int segmentCount = 20;
	private o fillImage;
	private o capImage;
	float baseWidth;
	float baseHeight;

	public GaugeBar(String capUrl, String fillUrl) {
		this.fillImage = GameUtils.loadTexture(fillUrl);
		if (!GameUtils.isEmpty(capUrl)) {
			capImage = GameUtils.loadTexture(capUrl);
			baseWidth = capImage.k();
			baseHeight = capImage.l();
			resetSize();
		}
	}

	public void setSegmentCount(int segments) {
		this.segmentCount = segments;
	}

	public int getSegmentCount() {
		return segmentCount;
	}

	public void resetSize() {
		currentWidth = baseWidth;
		currentHeight = baseHeight;
	}

	public void setBaseSize(int width, int height) {
		baseWidth = width;
		baseHeight = height;
		resetSize();
	}

	public void setScaledSize(int width, int height, float factor) {
		baseWidth = width * factor;
		baseHeight = height * factor;
		resetSize();
	}

	public void setCurrentSize(float width, float height) {
		currentHeight = height;
		currentWidth = width;
	}

	public void setPosition(float nx, float ny) {
		x = nx;
		y = ny;
	}

	public void drawBar(i batch, int current, int max, float frameWidth) {
		drawBarWithOffset(batch, current, max, frameWidth, 0f);
	}

	public void drawBarWithOffset(i batch, int current, int max,
			float frameWidth, float widthFactor) {
		if (current > max) {
			current = max;
		}
		float drawWidth = currentWidth * frameWidth;
		// With segmentCount 20, current 5 and max 10, range is 10; currentWidth 200 and frameWidth
		// 1 give segmentLength 10, and the value passed to batch.a climbs from 0.3 by 0.07 per
		// segment.
		int range = (segmentCount * current) / max;
		float segmentLength = drawWidth / segmentCount;
		float cx = x;
		float alpha = (1.0f - 0.3f) / range;
		// A widthFactor above zero makes each segment wider than its step, so neighbours overlap:
		// factor 0.5 on length 10 gives width 15.
		float width = segmentLength + (segmentLength * widthFactor);

		for (int i = 0; i < range; i++) {
			batch.a((i * alpha) + 0.3f);
			// cx advances before each segment, so the first segment starts at x + segmentLength
			// rather than at x.
			cx += segmentLength;
			batch.c(fillImage, cx, y, width, currentHeight, 0, 0,
					fillImage.k(), fillImage.l());
		}

		if (capImage != null) {
			batch.c(capImage, x, y, drawWidth, currentHeight, 0, 0,
					capImage.k(), capImage.l());
		}

		batch.a(1f);

	}

	public void drawBarEdges(i batch, int current, int max, float frameWidth) {
		if (current > max) {
			current = max;
		}
		float drawWidth = currentWidth * frameWidth;
		int range = (segmentCount * current) / max;
		float segmentLength = drawWidth / segmentCount;
		float cx = x;
		float alpha = 0.6f / range;
		// fillImage.k() is split into three equal parts, passed as the fifth batch.c argument:
		// offset 0 for the first segment, middleWidth for inner ones and 2 * middleWidth for the
		// last. With range 1 the single segment passes both the first and the last test and is
		// issued twice.
		float middleWidth = fillImage.k() / 3;

		for (int i = 0; i < range; i++) {

			batch.a(0.4f + (i * alpha));
			cx += segmentLength;
			if (i == 0) {
				batch.c(fillImage, cx, y, segmentLength, currentHeight, 0, 0,
						middleWidth, fillImage.l());
			} else if (i != (range - 1)) {
				batch.c(fillImage, cx, y, segmentLength, currentHeight,
						middleWidth, 0, middleWidth, fillImage.l());
			}
			if (i == (range - 1)) {
				batch.c(fillImage, cx, y, segmentLength, currentHeight,
						middleWidth * 2, 0, middleWidth, fillImage.l());
			}
		}

		if (capImage != null) {
			batch.c(capImage, x, y, drawWidth, currentHeight, 0, 0,
					capImage.k(), capImage.l());
		}

		batch.a(1f);
	}

	public void drawBarCentered(i batch, int current, int max, float frameWidth) {
		if (current > max) {
			current = max;
		}
		// Width and height are halved so the fill grows outward from the bar's centre:
		// currentWidth 200, frameWidth 1 and range 10 of 20 give segmentWidth 5, rangedWidth 50,
		// wx = x + 50 and a passed width of 100, centred on x + 100.
		float drawWidth = (currentWidth * frameWidth) / 2;
		float drawHeight = (currentHeight * frameWidth) / 2;
		int range = (segmentCount * current) / max;
		float segmentWidth = drawWidth / segmentCount;
		float segmentHeight = drawHeight / segmentCount;

		float cx = x;
		float cy = y;

		float alpha = (1.0f - 0.3f) / range;
		float startAlpha = 0.4f;
		batch.a((range * alpha) + startAlpha);

		float rangedWidth = segmentWidth * range;
		float rangedHeight = segmentHeight * range;

		float wx = (x + drawWidth) - rangedWidth;
		float wy = (y + drawHeight) - rangedHeight;

		batch.c(fillImage, wx, wy, rangedWidth * 2, rangedHeight * 2, 0, 0,
				fillImage.k(), fillImage.l());
		if (capImage != null) {
			batch.c(capImage, x, y, currentWidth, currentHeight, 0, 0,
					capImage.k(), capImage.l());
		}
		batch.a(1.0f);
	}

}
