package org.andengine.opengl.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.Engine;

/**
 * Stand-in for AndEngine's RenderSurfaceView, without OpenGL: a plain view that draws the engine's
 * scene with android.graphics and hands its touches to the engine.
 */
public class RenderSurfaceView extends View {

	private Engine engine;

	public RenderSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setEngine(Engine engine) {
		this.engine = engine;
		engine.setRenderView(this);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (engine != null) {
			engine.onDraw(canvas, getWidth(), getHeight());
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (engine != null) {
			engine.onTouch(event, getWidth(), getHeight());
		}
		return true;
	}
}
