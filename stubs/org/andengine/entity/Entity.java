package org.andengine.entity;

import android.graphics.Canvas;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.util.color.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AndEngine's Entity: a node of the scene with update handlers, children, visibility
 * and a colour. Each frame runs its handlers and then its children's; it draws itself, then its
 * children, while visible.
 */
public class Entity {

	protected float x;
	protected float y;
	protected Color color;
	private boolean visible = true;
	private final List<IUpdateHandler> updateHandlers = new ArrayList<IUpdateHandler>();
	private final List<Entity> children = new ArrayList<Entity>();

	public Entity(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public void registerUpdateHandler(IUpdateHandler handler) {
		updateHandlers.add(handler);
	}

	public void attachChild(Entity child) {
		children.add(child);
	}

	public void onUpdate(float secondsElapsed) {
		for (IUpdateHandler handler : new ArrayList<IUpdateHandler>(updateHandlers)) {
			handler.onUpdate(secondsElapsed);
		}
		for (Entity child : new ArrayList<Entity>(children)) {
			child.onUpdate(secondsElapsed);
		}
	}

	public void draw(Canvas canvas) {
		if (!visible) {
			return;
		}
		onDraw(canvas);
		// Children draw in scene coordinates here, while AndEngine places each child relative to
		// its parent.
		for (Entity child : children) {
			child.draw(canvas);
		}
	}

	protected void onDraw(Canvas canvas) {
	}
}
