package com.mirorix.ane.tools.entity;

import com.mirorix.ane.tools.screen.ScreenListener;

import org.andengine.entity.scene.Scene;

/**
 * Makes a button from an image of the screen and puts it on the screen's scene.
 */
public class ButtonFactory {

	public static ButtonEntity createButton(String resource, float x, float y, float w, float h,
			ScreenListener screen) {
		ButtonEntity button = new ButtonEntity(x, y, w, h, screen.getTextureRegion(resource), screen);
		Scene scene = screen.getScene();
		scene.attachChild(button.getSprite());
		// Attaching only draws the sprite; onAreaTouched fires only once the sprite is registered
		// as a touch area.
		scene.registerTouchArea(button.getSprite());
		screen.addEntity(button);
		return button;
	}
}
