package org.andengine.entity.scene.background;

import org.andengine.entity.sprite.Sprite;

/**
 * Stand-in for AndEngine's SpriteBackground: a sprite drawn behind everything else of the scene.
 */
public class SpriteBackground {

	private final Sprite sprite;

	public SpriteBackground(Sprite sprite) {
		this.sprite = sprite;
	}

	public Sprite getSprite() {
		return sprite;
	}
}
