/*
 * Frames run on the main looper through a Handler, unlike AndEngine's Engine, which updates on its
 * own thread and renders through OpenGL.
 */
package org.andengine.engine;

import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Stand-in for AndEngine's Engine, without OpenGL. It holds the scene, runs the scene's update
 * handlers on the main looper while started, turns the render view's touches into scene touch
 * events (in camera units) and draws the scene on the render view with android.graphics.
 */
public class Engine {

	private final Camera camera;
	private final long frameMillis;
	private final TextureManager textureManager = new TextureManager();
	private final FontManager fontManager = new FontManager();
	private final VertexBufferObjectManager vertexBufferObjectManager = new VertexBufferObjectManager();
	private final Handler handler = new Handler(Looper.getMainLooper());

	private Scene scene;
	private View renderView;
	private boolean running;
	private long lastFrame;

	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			onFrame();
		}
	};

	public Engine(EngineOptions options) {
		this(options, 60);
	}

	protected Engine(EngineOptions options, int framesPerSecond) {
		this.camera = options.getCamera();
		// Integer division means 60 frames a second gives a 16 ms delay, so frames come slightly
		// faster than asked.
		this.frameMillis = 1000 / framesPerSecond;
	}

	public TextureManager getTextureManager() {
		return textureManager;
	}

	public FontManager getFontManager() {
		return fontManager;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return vertexBufferObjectManager;
	}

	public Scene getScene() {
		return scene;
	}

	public void setScene(Scene scene) {
		this.scene = scene;
	}

	public void setRenderView(View renderView) {
		this.renderView = renderView;
	}

	public void start() {
		if (!running) {
			running = true;
			lastFrame = SystemClock.uptimeMillis();
			handler.postDelayed(frame, frameMillis);
		}
	}

	public void stop() {
		running = false;
		handler.removeCallbacks(frame);
	}

	private void onFrame() {
		long now = SystemClock.uptimeMillis();
		float seconds = (now - lastFrame) / 1000f;
		lastFrame = now;
		if (scene != null) {
			scene.onUpdate(seconds);
		}
		if (renderView != null) {
			renderView.invalidate();
		}
		if (running) {
			handler.postDelayed(frame, frameMillis);
		}
	}

	/**
	 * A touch on the render view, given in view pixels, reaches the scene in camera units.
	 */
	public boolean onTouch(MotionEvent event, int viewWidth, int viewHeight) {
		if (scene == null) {
			return false;
		}
		float x = camera.getX() + event.getX() * camera.getWidth() / viewWidth;
		float y = camera.getY() + event.getY() * camera.getHeight() / viewHeight;
		return scene.onSceneTouchEvent(new TouchEvent(event.getActionMasked(), x, y));
	}

	public void onDraw(Canvas canvas, int viewWidth, int viewHeight) {
		if (scene == null) {
			return;
		}
		canvas.save();
		canvas.scale(viewWidth / camera.getWidth(), viewHeight / camera.getHeight());
		canvas.translate(-camera.getX(), -camera.getY());
		scene.draw(canvas);
		canvas.restore();
	}
}
