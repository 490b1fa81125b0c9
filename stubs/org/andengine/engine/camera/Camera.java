package org.andengine.engine.camera;

/**
 * Stand-in for AndEngine's Camera: the part of the scene, in scene units, that fills the render view.
 */
public class Camera {

	private final float x;
	private final float y;
	private final float width;
	private final float height;

	public Camera(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}
}
