package org.loon.framework.android.game.b.b.d;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;

import java.io.InputStream;

/**
 * Stand-in for the LGame engine: image (texture) held as an android.graphics.Bitmap. o(path)
 * decodes an asset path such as "assets/ui/x.png"; a file that is missing or does not decode is
 * logged and gives an empty 0x0 image. Safe to create from any thread.
 */
public class o {
	volatile Bitmap bitmap;
	private final int width;
	private final int height;
	private volatile boolean closed;

	public o(String path) {
		Bitmap decoded = null;
		try (InputStream in = org.loon.framework.android.game.b.d.k.g(path)) {
			decoded = BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			Log.w("LGame", "cannot open image " + path + ": " + e);
		}
		if (decoded == null) {
			Log.w("LGame", "empty image for " + path);
		}
		bitmap = decoded;
		width = decoded == null ? 0 : decoded.getWidth();
		height = decoded == null ? 0 : decoded.getHeight();
	}

	/** Wraps a decoded bitmap (used by b.b.h). */
	public o(Bitmap bitmap) {
		this.bitmap = bitmap;
		width = bitmap == null ? 0 : bitmap.getWidth();
		height = bitmap == null ? 0 : bitmap.getHeight();
	}

	/** Global texture init; nothing to do here. */
	public static void a() {
	}

	public int k() {
		return width;
	}

	public int l() {
		return height;
	}

	/** A new, flipped copy. */
	public o a(boolean flipX, boolean flipY) {
		Bitmap source = bitmap;
		if (source == null) {
			return new o((Bitmap) null);
		}
		Matrix m = new Matrix();
		m.setScale(flipX ? -1 : 1, flipY ? -1 : 1);
		return new o(Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), m, true));
	}

	/** Dispose: the image draws nothing afterwards and v() becomes true; the size stays. */
	public void C() {
		closed = true;
		bitmap = null;
	}

	public void c() {
		C();
	}

	public boolean v() {
		return closed;
	}
}
