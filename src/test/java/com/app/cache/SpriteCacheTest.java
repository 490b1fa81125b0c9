/*
 * Registers a widget with SpriteCache in MODE_UP and checks that moveUp lowers y by the speed and
 * moveDown raises it: 100, then 90, then 80, then 85.
 */
package com.app.cache;

import static org.junit.Assert.assertEquals;

import com.app.ui.cache.Widget;

import org.junit.Test;

public class SpriteCacheTest {

	@Test
	public void upModeSpriteStepsUpAndBackDownBySpeed() {
		Widget sprite = new Widget(0, 100, 20, 20);
		sprite.layout(1, 1);
		SpriteCache cache = new SpriteCache();
		cache.register(sprite, SpriteCache.MODE_UP);
		cache.moveUp(sprite, 10);
		cache.moveUp(sprite, 10);
		assertEquals(80, sprite.getY(), 0f);
		cache.moveDown(sprite, 5);
		assertEquals(85, sprite.getY(), 0f);
	}
}
