package org.andengine.opengl.texture;

/**
 * Stand-in for AndEngine's TextureManager. Without OpenGL there are no textures to load into the
 * GPU: texture regions hold their bitmaps themselves.
 */
public class TextureManager {
}
