package com.mirorix.cache;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.loon.framework.android.game.b.a.l;

public class Block2Test {

    /** A piece slides left to its column in steps of 25 and stops there, as after a placed piece. */
    @Test
    public void slideXStopsAtTheTarget() {
        Block2 piece = new Block2(new l(130f, 0f, 54f, 54f));
        // From 130 toward 70 in steps of 25: 105, then 80; the next step would pass 70, so the
        // piece stops there and stays.
        float[] steps = { 105, 80, 70, 70 };
        for (float x : steps) {
            piece.slideX(70);
            assertEquals(x, piece.getDragLayer().f_3, 0f);
            assertEquals(x, piece.getBaseLayer().f_3, 0f);
        }
    }
}
