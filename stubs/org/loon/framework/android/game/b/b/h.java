package org.loon.framework.android.game.b.b;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Stand-in for the LGame engine: a bitmap (decoded from bytes, or blank) that l() turns into an image. */
public class h {
	private Bitmap bitmap;

	private h(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	/** Blank, transparent width x height bitmap. */
	public static h a(int width, int height) {
		return new h(Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888));
	}

	/** Decodes image bytes; the flag is not used. Null when the bytes do not decode. */
	public static h a(byte[] data, boolean flag) {
		return a(data);
	}

	public static h a(byte[] data) {
		Bitmap decoded = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
		return decoded == null ? null : new h(decoded);
	}

	/** An image holding this bitmap; it stays valid after c(). */
	public org.loon.framework.android.game.b.b.d.o l() {
		return new org.loon.framework.android.game.b.b.d.o(bitmap);
	}

	public void c() {
		bitmap = null;
	}
}
