package com.mirorix.ane.tools.entity;

import android.view.MotionEvent;

import com.mirorix.ane.tools.screen.ScreenListener;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;

/**
 * A button drawn as a sprite. While touchable it takes the touches on it, and a touch down tells
 * the screen its id and index.
 */
public class ButtonEntity extends GameEntity {

	/**
	 * Starts false, so a new button ignores touches until setTouchable(true) is called.
	 */
	private boolean touchable;

	public ButtonEntity(float x, float y, float w, float h, ITextureRegion region,
			final ScreenListener screen) {
		sprite = new Sprite(x, y, w, h, region, screen.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent event) {
				if (!touchable) {
					// Returning false leaves the touch to other touch areas.
					return false;
				}
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// id and index are read at touch time, so a later setId still applies.
					screen.onTouchEvent(event, new TouchEventData(id, index));
				}
				// Move and up actions are consumed as well, though only down reaches the screen.
				return true;
			}
		};
	}

	public Sprite getSprite() {
		return sprite;
	}

	public void setTouchable(boolean touchable) {
		this.touchable = touchable;
	}

	public float getY() {
		return sprite.getY();
	}

	public float getWidth() {
		return sprite.getWidth();
	}

	public float getHeight() {
		return sprite.getHeight();
	}
}
