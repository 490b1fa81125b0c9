package org.andengine.opengl.texture.region;

import android.graphics.Bitmap;

/**
 * Stand-in for AndEngine's ITextureRegion: an image to draw, held as a bitmap.
 */
public interface ITextureRegion {

	Bitmap getBitmap();
}
