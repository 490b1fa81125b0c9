package org.andengine.entity.sprite;

import android.graphics.Canvas;
import android.graphics.RectF;

import org.andengine.entity.Entity;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Stand-in for AndEngine's Sprite: a texture region drawn into a rectangle of the scene. Registered
 * as a touch area, it is offered the touches inside that rectangle.
 */
public class Sprite extends Entity {

	private final float width;
	private final float height;
	private final ITextureRegion textureRegion;

	public Sprite(float x, float y, float width, float height, ITextureRegion textureRegion,
			VertexBufferObjectManager vertexBufferObjectManager) {
		super(x, y);
		this.width = width;
		this.height = height;
		this.textureRegion = textureRegion;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public ITextureRegion getTextureRegion() {
		return textureRegion;
	}

	public boolean contains(float px, float py) {
		return px >= x && px < x + width && py >= y && py < y + height;
	}

	/**
	 * Returns whether the sprite took the touch; a plain sprite takes none.
	 */
	public boolean onAreaTouched(TouchEvent event) {
		return false;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (textureRegion != null) {
			canvas.drawBitmap(textureRegion.getBitmap(), null, new RectF(x, y, x + width, y + height), null);
		}
	}
}
