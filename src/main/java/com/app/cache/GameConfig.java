/*
 * Holds shared constants for the game: mode, alignment, direction and anchor codes, result codes,
 * and sizes and limits. Most fields are static final constants; the last five are plain static
 * fields that any code can change.
 */
package com.app.cache;

import org.loon.framework.android.game.b.f_2;

/**
 * Global game constants holder.
 */
public class GameConfig {

    /**
     * The mode codes take consecutive values 3 to 10.
     */
    public static final short MODE_SLIDE = 3;
    public static final short MODE_FADE = 4;
    public static final short MODE_ZOOM = 5;
    public static final short MODE_ROTATE = 6;
    public static final short MODE_PULSE = 7;
    public static final short MODE_WIPE = 8;
    public static final short MODE_BOUNCE = 9;
    public static final short MODE_SHAKE = 10;

    public static final short SPRITE_LIMIT = 11;

    public static final short ICON_SIZE = 40;

    public static final boolean ENABLE_CACHE = false;

    public static final short MAX_PERCENT = 100;

    public static final short RETRY_COUNT = 3;
    public static final short RETRY_DELAY = 15;

    /**
     * Among the result codes, negative values are cancelled and failed, zero is idle, and 1 to 5
     * are ok, pending, partial, retry and timeout.
     */
    public static final short RESULT_CANCELLED = -2;

    public static final short RESULT_FAILED = -1;

    public static final short RESULT_IDLE = 0;

    public static final short RESULT_OK = 1;

    public static final short RESULT_PENDING = 2;

    public static final short RESULT_PARTIAL = 3;

    public static final short RESULT_RETRY = 4;

    public static final short RESULT_TIMEOUT = 5;

    /**
     * The alignment codes 8 to 11 equal MODE_WIPE, MODE_BOUNCE, MODE_SHAKE and SPRITE_LIMIT, so a
     * value alone cannot tell these groups apart.
     */
    public static final short ALIGN_CENTER = 8;
    public static final short ALIGN_RIGHT = 9;
    public static final short ALIGN_BOTTOM = 10;
    public static final short ALIGN_MIDDLE = 11;

    public static final short DIR_UP = 20;
    public static final short DIR_DOWN = 21;
    public static final short DIR_LEFT = 22;
    public static final short DIR_RIGHT = 23;

    public static final short ANCHOR_TOP = 24;
    public static final short ANCHOR_LEFT = 25;
    public static final short ANCHOR_RIGHT = 26;

    public static final String CHARSET_UTF8 = "utf-8";


    public static final short MAX_ITEMS = 100;
    public static final short PAD_SIZE = 6;

    /** Range of a new widget's random start timer. */
    public static final int TIMER_RANGE = 100;
    /** Ticks per frame of a repeat-frame button's strip. */
    public static final int FRAME_TICKS = 5;

    public static final short NO_VALUE = -1;
    public static final short ZERO_VALUE = 0;
    public static final short ONE_VALUE = 1;
    public static final short TWO_VALUE = 2;

    /**
     * These fields are not final, so they can be changed at runtime.
     */
    public static boolean DEBUG_ENABLED = false;

    public static int LINE_SPACING = 3;

    /**
     * Copied once when the class is initialised; later changes to the f_2.u fields are not seen
     * here.
     */
    public static int DEFAULT_WIDTH = f_2.u.a;
    public static int DEFAULT_HEIGHT = f_2.u.b;

    public static int DEFAULT_PADDING = 50;
}
