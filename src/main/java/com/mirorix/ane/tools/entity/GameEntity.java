package com.mirorix.ane.tools.entity;

import org.andengine.entity.sprite.Sprite;

/**
 * A thing on a screen: a sprite with an id, which groups entities of one kind, and its index within
 * that group.
 */
public class GameEntity {

	protected Sprite sprite;
	protected int id;
	protected int index;

	/**
	 * Sets id and index together.
	 */
	public void setId(int id, int index) {
		this.id = id;
		this.index = index;
	}

	public int getId() {
		return id;
	}

	public boolean contains(float x, float y) {
		// A subclass must set sprite before this is called.
		return sprite.contains(x, y);
	}
}
