/*
 * Picks and rotates falling pieces whose cells are described by fixed numbered layouts. initPiece
 * draws a random shape number and rotation state, then passes that layout to the piece as its
 * starting grid, so the grid starts out holding the cell numbers themselves. rotateTo uses those
 * numbers to move each grid value from its place in the current layout to the cell with the same
 * number in the target layout, which keeps each cell's data attached to it across rotations.
 * getLayout is the single lookup that both paths use, and every call builds new arrays.
 */
package com.mirorix.game.config;

import com.app.cache.GameUtils;
import com.mirorix.effect.data.LMapData;
import com.mirorix.cache.Block2;

/**
 * 形状布局表：按形状编号和旋转状态返回布局，非零值为格子序号，0 为空位
 */
public class ShapeTable {

    /**
     * 没有地图数据时形状编号的默认上限
     */
    private static final int DEFAULT_LIMIT = 23;
    /**
     * 旋转状态数量
     */
    private static final int DEFAULT_SIZE = 4;

    /**
     * 初始化一个方块
     */
    public static void initPiece(Block2 piece) {
        LMapData mapData = LevelConfig.getCurrentMap();
        // The default bound is drawn first and is kept only when there is no current map. For
        // example, with a map whose limit is 9, the value from this line is discarded and replaced
        // by a draw below 9.
        int random = GameUtils.randomBelow(DEFAULT_LIMIT);
        if (mapData != null) {
            random = GameUtils.randomBelow(mapData.getLimit());
        }

        // State 0 has no case label of its own in the layout switches. It is served by each
        // switch's default arm.
        int state = GameUtils.randomBelow(DEFAULT_SIZE);
        int[][] shape = getLayout(random, state);
        // The grid handed to the piece is the layout array itself, so its non-zero values are cell
        // numbers. rotateTo depends on this numbering to relocate values.
        piece.setGridData(random, state, shape);
    }

    /**
     * 旋转到下一个状态
     */
    public static void rotateClockwise(Block2 piece) {
        // The modulo wraps the last state back to the first. For example, rotation 3 gives (3 + 1)
        // % 4 = 0.
        int rotate = (piece.getRotation() + 1) % DEFAULT_SIZE;
        rotateTo(piece, rotate);
    }

    /**
     * 旋转到第index状态
     */
    public static void rotateTo(Block2 piece, int index) {
        // getRotation is read as the current rotation state and getShape as the shape number.
        // This matches the order in which setGridData receives them. Both are read before
        // setGridData overwrites them.
        int rotate = piece.getRotation();
        // The values are read from this grid using row and column positions taken from the
        // current-state layout. The grid must therefore have that layout's shape, or the copy loop
        // below indexes outside it.
        int[][] actual = piece.getGrid();

        int num = piece.getShape();
        // This is the source map, giving where each numbered cell sits in the current state.
        int[][] dest = getLayout(num, rotate);

        int[][] target = getLayout(num, index);
        // The result takes its size from the target layout. Its width comes from the first row,
        // which works because each layout's rows here are all the same length.
        int[][] result = new int[target.length][target[0].length];

        // 按格子序号把当前状态的数据搬到目标状态的位置
        for (int row = 0; row < target.length; row++) {
            for (int col = 0; col < target[row].length; col++) {
                // Empty slots in the target are skipped and keep the 0 that Java puts in a new int
                // array.
                if (target[row][col] != 0) {
                    // This is a linear search of the whole source layout for each filled target
                    // cell. If a number is missing from the source, the result cell stays 0.
                    for (int drow = 0; drow < dest.length; drow++) {
                        for (int dcol = 0; dcol < dest[drow].length; dcol++) {
                            // Example with shape 1: it goes from state 0 {{2},{1}} with grid
                            // {{a},{b}} to state 1 {{2,1}}. Target number 2 is found at source
                            // (0,0) and gives a, and target number 1 is found at (1,0) and gives
                            // b, so the result is {{a,b}}.
                            if (target[row][col] == dest[drow][dcol]) {
                                result[row][col] = actual[drow][dcol];
                            }
                        }
                    }
                }
            }
        }

        // The shape number does not change. Only the rotation state and the rearranged grid are
        // replaced. Rotating to the current state yields a copy of the grid.
        piece.setGridData(piece.getShape(), index, result);

    }

