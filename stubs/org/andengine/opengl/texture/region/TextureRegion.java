package org.andengine.opengl.texture.region;

import android.graphics.Bitmap;

/**
 * Stand-in for AndEngine's TextureRegion: the whole of one image.
 */
public class TextureRegion implements ITextureRegion {

	private final Bitmap bitmap;

	public TextureRegion(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	/**
	 * AndEngine regions expose a texture and coordinates; this stub exposes the bitmap instead.
	 */
	@Override
	public Bitmap getBitmap() {
		return bitmap;
	}
}
