package com.pellatra.defend;

import com.app.cache.GameUtils;

import org.loon.framework.android.game.b.a.l;
import org.loon.framework.android.game.b.b.d.i;
import org.loon.framework.android.game.b.b.d.o;

/**
 * 进度条
 */
public class ProgressBar {

	public o baseImage;
	public int progress = 0;
	public l bounds;
	public o fillImage;
	public o midImage;
	private final static int MIN_HEIGHT = 8;
	private final static int BAR_PADDING = 10;
	private int offsetY = 0;

	public void setOffsetY(int offset) {
		offsetY = offset;
	}

	private int barHeight = 30;

	

	/**
	 * 默认
	 */
	public ProgressBar() {
		fillImage = GameUtils.loadTexture("sprite/other/B01");
		midImage = GameUtils.loadTexture("sprite/other/B02");
		baseImage = GameUtils.loadTexture("sprite/other/B00");
	}
	
	/**
	 * 位置
	 * 
	 * @param baseX
	 * @param baseY
	 * @param baseWidth
	 * @param barHeight
	 */
	public ProgressBar(int baseX, int baseY, int baseWidth, int barHeight) {
		bounds = new l(baseX, baseY, baseWidth, barHeight);
		fillImage = GameUtils.loadTexture("sprite/other/B01");
		midImage = GameUtils.loadTexture("sprite/other/B02");
		baseImage = GameUtils.loadTexture("sprite/other/B00");
	}

	public void setSpeed(int speed) {
		
	}
	
	/**
	 * 位置坐标
	 * @param bound
	 */
	public void setBounds(l bound) {
		bounds = bound;
	}

	public l getBounds() {
		return bounds;
	}

	/**
	 * The barWidth argument is the bar's width in drawBarFrame, and BAR_PADDING lifts the bar 10
	 * px above bounds.h().
	 */
	public void drawScaled(i g, int max, int val, float barWidth) {
		drawScaledFloat(g, max, val, 0, barWidth);
	}

	public void drawScaledFloat(i g, int max, int val, int padding, float barWidth) {
		drawBarFrame(g, max, val, padding, barWidth, BAR_PADDING);
	}

	/**
	 * The bar is barWidth wide and centred in bounds.w(). Height keeps baseImage's proportion: barWidth 100,
	 * k() 200 and l() 20 give scale 0.5 and height 10, never below MIN_HEIGHT.
	 */
	public void drawBarFrame(i g, int max, int val, int padding,
			float barWidth, int lift) {
		if (bounds == null || max <= 0)
			return;
		// Clamping stops the fill running past the end of the base.
		if (val > max)
			val = max;
		float x = bounds.g();
		float width = barWidth;

		float baseImageWidth = baseImage.k();
		float scale = width / baseImageWidth;
		float height = baseImage.l() * scale;
		if (height < MIN_HEIGHT)
			height = MIN_HEIGHT;
		float y = bounds.h();
		float offset = (bounds.w() - barWidth) / 2;
		y -= lift;
		float ratio = val / (float) max;
		g.c(baseImage, x + offset, y, width, height, 0, 0,
				baseImage.k(), baseImage.l());
		// The fill's source width is cut by the same ratio, so the texture is cropped rather than
		// squeezed. For example, val 30 of max 60 draws the left half.
		g.c(fillImage, x + offset, y, width * ratio, height, 0, 0,
				fillImage.k() * ratio, fillImage.l());
	}

	public void drawWithMax(i g, int max, int val, int padding) {
		// Uses the full bounds width with no lift.
		if (bounds == null)
			return;
		drawBarFrame(g, max, val, padding, bounds.w(), 0);
	}

	

	public void drawDefault(i g, int max, int val, int padding) {
		drawAnimated(g, max, val, padding, 0);
	}

	/**
	 * Even frames draw fillImage and odd frames draw midImage. With the no-argument constructor,
	 * bounds stay null until setBounds, so both draw paths return early.
	 */
	public void drawAnimated(i g, int max, int val, int padding, int frame) {
		if (bounds == null || max <= 0)
			return;

		if (val > max)
			val = max;

		float x = bounds.g();
		float width = bounds.w();
		float height = bounds.v();

		float y = bounds.h();
		float ratio = val / (float) max;
		g.c(baseImage, x, y, width, height, 0, 0, baseImage.k(),
				baseImage.l());

		if (frame % 2 == 0) {
			g.c(fillImage, x, y, width * ratio, height, 0, 0, fillImage.k()
					* ratio, fillImage.l());
		} else {
			g
					.c(midImage, x, y, width * ratio, height, 0, 0, midImage
							.k()
							* ratio, midImage.l());
		}
	}

}
