package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.IResolutionPolicy;

/**
 * Stand-in for AndEngine's EngineOptions. The engine reads only the camera; the window, orientation
 * and fill policy are those of the activity and its layout.
 */
public class EngineOptions {

	private final Camera camera;

	public EngineOptions(boolean fullscreen, ScreenOrientation orientation,
			IResolutionPolicy resolutionPolicy, Camera camera) {
		this.camera = camera;
	}

	public Camera getCamera() {
		return camera;
	}
}