    /**
     * A single cell looks the same in every state, so the state argument is ignored.
     */
    private static int[][] shapeLayout0(int ind) {
        return new int[][] { { 1 } };
    }

    private static int[][] shapeLayout1(int ind) {
        int[][] res;
        // For a straight piece, the horizontal and vertical forms alternate. States 1 and 3 list
        // the same cells in opposite orders, so a half turn reverses the order of the values.
        switch (ind) {
            case 1: res = new int[][] { { 2, 1 } }; break;
            case 2: res = new int[][] { { 1 }, { 2 } }; break;
            case 3: res = new int[][] { { 1, 2 } }; break;
            default:res = new int[][] { { 2 }, { 1 } }; break;
        }
        return res;
    }

    private static int[][] shapeLayout2(int ind) {
        int[][] res;
        switch (ind) {
            case 1: res = new int[][] { { 3, 2, 1 } }; break;
            case 2: res = new int[][] { { 1 }, { 2 }, { 3 } }; break;
            case 3: res = new int[][] { { 1, 2, 3 } }; break;
            default:res = new int[][] { { 3 }, { 2 }, { 1 } }; break;
        }
        return res;
    }

    private static int[][] shapeLayout3(int ind) {
        int[][] res;
        switch (ind) {
            // For the 2x2 piece, every state fills all four cells. Only the positions of the
            // numbers move, so a rotation permutes the grid values without changing the outline.
            case 1: res = new int[][] { { 4, 3 }, { 2, 1 } }; break;
            case 2: res = new int[][] { { 3, 1 }, { 4, 2 } }; break;
            case 3: res = new int[][] { { 1, 2 }, { 3, 4 } }; break;
            default:res = new int[][] { { 2, 4 }, { 1, 3 } }; break;
        }
        return res;
    }

    private static int[][] shapeLayout4(int ind) {
        int[][] res;
        switch (ind) {
            case 1: res = new int[][] { { 4, 3, 2, 1 } }; break;
            case 2: res = new int[][] { { 1 }, { 2 }, { 3 }, { 4 } }; break;
            case 3: res = new int[][] { { 1, 2, 3, 4 } }; break;
            default:res = new int[][] { { 4 }, { 3 }, { 2 }, { 1 } }; break;
        }
        return res;
    }

    private static int[][] shapeLayout5(int ind) {
        int[][] res;
        switch (ind) {
            // Taking the state 0 layout {{2,0},{1,3}} and reading its last column from top to
            // bottom gives the first row {0,3} of state 1. The other cells follow the same quarter
            // turn, giving {{0,3},{2,1}}.
            case 1: res = new int[][] { { 0, 3 }, { 2, 1 } }; break;
            case 2: res = new int[][] { { 3, 1 }, { 0, 2 } }; break;
            case 3: res = new int[][] { { 1, 2 }, { 3, 0 } }; break;
            default:res = new int[][] { { 2, 0 }, { 1, 3 } }; break;
        }
        return res;
    }

    private static int[][] shapeLayout6(int ind) {
        int[][] res;
        switch (ind) {
            case 1: res = new int[][] { { 3, 0 }, { 2, 1 } }; break;
            case 2: res = new int[][] { { 0, 1 }, { 3, 2 } }; break;
            case 3: res = new int[][] { { 1, 2 }, { 0, 3 } }; break;
            default:res = new int[][] { { 2, 3 }, { 1, 0 } }; break;
        }
        return res;
    }

    private static int[][] shapeLayout7(int ind) {
        int[][] res;
        switch (ind) {
            case 1: res = new int[][] { { 4, 0 }, { 3, 2 }, { 0, 1 } }; break;
            case 2: res = new int[][] { { 0, 2, 1 }, { 4, 3, 0 } }; break;
            case 3: res = new int[][] { { 1, 0 }, { 2, 3 }, { 0, 4 } }; break;
            default:res = new int[][] { { 0, 3, 4 }, { 1, 2, 0 } }; break;
        }
        return res;
    }

