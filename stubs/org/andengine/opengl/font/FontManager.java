package org.andengine.opengl.font;

/**
 * Stand-in for AndEngine's FontManager. Without OpenGL there is nothing to manage: a font holds its
 * paint itself.
 */
public class FontManager {
}
