package com.mirorix.ane.tools.layer;

/**
 * A layer of a screen, looked up by type.
 */
public interface ScreenLayer {
}
