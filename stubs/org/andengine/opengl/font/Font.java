package org.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * Stand-in for AndEngine's Font: a typeface, size and colour, held as a Paint.
 */
public class Font {

	private final Paint paint = new Paint();

	Font(Typeface typeface, float size, boolean antiAlias, int color) {
		paint.setTypeface(typeface);
		paint.setTextSize(size);
		paint.setAntiAlias(antiAlias);
		paint.setColor(color);
	}

	public Paint getPaint() {
		return paint;
	}

	/**
	 * AndEngine uploads the font's texture here; without OpenGL the paint is ready as it is.
	 */
	public void load() {
	}
}
