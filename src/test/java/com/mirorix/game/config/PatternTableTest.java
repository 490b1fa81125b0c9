package com.mirorix.game.config;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;

import org.junit.Test;

public class PatternTableTest {

    /**
     * A board cell closed on three sides takes the same tile whatever its corners hold: north,
     * east and south 7, north, south and west 13, east, south and west 14, north, east and west 11.
     */
    @Test
    public void everyCornerMaskOfAThreeSidedCellHasItsTile() {
        HashMap<String, String> map = PatternTable.buildPairMap();
        // Each mask is 15 with one bit cleared: 7 = 15 - 8, 13 = 15 - 2, 14 = 15 - 1, 11 = 15 - 4.
        int[] sides = { 7, 13, 14, 11 };
        String[] tiles = { "180,11", "0,11", "270,11", "90,11" };
        for (int s = 0; s < sides.length; s++) {
            // The corner masks 0 to 15 must all give the same tile.
            for (int corners = 0; corners < 16; corners++) {
                assertEquals(sides[s] + "," + corners, tiles[s], map.get(PatternTable.toPairString(sides[s], corners)));
            }
        }
    }
}
