/*
 * Shared constants for the package: limits, save file names, state and direction codes, screen
 * size and timing values. gridCount and coinMultiplier are non-final statics that any code can
 * change at runtime.
 */
package com.mirorix.menu;

public class GameConfig {
    public static final int BASE_COIN_REWARD = 30;
    public static final int BASE_ENERGY = 20;
    public static final int MAX_SCORE_TABLE = 80;
    public static final int MIN_LEVEL = 1;
    public static final int MAX_RETRIES = 3;
    public static final String TEMP_SAVE_FILE = "puzzle.temp";
    public static final String SAVE_FILE = "puzzle.sav";
    public static final String SERVER_URL = "http://www.puzzle-app.example/app/";
    /**
     * State codes: STATE_NONE is 0, STATE_ON is 1 and STATE_OFF is 2.
     */
    public static final int STATE_ON = 1;
    public static final int STATE_OFF = 2;
    public static final int STATE_NONE = 0;
    public static final int MAX_ITEMS = 50;
    public static final int MAX_COMBO = 5;
    public static final String COIN_NAME = "\u91d1\u5e01";
    public static final String COIN_NAME_ALT = "\u91d1\u5e63";
    public static final String DIAMOND_NAME = "\u94bb\u77f3";
    public static final String SEPARATOR = ",";
    public static final String SAVE_ID_KEY = "key_savedata_id";
    public static final int CELL_TYPES = 8;
    /**
     * Direction codes: DIR_NONE is 0, DIR_UP is 1 and DIR_DOWN is 2.
     */
    public static final int DIR_NONE = 0;
    public static final int DIR_UP = 1;
    public static final int DIR_DOWN = 2;
    /**
     * MapScreen builds its panels with the same 320 by 480 size, passed directly as numbers rather
     * than through these constants.
     */
    public static final int SCREEN_WIDTH = 320;
    public static final int SCREEN_HEIGHT = 480;
    public static final int TILE_SIZE = 200;
    public static final int FRAME_DELAY = 1000;
    /**
     * DEBUG_ENABLED is true while RELEASE_MODE is false.
     */
    public static final boolean DEBUG_ENABLED = true;
    public static final boolean RELEASE_MODE = false;
    public static final int MAX_ROWS = 5;
    public static final int MAX_COLS = 4;
    public static final int MAX_LAYERS = 7;
    public static final int MAX_VALUE = 999999;
    public static final int ZERO_FLAG = 0;
    public static final int ONE_FLAG = 1;
    public static final int TIMEOUT_MS = 300;
    public static final float DEFAULT_SCALE = 1.0F;
    public static final int PAD_SIZE = 8;
    public static final int PANEL_MARGIN = 20;
    public static final int PERIOD_MS = 5000;
    public static final int START_LIVES = 5;

    /**
     * Not final, so its value can differ from 5 once any code assigns it.
     */
    public static int gridCount = 5;
    /**
     * Evaluates to 6, the digit count of "999999", which matches MAX_VALUE.
     */
    public static final int NAME_LENGTH = "999999".length();
    public static final int START_SCORE_STEP = 20;
    public static final int MIN_MOVES = 3;
    /**
     * Not final: it starts at 100 and any code may reassign it.
     */
    public static int coinMultiplier = 100;
}
