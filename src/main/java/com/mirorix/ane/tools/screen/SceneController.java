package com.mirorix.ane.tools.screen;

import com.mirorix.ane.tools.entity.TouchEventData;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;

/**
 * Runs one screen for a SceneActivity: its own engine and scene, updates, touches and cleanup.
 */
public interface SceneController {

	Engine getEngine();

	/**
	 * May return null, as the factory's controllers do.
	 */
	ScreenListener getScreenListener();

	Scene getScene();

	void onUpdate(float secondsElapsed);

	void onTouchEvent(TouchEvent event, TouchEventData data);

	void dispose();
}
