package com.mirorix.game.config;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SpriteNamesTest {

    /** The ku animation stays within its declared frames, ku0 to ku7, and starts again after ku7. */
    @Test
    public void kuAnimationCyclesTheDeclaredFrames() {
        assertEquals(8, SpriteNames.getKuFrames());
        assertEquals("sprite/other/ku7", SpriteNames.kuSpritePath(7));
        // Frame numbers wrap modulo the 8 frames: 8 gives ku0, 11 gives ku3 and 13 gives ku5.
        assertEquals("sprite/other/ku0", SpriteNames.kuSpritePath(8));
        assertEquals("sprite/other/ku3", SpriteNames.kuSpritePath(11));
        assertEquals("sprite/other/ku5", SpriteNames.kuSpritePath(13));
    }
}
