package org.andengine.engine.options;

/**
 * Stand-in for AndEngine's ScreenOrientation (only the value the code uses).
 */
public enum ScreenOrientation {
	PORTRAIT_FIXED
}
