/*
 * Maps resource names to loaded texture regions; putting a name again replaces its region, and get
 * returns null for a name never put or cleared.
 */
package com.mirorix.ane.tools.entity;

import org.andengine.opengl.texture.region.ITextureRegion;

import java.util.HashMap;

/**
 * Texture regions kept by resource name.
 */
public class TextureCache {

	private final HashMap<String, ITextureRegion> regions = new HashMap<String, ITextureRegion>();

	public void put(ITextureRegion region, String resource) {
		regions.put(resource, region);
	}

	public ITextureRegion get(String resource) {
		return regions.get(resource);
	}

	public void clear() {
		regions.clear();
	}
}
