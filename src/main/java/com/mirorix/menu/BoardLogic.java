/*
 * Keeps the rules for one level of the board: the move limit and move counter, a step bonus, the
 * range of random delays for new blocks, and the grid of Block objects, which it fills from the
 * current level's map data. initLevel is the entry point. It recomputes the step range from the
 * player's level and stores the grid and its size. Then resetLevel zeroes the move counters and
 * loadLevel rebuilds every block and gives the BoardScreen a matching Cell array. The level is
 * read from GameContext's player on every call, so values taken from it are never cached.
 */
package com.mirorix.menu;

import com.app.cache.GameUtils;
import com.mirorix.board.BoardScreen;
import com.mirorix.cache.Block;
import com.mirorix.cache.Cell;
import com.mirorix.cache.Player;
import com.mirorix.effect.data.LMapData;
import com.mirorix.game.config.LevelConfig;
import com.mirorix.game.config.UiResources;
import com.mirorix.game.service.GameContext;

public class BoardLogic {
    /**
     * Upper bound for moveLimit, enforced both in increaseMoveLimit and when loadLevel copies the
     * limit from the map.
     */
    private static final short BASE_MOVES = 5;
    /**
     * Ceiling for stepBonus; resetSteps also subtracts it from the level, and getBonusCount
     * divides the level by it.
     */
    private static final int STEP_LIMIT = 5;
    private static final int CELL_ROWS = 10;
    private static final int CELL_COLS = 10;
    public static final short MIN_HP = 2;
    public static final short MAX_HP = 8;
    private static final int MIN_STEP = 2;
    /**
     * Indexed [col][row]; it must be set by initLevel before loadLevel touches it.
     */
    private Block[][] cells;
    private float posX;
    private float posY;
    /**
     * Passed to GameUtils.randomBelow by spawnBlock to pick a block's delay; resetSteps recomputes
     * it from the level.
     */
    private short maxStep;
    private short moveLimit;
    private short moveCount;
    private int columns;
    private int rows;
    private int stepBonus;
    private static final int MAX_COUNT = 99;

    public BoardLogic() {
        maxStep = MIN_STEP;
        moveLimit = 2;
        moveCount = 0;
        columns = 4;
        rows = 7;
        stepBonus = 2;
    }

    public void setPosition(float x, float y) {
        posX = x;
        posY = y;
    }

    public int getStepBonus() {
        return stepBonus;
    }

    public int getMoveLimit() {
        return moveLimit;
    }

    /**
     * Raises the limit by one, clamped at BASE_MOVES; moveCount counts only raises that stay under
     * the cap, e.g. 3→4 is counted, while 4→5 is clamped and not counted.
     */
    public void increaseMoveLimit() {
        if (++moveLimit >= BASE_MOVES) {
            moveLimit = BASE_MOVES;
        } else {
            moveCount++;
        }
    }

    public int getMoveCount() {
        return moveCount;
    }

    /**
     * Equality counts: with a limit of 5, five moves already return true.
     */
    public boolean isAboveMoveLimit(int moves) {
        return moves >= moveLimit;
    }

    public int getTargetScore() {
        // Integer division: level 7 gives 7 / 2 + 10 = 13.
        return getCurrentLevel() / 2 + 10;
    }

    public int getBaseScore() {
        return 10;
    }

    public int getCurrentLevel() {
        return UiResources.getCurrentPage(getPlayerData());
    }

    /**
     * stepBonus climbs from 2 up to STEP_LIMIT; at the limit it stays unchanged and false is
     * returned.
     */
    public boolean tryIncreaseStepBonus() {
        if (stepBonus < STEP_LIMIT) {
            stepBonus++;
            return true;
        } else {
            return false;
        }
    }

    /**
     * maxStep is one more than the number of levels past STEP_LIMIT, at least 1 and at most
     * MAX_HP: level 3 gives 1, level 8 gives 4, level 20 gives 16 capped to 8.
     */
    public void resetSteps() {
        stepBonus = 2;
        int levelBonus = getCurrentLevel() - STEP_LIMIT;
        if (levelBonus < 0) {
            levelBonus = 0;
        }
        maxStep = (short)(levelBonus + 1);
        if (maxStep >= MAX_HP) {
            maxStep = MAX_HP;
        }
    }

    public int clampToMax(int value, int max) {
        // Returns the smaller of the two; on a tie it returns max.
        return max <= value ? max : value;
    }

    public Player getPlayerData() {
        return GameContext.getPlayer();
    }

