/*
 * Block2 is a piece made of a grid of cells, carried by a base layer and a drag layer. The
 * constructor copies the base into the drag layer, then initialize aligns the two, lets ShapeTable
 * build the shape grid and fills each occupied cell through populateGrid. Horizontal moves from
 * setX and slideX write to both layers so they stay together. The rotate methods hand the work to
 * ShapeTable, which writes back through setGridData.
 */
package com.mirorix.cache;

import com.app.cache.GeometryUtils;
import com.app.cache.GameUtils;
import com.mirorix.effect.data.LMapData;
import com.mirorix.game.config.LevelConfig;
import com.mirorix.game.config.ShapeTable;

import org.loon.framework.android.game.b.a.l;

public class Block2 {

    public boolean locked = false;
    public l baseLayer;
    public short shape;
    public short rotation;
    public l dragLayer;
    public float startX;
    public float startY;
    public int age;
    /**
     * Entries above 0 are occupied cells. populateGrid replaces each with a palette color, a bomb
     * value (10 or 20) or a boss value above 90.
     */
    public int[][] grid;

    /**
     * The drag layer starts as a copy of the base, and initialize() then builds the piece.
     */
    public Block2(l _layer) {

        baseLayer = _layer;
        dragLayer = GeometryUtils.copyRect(baseLayer);
        initialize();
    }

    public void setX(float _x) {
        dragLayer.f_3 = _x;
        // Both layers are written so that they keep the same x.
        baseLayer.f_3 = _x;
    }

    /**
     * The drag layer's x decides the direction, and the base follows. Each call moves left by 25
     * while more than 25 above the target, then snaps to it: from 100 to target 50 gives 75, then
     * 50, and from 130 to target 70 gives 105, 80, then 70. A locked block does not move.
     */
    public void slideX(float _target) {

        // Step size for each slideX call.
        int unit = 25;
        if (!locked) {
            if (dragLayer.f_3 - unit > _target) {
                dragLayer.f_3 = dragLayer.f_3 - unit;
                baseLayer.f_3 = baseLayer.f_3 - unit;
            } else {
                baseLayer.f_3 = _target;
                dragLayer.f_3 = _target;
            }
        }

    }

    public boolean collidesWithBase() {
        return dragLayer.d(baseLayer);
    }

    public int[][] getGrid() {
        return grid;
    }

    public int getRowCount() {
        return grid == null ? 0 : grid.length;
    }

    public int getColCount() {
        // Reads the length of row 0, so a non-null grid must have at least one row and
        // equal-length rows.
        return grid != null ? grid[0].length : 0;
    }

    /**
     * The larger of the two sides: a 2x3 grid gives 3.
     */
    public int getSize() {
        int row = getRowCount();
        int col = getColCount();
        return row <= col ? col : row;
    }

    public boolean isLocked() {
        return locked;
    }

    public void rotate() {
        ShapeTable.rotateClockwise(this);
    }

    public void rotateTo(int _rotation) {
        ShapeTable.rotateTo(this, _rotation);
    }

    /**
     * Stores the given array itself, so later changes made through either reference are shared.
     */
    public void setGridData(int _shape, int _rotation, int[][] _grid) {
        grid = _grid;
        shape = (short) _shape;
        rotation = (short) _rotation;
    }

    public int getShape() {
        return shape;
    }

    public int getRotation() {
        return rotation;
    }

    /**
     * populateGrid() does nothing while grid is null, so it must run after initPiece.
     */
    public void initialize() {
        // shape is cleared before initPiece picks the new piece.
        shape = 0;
        locked = false;

        syncDragLayer();
        ShapeTable.initPiece(this);
        populateGrid();
    }

    public void setLocked(boolean _locked) {
        locked = _locked;
    }

    public void syncDragLayer() {
        dragLayer.b_(baseLayer.f_3, baseLayer.g_3);
    }

    public void setDragLayer(l _dragLayer) {
        dragLayer = _dragLayer;
    }

    public void moveDragLayerTo(float _x, float _y) {
        dragLayer.b_(_x, _y);
    }

    public l getBaseLayer() {
        return baseLayer;
    }

    public l getDragLayer() {
        return dragLayer;
    }

    public void incrementAge() {
        age++;
    }

    public boolean containsPoint(float _x, float _y) {
        return baseLayer.a(_x, _y);
    }

    /**
     * Without map data the defaults apply: bombs and power allowed, up to 8 colors, bomb rate 50,
     * palette range 4 and no boss. A bomb rate above 100 raises bombhit by the excess, so a rate
     * of 130 gives 55.
     */
    public void populateGrid() {
        if (grid != null) {
            boolean bhasbomb = true;
            boolean bhaspower = true;
            int maxNum = 8;
            int bombrate = 50;
            int range = 4;
            LMapData mapdata = LevelConfig.getCurrentMap();
            boolean bhasBoss = false;
            short bossLimit = 1;
            int bosshit = 25;
            int bombhit = 25;
            if (mapdata != null) {
                bhasbomb = mapdata.isHasbomb();
                bhaspower = mapdata.isHaspower();
                bombrate = mapdata.getBombrate();
                bhasBoss = mapdata.isHasboss();
                bossLimit = mapdata.getBosslimit();
                if (bombrate > 100) {
                    bombhit += bombrate - 100;
                }
                // a boss map either keeps its bosses or its bombs, never both
                if (bhasBoss) {
                    if (GameUtils.chancePercent(50)) {
                        bhasBoss = false;
                    } else {
                        bhaspower = false;
                        bhasbomb = false;
                    }

                }

                range = mapdata.getRange();
                // The color count comes from the map and is capped at 8, which keeps palette
                // values in 1..8.
                maxNum = mapdata.getColor();
                if (maxNum > 8) {
                    maxNum = 8;
                }
            }

            int bossKind, bombKind;
            // One small palette is drawn per piece, so all of the piece's cells share at most
            // paletteSize colors.
            int paletteSize = GameUtils.randomInRange(range, 1);
            int[] palette = new int[paletteSize];
            for (int k = 0; k < palette.length; k++) {
                palette[k] = GameUtils.randomBelow(maxNum) + 1;
            }
            for (int i = 0; i < grid.length; i++) {
                for (int j = 0; j < grid[0].length; j++) {
                    if (grid[i][j] > 0) {

                        int num = palette[GameUtils.randomBelow(palette.length)];
                        if (bhasBoss && GameUtils.chancePercent(bosshit)) {
                            // A boss value is 90 plus 1..bossLimit. bosshit halves after each boss
                            // (25, 12, 6 with integer division), so later cells in the same piece
                            // are less likely to become bosses.
                            bossKind = 90 + GameUtils.randomBelow(bossLimit) + 1;
                            num = bossKind;
                            bosshit /= 2;
                        } else {
                            if (bhasbomb && GameUtils.chancePercent(bombrate)) {
                                // The power value 20 is tried first, at 7%, and only when power is
                                // allowed. Otherwise value 10 is placed, and each one halves both
                                // bombhit and bombrate, so a rate of 50 drops to 25 and then 12
                                // within one piece.
                                if (GameUtils.chancePercent(7) && bhaspower) {
                                    bombKind = 20;
                                    num = bombKind;
                                } else if (GameUtils.chancePercent(bombhit)) {
                                    bombKind = 10;
                                    num = bombKind;
                                    bombhit /= 2;
                                    bombrate /= 2;
                                }
                            }

                        }
                        grid[i][j] = num;

                    }
                }
            }
        }
    }

}