    private static int[][] shapeLayout8(int ind) {
        int[][] res;
        switch (ind) {
            case 1: res = new int[][] { { 0, 4 }, { 3, 2 }, { 1, 0 } }; break;
            case 2: res = new int[][] { { 4, 2, 0 }, { 0, 3, 1 } }; break;
            case 3: res = new int[][] { { 0, 1 }, { 2, 3 }, { 4, 0 } }; break;
            default:res = new int[][] { { 1, 3, 0 }, { 0, 2, 4 } }; break;
        }
        return res;
    }

    private static int[][] shapeLayout9(int ind) {
        int[][] res;
        switch (ind) {
            // Zeros mark empty slots inside the bounding box. Here a 3x2 box holds four cells, and
            // rotateTo leaves those slots at 0 in the grid.
            case 1: res = new int[][] { { 0, 4 }, { 0, 3 }, { 2, 1 } }; break;
            case 2: res = new int[][] { { 4, 3, 1 }, { 0, 0, 2 } }; break;
            case 3: res = new int[][] { { 1, 2 }, { 3, 0 }, { 4, 0 } }; break;
            default:res = new int[][] { { 2, 0, 0 }, { 1, 3, 4 } }; break;
        }
        return res;
    }

    private static int[][] shapeLayout10(int ind) {
        int[][] res;
        switch (ind) {
            // Within each shape, the bounding box swaps between tall and wide from one state to
            // the next, for example 3x2 to 2x3. This is why rotateTo sizes its result from the
            // target layout rather than from the current grid.
            case 1: res = new int[][] { { 4, 0 }, { 3, 0 }, { 2, 1 } }; break;
            case 2: res = new int[][] { { 0, 0, 1 }, { 4, 3, 2 } }; break;
            case 3: res = new int[][] { { 1, 2 }, { 0, 3 }, { 0, 4 } }; break;
            default:res = new int[][] { { 2, 3, 4 }, { 1, 0, 0 } }; break;
        }
        return res;
    }

    private static int[][] shapeLayout11(int ind) {
        int[][] res;
        switch (ind) {
            case 1: res = new int[][] { { 5, 4 }, { 0, 3 }, { 2, 1 } }; break;
            case 2: res = new int[][] { { 4, 3, 1 }, { 5, 0, 2 } }; break;
            case 3: res = new int[][] { { 1, 2 }, { 3, 0 }, { 4, 5 } }; break;
            default:res = new int[][] { { 2, 0, 5 }, { 1, 3, 4 } }; break;
        }
        return res;
    }

    private static int[][] shapeLayout12(int ind) {
        int[][] res;
        switch (ind) {
            // A 3x3 box keeps its dimensions in every state. Here the five cells form a corner
            // that moves around the box.
            case 1: res = new int[][] { { 0, 0, 5 }, { 0, 0, 4 }, { 3, 2, 1 } }; break;
            case 2: res = new int[][] { { 5, 4, 1 }, { 0, 0, 2 }, { 0, 0, 3 } }; break;
            case 3: res = new int[][] { { 1, 2, 3 }, { 4, 0, 0 }, { 5, 0, 0 } }; break;
            default:res = new int[][] { { 3, 0, 0 }, { 2, 0, 0 }, { 1, 4, 5 } }; break;
        }
        return res;
    }

    private static int[][] shapeLayout13(int ind) {
        int[][] res;
        switch (ind) {
            case 1: res = new int[][] { { 5, 4 }, { 3, 0 }, { 2, 1 } }; break;
            case 2: res = new int[][] { { 4, 0, 1 }, { 5, 3, 2 } }; break;
            case 3: res = new int[][] { { 1, 2 }, { 0, 3 }, { 4, 5 } }; break;
            default:res = new int[][] { { 2, 3, 5 }, { 1, 0, 4 } }; break;
        }
        return res;
    }

