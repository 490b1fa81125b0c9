package com.mirorix.game.config;

import static org.junit.Assert.assertArrayEquals;

import com.mirorix.cache.Block2;

import org.junit.Test;
import org.loon.framework.android.game.b.a.l;

public class ShapeTableTest {

    /**
     * Rotating a piece turns its cells as a whole, a quarter turn each time, from every state of
     * every shape. The cells hold their serial numbers, so each one can be followed.
     */
    @Test
    public void rotatingAPieceTurnsItsCellsAQuarterTurn() {
        Block2 piece = new Block2(new l(0f, 0f, 54f, 54f));
        // Shapes 0 to 22 inclusive, four states each.
        for (int shape = 0; shape <= 22; shape++) {
            for (int state = 0; state < 4; state++) {
                int[][] cells = ShapeTable.getLayout(shape, state);
                // Each state is loaded fresh from the table, so a rotation always starts from a
                // known layout and not from the previous turn.
                piece.setGridData(shape, state, cells);
                piece.rotate();
                // The dimensions swap. For example, {{1,2,3},{4,5,6}} turns into
                // {{3,6},{2,5},{1,4}}.
                int[][] turned = new int[cells[0].length][cells.length];
                for (int i = 0; i < turned.length; i++) {
                    for (int j = 0; j < cells.length; j++) {
                        turned[i][j] = cells[j][cells[0].length - 1 - i];
                    }
                }
                assertArrayEquals("shape " + shape + " state " + state, turned, piece.getGrid());
            }
        }
    }
}
