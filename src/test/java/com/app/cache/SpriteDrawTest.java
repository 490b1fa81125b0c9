/*
 * Checks that SpriteDraw.releaseImage, given a key put into WidgetContainer's static image cache,
 * disposes that image (v() turns true) and removes the key from the cache.
 */
package com.app.cache;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.app.ui.cache.WidgetContainer;

import org.junit.Test;
import org.loon.framework.android.game.b.b.d.o;

public class SpriteDrawTest {

    @Test
    public void releaseImageDisposesAndDropsTheCachedImage() {
        o img = new o((Bitmap) null);
        WidgetContainer.putResource("ui/release", img);
        SpriteDraw.releaseImage("ui/release");
        assertTrue(img.v());
        assertFalse(WidgetContainer.imageCache.containsKey("ui/release"));
    }
}
