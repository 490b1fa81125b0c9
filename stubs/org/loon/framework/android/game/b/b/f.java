package org.loon.framework.android.game.b.b;

import android.graphics.Paint;
import android.graphics.Typeface;

/** Stand-in for the LGame engine: font of a pixel size (an android.graphics.Paint); r() line height, b() text width. */
public class f {
	private final int size;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private f(int size) {
		this.size = size;
		paint.setTextSize(size);
		paint.setTypeface(Typeface.DEFAULT);
	}

	public static f a(int size) {
		return new f(size);
	}

	public synchronized int r() {
		Paint.FontMetrics fm = paint.getFontMetrics();
		int height = (int) Math.ceil(fm.descent - fm.ascent);
		return height > 0 ? height : size;
	}

	public synchronized int b(String s) {
		return (int) Math.ceil(paint.measureText(s));
	}

	/** Text size and typeface for the graphics class; read only. */
	public Paint paint() {
		return paint;
	}
}
