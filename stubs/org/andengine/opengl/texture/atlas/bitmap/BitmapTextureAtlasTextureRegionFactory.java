package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory: texture regions decoded from
 * asset images, under the asset base path. An image that cannot be read gives no region (null).
 */
public class BitmapTextureAtlasTextureRegionFactory {

	private static String assetBasePath = "";

	/**
	 * AndEngine throws IllegalArgumentException unless the path is empty or ends in '/'; this stub
	 * keeps any path, so "gfx" plus "bar.png" opens "gfxbar.png".
	 */
	public static void setAssetBasePath(String path) {
		assetBasePath = path;
	}

	public static TextureRegion createFromAsset(Context context, String assetPath) {
		Bitmap bitmap = decodeAsset(context, assetPath);
		return bitmap == null ? null : new TextureRegion(bitmap);
	}

	public static TiledTextureRegion createTiledFromAsset(Context context, String assetPath,
			int columns, int rows) {
		Bitmap bitmap = decodeAsset(context, assetPath);
		return bitmap == null ? null : new TiledTextureRegion(bitmap, columns, rows);
	}

	private static Bitmap decodeAsset(Context context, String assetPath) {
		try {
			InputStream in = context.getAssets().open(assetBasePath + assetPath);
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
	}
}
