package org.andengine.opengl.font;

import android.graphics.Typeface;

import org.andengine.opengl.texture.TextureManager;

/**
 * Stand-in for AndEngine's FontFactory. The texture size has no use without OpenGL.
 */
public class FontFactory {

	public static Font create(FontManager fontManager, TextureManager textureManager,
			int textureWidth, int textureHeight, Typeface typeface, float size,
			boolean antiAlias, int color) {
		return new Font(typeface, size, antiAlias, color);
	}
}
