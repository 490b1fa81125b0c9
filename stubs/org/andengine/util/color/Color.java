package org.andengine.util.color;

/**
 * Stand-in for AndEngine's Color (only the values the code uses), held as a packed ARGB int.
 */
public class Color {

	public static final int WHITE_ARGB_PACKED_INT = 0xFFFFFFFF;
	public static final Color BLACK = new Color(0xFF000000);

	private final int argb;

	private Color(int argb) {
		this.argb = argb;
	}

	public int getARGBPackedInt() {
		return argb;
	}
}
