package org.andengine.entity.scene;

import android.graphics.Canvas;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AndEngine's Scene: the root entity with a background, touch areas and a touch
 * listener. A touch goes first to the touch areas under it, the last registered first; the scene
 * touch listener gets it only when no area took it.
 */
public class Scene extends Entity {

	private SpriteBackground background;
	private IOnSceneTouchListener touchListener;
	private final List<Sprite> touchAreas = new ArrayList<Sprite>();

	public Scene() {
		super(0, 0);
	}

	public SpriteBackground getBackground() {
		return background;
	}

	public void setBackground(SpriteBackground background) {
		this.background = background;
	}

	public void setOnSceneTouchListener(IOnSceneTouchListener listener) {
		this.touchListener = listener;
	}

	public void registerTouchArea(Sprite area) {
		touchAreas.add(area);
	}

	public boolean onSceneTouchEvent(TouchEvent event) {
		for (int i = touchAreas.size() - 1; i >= 0; i--) {
			Sprite area = touchAreas.get(i);
			if (area.contains(event.getX(), event.getY()) && area.onAreaTouched(event)) {
				return true;
			}
		}
		return touchListener != null && touchListener.onSceneTouchEvent(this, event);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (background != null) {
			background.getSprite().draw(canvas);
		}
	}
}