    private static int[][] shapeLayout14(int ind) {
        int[][] res;
        switch (ind) {
            case 1: res = new int[][] { { 5, 0, 0 }, { 4, 0, 0 }, { 3, 2, 1 } }; break;
            case 2: res = new int[][] { { 0, 0, 1 }, { 0, 0, 2 }, { 5, 4, 3 } }; break;
            case 3: res = new int[][] { { 1, 2, 3 }, { 0, 0, 4 }, { 0, 0, 5 } }; break;
            default:res = new int[][] { { 3, 4, 5 }, { 2, 0, 0 }, { 1, 0, 0 } }; break;
        }
        return res;
    }

    private static int[][] shapeLayout15(int ind) {
        int[][] res;
        switch (ind) {
            case 1: res = new int[][] { { 0, 5, 0 }, { 0, 4, 0 }, { 3, 2, 1 } }; break;
            case 2: res = new int[][] { { 0, 0, 1 }, { 5, 4, 2 }, { 0, 0, 3 } }; break;
            case 3: res = new int[][] { { 1, 2, 3 }, { 0, 4, 0 }, { 0, 5, 0 } }; break;
            default:res = new int[][] { { 3, 0, 0 }, { 2, 4, 5 }, { 1, 0, 0 } }; break;
        }
        return res;
    }

    private static int[][] shapeLayout16(int ind) {
        int[][] res;
        switch (ind) {
            // Cell 3 stays in the centre in every state, so its value never moves when this piece
            // rotates.
            case 1: res = new int[][] { { 0, 5, 0 }, { 4, 3, 2 }, { 0, 1, 0 } }; break;
            case 2: res = new int[][] { { 0, 2, 0 }, { 5, 3, 1 }, { 0, 4, 0 } }; break;
            case 3: res = new int[][] { { 0, 1, 0 }, { 2, 3, 4 }, { 0, 5, 0 } }; break;
            default:res = new int[][] { { 0, 4, 0 }, { 1, 3, 5 }, { 0, 2, 0 } }; break;
        }
        return res;
    }

    private static int[][] shapeLayout17(int ind) {
        int[][] res;
        switch (ind) {
            // This piece has seven numbered cells. It is among the largest layouts here, and the
            // numbers for each rotation state are in the 1 to 7 range.
            case 1: res = new int[][] { { 7, 6, 5 }, { 0, 4, 0 }, { 3, 2, 1 } }; break;
            case 2: res = new int[][] { { 5, 0, 1 }, { 6, 4, 2 }, { 7, 0, 3 } }; break;
            case 3: res = new int[][] { { 1, 2, 3 }, { 0, 4, 0 }, { 5, 6, 7 } }; break;
            default:res = new int[][] { { 3, 0, 7 }, { 2, 4, 6 }, { 1, 0, 5 } }; break;
        }
        return res;
    }

    private static int[][] shapeLayout18(int ind) {
        int[][] res;
        switch (ind) {
            case 1: res = new int[][] { { 7, 6, 5 }, { 4, 3, 2 }, { 0, 1, 0 } }; break;
            case 2: res = new int[][] { { 5, 2, 0 }, { 6, 3, 1 }, { 7, 4, 0 } }; break;
            case 3: res = new int[][] { { 0, 1, 0 }, { 2, 3, 4 }, { 5, 6, 7 } }; break;
            default:res = new int[][] { { 0, 4, 7 }, { 1, 3, 6 }, { 0, 2, 5 } }; break;
        }
        return res;
    }

    private static int[][] shapeLayout19(int ind) {
        int[][] res;
        switch (ind) {
            case 1: res = new int[][] { { 5, 4, 0 }, { 0, 3, 0 }, { 0, 2, 1 } }; break;
            case 2: res = new int[][] { { 0, 0, 1 }, { 4, 3, 2 }, { 5, 0, 0 } }; break;
            case 3: res = new int[][] { { 1, 2, 0 }, { 0, 3, 0 }, { 0, 4, 5 } }; break;
            default:res = new int[][] { { 0, 0, 5 }, { 2, 3, 4 }, { 1, 0, 0 } }; break;
        }
        return res;
    }

