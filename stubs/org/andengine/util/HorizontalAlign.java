package org.andengine.util;

/**
 * Stand-in for AndEngine's HorizontalAlign (only the value the code uses).
 */
public enum HorizontalAlign {
	CENTER
}
