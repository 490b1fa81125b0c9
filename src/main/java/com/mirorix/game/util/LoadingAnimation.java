/*
 * Spinner sprite that cycles six load images in a 40x40 rectangle, advancing one frame per onStep.
 */
package com.mirorix.game.util;

import com.app.cache.GameUtils;
import com.app.cache.SpriteDraw;
import com.a.a.task.SpinnerSprite;

import org.loon.framework.android.game.b.a.l;
import org.loon.framework.android.game.b.b.d.i;
import org.loon.framework.android.game.b.b.d.o;

public class LoadingAnimation extends SpinnerSprite {
	
	private static final int FRAME_COUNT = 6;
	
	private l drawRect;
	private int frame;
	
	@Override
	public void onRestart() {
		// The rectangle is rebuilt on each restart from the current base size, and draw uses the
		// rectangle set here.
		float centeredX = GameUtils.halfDifference (baseWidth, 40);
		float centeredY = GameUtils.halfDifference (baseHeight, 40);
		drawRect = new l (centeredX, centeredY, 40, 40);
	}
	
	@Override
	public void onStep() {
		super.onStep();
		++frame;
	}
	
	@Override
	public void draw (i gc) {
		// drawn while loading, or until the countdown has run out
		if (!isActive() && tickCountdown()) return;

		o loadImage = SpriteDraw.loadImage ("ui/load/load0" + (frame % FRAME_COUNT));
		SpriteDraw.drawImage (gc, loadImage, drawRect);
	}
}