    private static int[][] shapeLayout20(int ind) {
        int[][] res;
        switch (ind) {
            case 1: res = new int[][] { { 0, 5, 4 }, { 0, 3, 0 }, { 2, 1, 0 } }; break;
            case 2: res = new int[][] { { 4, 0, 0 }, { 5, 3, 1 }, { 0, 0, 2 } }; break;
            case 3: res = new int[][] { { 0, 1, 2 }, { 0, 3, 0 }, { 4, 5, 0 } }; break;
            default:res = new int[][] { { 2, 0, 0 }, { 1, 3, 5 }, { 0, 0, 4 } }; break;
        }
        return res;
    }

    private static int[][] shapeLayout21(int ind) {
        int[][] res;
        switch (ind) {
            case 1: res = new int[][] { { 7, 6, 5 }, { 4, 0, 3 }, { 2, 0, 1 } }; break;
            case 2: res = new int[][] { { 5, 3, 1 }, { 6, 0, 0 }, { 7, 4, 2 } }; break;
            case 3: res = new int[][] { { 1, 0, 2 }, { 3, 0, 4 }, { 5, 6, 7 } }; break;
            default:res = new int[][] { { 2, 4, 7 }, { 0, 0, 6 }, { 1, 3, 5 } }; break;
        }
        return res;
    }

    private static int[][] shapeLayout22(int ind) {
        int[][] res;
        switch (ind) {
            // Shape 22 is the one reached through the default arm of getLayout.
            case 1: res = new int[][] { { 0, 6, 0 }, { 5, 4, 3 }, { 2, 0, 1 } }; break;
            case 2: res = new int[][] { { 0, 3, 1 }, { 6, 4, 0 }, { 0, 5, 2 } }; break;
            case 3: res = new int[][] { { 1, 0, 2 }, { 3, 4, 5 }, { 0, 6, 0 } }; break;
            default:res = new int[][] { { 2, 5, 0 }, { 0, 4, 6 }, { 1, 3, 0 } }; break;
        }
        return res;
    }

    /**
     * Shape numbers 0 to 21 each have their own case. Any other value, including a negative one or
     * anything above 22, returns shape 22's layout. Within a shape, states 1 to 3 are matched
     * exactly, and any other state value returns the state 0 layout. A new array is built on every
     * call, so changing the returned grid never alters later lookups.
     */
    public static int[][] getLayout(int num, int ind) {
        int[][] res;
        switch (num) {
            case 0: res = shapeLayout0(ind); break;
            case 1: res = shapeLayout1(ind); break;
            case 2: res = shapeLayout2(ind); break;
            case 3: res = shapeLayout3(ind); break;
            case 4: res = shapeLayout4(ind); break;
            case 5: res = shapeLayout5(ind); break;
            case 6: res = shapeLayout6(ind); break;
            case 7: res = shapeLayout7(ind); break;
            case 8: res = shapeLayout8(ind); break;
            case 9: res = shapeLayout9(ind); break;
            case 10:res = shapeLayout10(ind);break;
            case 11:res = shapeLayout11(ind);break;
            case 12:res = shapeLayout12(ind);break;
            case 13:res = shapeLayout13(ind);break;
            case 14:res = shapeLayout14(ind);break;
            case 15:res = shapeLayout15(ind);break;
            case 16:res = shapeLayout16(ind);break;
            case 17:res = shapeLayout17(ind);break;
            case 18:res = shapeLayout18(ind);break;
            case 19:res = shapeLayout19(ind);break;
            case 20:res = shapeLayout20(ind);break;
            case 21:res = shapeLayout21(ind);break;
            // Because this arm catches every unmatched number, a map limit above 23 would still
            // produce valid layouts, with all the extra numbers mapping to shape 22.
            default:res = shapeLayout22(ind);break;
        }
        return res;
    }

    public static final int MODE_FIXED  = 0;
    public static final int MODE_ROTATE = 1;

    public static final int MAX_MAP_LIMIT = 9;

}