    public int getMapX() {
        // Loads the map data again on every call and reads its getMx value.
        return LevelConfig.loadMap(getCurrentLevel()).getMx();
    }

    public int getBonusCount() {
        // Level 12 gives 12 / 5 = 2.
        int bonus = getCurrentLevel() / STEP_LIMIT;
        return bonus < 0 ? 0 : bonus;
    }

    public int getMapY() {
        return LevelConfig.loadMap(getCurrentLevel()).getMy();
    }

    /**
     * resetSteps runs first so maxStep matches the level, and the grid and its size are stored
     * before resetLevel, whose loadLevel depends on them.
     */
    public void initLevel(BoardScreen screen, Block[][] cells, int cols, int rows, boolean withDelay) {
        resetSteps();
        this.cells = cells;
        columns = cols;
        this.rows = rows;
        resetLevel(screen);
    }

    public Block getBlock(Block[][] cells, int col, int row) {
        // Checks against the stored columns and rows, not the array's own length, and returns null
        // outside those bounds instead of throwing.
        return (columns > col && rows > row && col >= 0 && row >= 0) ? cells[col][row] : null;
    }

    /**
     * Same bounds check and result as getBlock.
     */
    public Block cellAtChecked(Block[][] cells, int col, int row) {
        return (columns > col && rows > row && col >= 0 && row >= 0) ? cells[col][row] : null;
    }

    public boolean isEnabled(String key) {
        return false;
    }

    public void loadLevel(BoardScreen screen) {
        // With no map data for the level, the method returns and leaves the grid and limits as
        // they were.
        LMapData mapData = LevelConfig.loadMap(getCurrentLevel());
        if (mapData == null) {
            return;
        }
        moveLimit = mapData.getMaxmove();
        if (moveLimit > BASE_MOVES) {
            moveLimit = BASE_MOVES;
        }
        Cell[][] cellStates = new Cell[columns][rows];
        // The map array is indexed [row][col][field] while cells and cellStates are [col][row];
        // field 0 is cellType, 1 is effectType and 2 is slot.
        short[][][] mapArray = mapData.getMaps();
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < columns; col++) {
                // resetBlock creates a block for an empty slot, so every position holds a block
                // after loading.
                Block block = resetBlock(cells[col][row]);
                cells[col][row] = block;
                block.slot = mapArray[row][col][2];
                short effectType = mapArray[row][col][1];
                short cellType = mapArray[row][col][0];
                cellStates[col][row] = new Cell(cellType, effectType);
                cellStates[col][row].rerollGroup(mapData.getCreatemode());
                // Loaded blocks start triggered with zero delay, while spawnBlock leaves new
                // blocks untriggered with a random delay.
                block.triggered = true;
                block.delay = 0;
                // The tile effect is applied only to cells of type 0.
                if (cellType == 0) {
                    screen.applyTileEffect(effectType, block, false);
                }
                block.setPosition(col, row);
            }
        }
        // Cell states are handed to the screen only after every block has been rebuilt.
        screen.setCellStates(cellStates);
    }

    /**
     * Gives every block delay 0 and state 0, and gives the screen a grid of Cell(0, 0).
     */
    private void initCells(BoardScreen screen) {
        Cell[][] cellStates = new Cell[columns][rows];
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < columns; col++) {
                Block block = resetBlock(cells[col][row]);
                cells[col][row] = block;
                block.delay = 0;
                block.state = 0;
                cellStates[col][row] = new Cell(0, 0);
            }
        }
        for (int i = 0; i < CELL_ROWS; i++) {
            for (int j = 0; j < CELL_COLS; j++) {
                cells[i][i].setPosition(i, j);
            }
        }
        screen.setCellStates(cellStates);
    }

    public void resetLevel(BoardScreen screen) {
        // These defaults remain only if loadLevel finds no map; otherwise it replaces moveLimit
        // with the map's value.
        moveLimit = 2;
        moveCount = 0;
        loadLevel(screen);
    }

    public Block spawnBlock(Block block) {
        block = resetBlock(block);
        block.delay = (short)GameUtils.randomBelow(maxStep);
        block.triggered = false;
        return block;
    }

    public int getMaxStep() {
        return maxStep;
    }

    /**
     * A null slot gets a new Block, and an existing one has its delay cleared; both are then reset
     * and paused, so callers must keep the returned reference.
     */
    public Block resetBlock(Block block) {
        if (block == null) {
            block = new Block((short)0, 0);
        } else {
            block.delay = 0;
        }
        block.reset();
        block.paused = true;
        return block;
    }
}
