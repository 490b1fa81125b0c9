/*
 * Holds the current map layout as static state: initCounts picks a random index into a two-row
 * size table, and the cell getters multiply that row's sizes by the screen scale. Grid bounds are
 * then the default screen extent divided by the scaled cell height plus one, truncated. The line
 * and lz image paths also depend on the chosen index and variant.
 */
package com.mirorix.game.config;

import com.app.cache.GameConfig;
import com.app.cache.GameUtils;
import com.mirorix.game.util.Clock;

/**
 * MapConfig.java - 地图配置信息
 *
 * 功能描述：
 * 管理游戏中地图的配置信息，包括地图类型、尺寸等
 *
 * 主要功能：
 * 1. 定义地图类型的数量
 * 2. 管理地图尺寸信息（行数、列数、单元格大小）
 * 3. 提供地图路径相关的获取方法
 */
public class MapConfig {

    private static final int MAP_TYPE_COUNT = 2;
    private static final int MIN_LEVEL = 1;
    private static final int MAX_LEVEL = 1;
    private static int mapIndex = 0;
    private static int mapVariant = 0;
    private static int mapStyle = 0;

    /**
     * Each row lists x size, y size and a third value. mapIndex picks the row, so setMapIndex
     * accepts only 0 or 1 before getSizeEntry would throw.
     */
    private static final int[][] sizeTable = new int[][]{{61, 131, 0}, {61, 130, 1}};
    public static void initCounts() {
        mapIndex = GameUtils.randomBelow(MAP_TYPE_COUNT);
        mapVariant = GameUtils.randomBelow(1);
        mapStyle = GameUtils.randomBelow(1);
    }

    public static void setMapIndex(int index) {
        mapIndex = index;
    }

    public static int getMaxCols() {
        // Adding 1 before truncating rounds up any fraction, so a quotient of 6.1 gives 7.
        // getMaxRows divides by the same cell height.
        return (int) (GameConfig.DEFAULT_HEIGHT / getCellHeight() + 1.0f);
    }

    public static int getMaxRows() {
        return (int) (GameConfig.DEFAULT_WIDTH / getCellHeight() + 1.0f);
    }

    public static int getSizeY() {
        return getSizeEntry(mapIndex)[1];
    }

    public static float getCellHeight() {
        return getSizeY() * Clock.getScaleY();
    }

    public static int getSizeX() {
        return getSizeEntry(mapIndex)[0];
    }

    public static float getCellWidth() {
        return getSizeX() * Clock.getScaleX();
    }

    public static int[] getSizeEntry(int index) {
        return sizeTable[index];
    }

    public static String getLeftPath(int index) {
        return "ui/web/left";
    }

    public static String getLinePath() {
        return "ui/web/li" + mapIndex;
    }

    public static String getBackgroundPath() {
        return "ui/menu/bg";
    }

    public static String getLzPath() {
        return "ui/map/lz" + mapVariant;
    }
}
