package com.mirorix.game.controller;

import com.mirorix.ane.tools.entity.TouchEventData;
import com.mirorix.ane.tools.screen.SceneController;
import com.mirorix.ane.tools.screen.ScreenListener;
import com.mirorix.ane.tools.util.ScreenConfig;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;

/**
 * Makes the controller of a SceneActivity's menu (-1, 10 or 24). Nothing in the tree says what
 * those menus show, so each controller has its own engine and an empty scene, with no listener,
 * and does nothing on update, touch or dispose.
 */
public class GameControllerFactory {

	/**
	 * Every call builds a new Engine and Scene, so no two controllers share them.
	 */
	public static SceneController createController(short menuId) {
		// true asks for full screen. FillResolutionPolicy stretches the camera to the whole
		// surface, so the aspect ratio is not kept.
		final Engine engine = new Engine(new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED,
				new FillResolutionPolicy(), new Camera(0, 0, ScreenConfig.screenWidth,
						ScreenConfig.screenHeight)));
		final Scene scene = new Scene();
		return new SceneController() {
			@Override
			public Engine getEngine() {
				return engine;
			}

			@Override
			public ScreenListener getScreenListener() {
				// Callers must handle a null listener.
				return null;
			}

			@Override
			public Scene getScene() {
				return scene;
			}

			@Override
			public void onUpdate(float secondsElapsed) {
			}

			@Override
			public void onTouchEvent(TouchEvent event, TouchEventData data) {
			}

			@Override
			public void dispose() {
			}
		};
	}
}
