package org.andengine.opengl.texture.region;

import android.graphics.Bitmap;

/**
 * Stand-in for AndEngine's TiledTextureRegion: an image cut into columns and rows of tiles.
 */
public class TiledTextureRegion extends TextureRegion {

	/**
	 * Never read: unlike AndEngine's tiled region, no single tile is chosen, so the whole bitmap
	 * is given.
	 */
	private final int columns;
	private final int rows;

	public TiledTextureRegion(Bitmap bitmap, int columns, int rows) {
		super(bitmap);
		this.columns = columns;
		this.rows = rows;
	}
}
