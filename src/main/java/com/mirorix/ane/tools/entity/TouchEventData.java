package com.mirorix.ane.tools.entity;

/**
 * The id and index of the entity a touch hit.
 */
public class TouchEventData {

	private final int id;
	/**
	 * Public and changeable, unlike id.
	 */
	public int index;

	public TouchEventData(int id, int index) {
		this.id = id;
		this.index = index;
	}

	public int getId() {
		return id;
	}
}
