package org.loon.framework.android.game.b.b.d;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.ArrayDeque;

import org.loon.framework.android.game.b.a.l;

/**
 * Stand-in for the LGame engine: graphics for one frame, drawing with android.graphics onto a
 * Canvas already scaled to the logical 480x800 space. Alpha, colour, font and filter persist
 * until changed; Y() saves and Z() restores them. Destinations are (x, y, width, height);
 * source rectangles are corners (x1, y1, x2, y2). Angles are degrees about the destination centre.
 */
public class i {
	private final Canvas canvas;
	private final Paint imagePaint = new Paint();
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final ArrayDeque<Object[]> saved = new ArrayDeque<>();
	private float alpha = 1f;
	private int color = Color.WHITE;
	private org.loon.framework.android.game.b.b.f font;
	private boolean filter = true;

	public i(Canvas canvas) {
		this.canvas = canvas;
	}

	/** Alpha 0..1 for what follows. */
	public void a(float alpha) {
		this.alpha = Math.max(0f, Math.min(1f, alpha));
	}

	/** Blend mode: 1 normal, 8 alpha blend. Every draw here is source-over with alpha already, so nothing changes. */
	public void b(int mode) {
	}

	/** Bitmap filtering on or off. */
	public void d(boolean filter) {
		this.filter = filter;
	}

	public void Y() {
		saved.push(new Object[] { alpha, color, font, filter });
		canvas.save();
	}

	public void Z() {
		Object[] s = saved.poll();
		if (s != null) {
			alpha = (Float) s[0];
			color = (Integer) s[1];
			font = (org.loon.framework.android.game.b.b.f) s[2];
			filter = (Boolean) s[3];
			canvas.restore();
		}
	}

	public void a(org.loon.framework.android.game.b.b.f font) {
		this.font = font;
	}

	public void e(h color) {
		this.color = color.argb;
	}

	/** Colour from red, green, blue on a 0-255 scale. */
	public void d(float r, float g, float b) {
		color = Color.rgb((int) r, (int) g, (int) b);
	}

	/** Text with the current font and colour; y is the baseline. */
	public void a(String s, float x, float y) {
		if (s == null) {
			return;
		}
		if (font != null) {
			Paint fp = font.paint();
			textPaint.setTextSize(fp.getTextSize());
			textPaint.setTypeface(fp.getTypeface());
		}
		textPaint.setColor(color);
		textPaint.setAlpha(Math.round(Color.alpha(color) * alpha));
		canvas.drawText(s, x, y, textPaint);
	}

	public void a(o img, l dst) {
		a(img, dst, 0f);
	}

	public void a(o img, l dst, float angle) {
		draw(img, dst.f_3, dst.g_3, dst.w(), dst.v(), 0, 0, img == null ? 0 : img.k(), img == null ? 0 : img.l(), angle);
	}

	public void a(o img, l dst, l src) {
		a(img, dst, src, 0f);
	}

	public void a(o img, l dst, l src, float angle) {
		draw(img, dst.f_3, dst.g_3, dst.w(), dst.v(), src.f_3, src.g_3, src.w(), src.v(), angle);
	}

	public void c(o img, float dx, float dy, float dw, float dh, float sx1, float sy1, float sx2, float sy2) {
		draw(img, dx, dy, dw, dh, sx1, sy1, sx2, sy2, 0f);
	}

	/** Whole image scaled to w x h at x, y. */
	public void a(o img, float x, float y, float w, float h) {
		if (img != null) {
			draw(img, x, y, w, h, 0, 0, img.k(), img.l(), 0f);
		}
	}

	/** Whole image at its own size. */
	public void b(o img, int x, int y) {
		if (img != null) {
			draw(img, x, y, img.k(), img.l(), 0, 0, img.k(), img.l(), 0f);
		}
	}

	private void draw(o img, float dx, float dy, float dw, float dh, float sx1, float sy1, float sx2, float sy2, float angle) {
		Bitmap bitmap = img == null ? null : img.bitmap;
		if (bitmap == null || bitmap.isRecycled() || dw <= 0 || dh <= 0 || sx2 <= sx1 || sy2 <= sy1) {
			return;
		}
		imagePaint.setFilterBitmap(filter);
		imagePaint.setAlpha(Math.round(255 * alpha));
		Rect src = new Rect(Math.round(sx1), Math.round(sy1), Math.round(sx2), Math.round(sy2));
		RectF dst = new RectF(dx, dy, dx + dw, dy + dh);
		if (angle != 0) {
			canvas.save();
			canvas.rotate(angle, dx + dw / 2, dy + dh / 2);
			canvas.drawBitmap(bitmap, src, dst, imagePaint);
			canvas.restore();
		} else {
			canvas.drawBitmap(bitmap, src, dst, imagePaint);
		}
	}
}
