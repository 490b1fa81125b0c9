/*
 * Creates texture regions from asset images through AndEngine's bitmap atlas factory, using
 * whatever activity GameManager currently holds, so an activity must be set there before any
 * region is loaded.
 */
package com.mirorix.ane.tools.texture;

import com.mirorix.ane.tools.util.GameManager;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Loads texture regions from the assets of the current screen. A name without an extension is a
 * PNG image.
 */
public class TextureLoader {

	public static ITextureRegion loadRegion(String resource, TextureManager textureManager) {
		return BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameManager.getActivity(),
				fileName(resource));
	}

	public static TiledTextureRegion loadTiledRegion(String resource,
			TextureManager textureManager, int cols, int rows) {
		return BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
				GameManager.getActivity(), fileName(resource), cols, rows);
	}

	/**
	 * Appends .png only when the name holds no dot at all: "button" becomes "button.png", but
	 * "bg.jpg" and "ui/a.b/icon" stay as given because a dot anywhere counts.
	 */
	private static String fileName(String resource) {
		return resource.indexOf('.') < 0 ? resource + ".png" : resource;
	}
}
