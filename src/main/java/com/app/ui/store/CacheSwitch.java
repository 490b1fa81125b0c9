/*
 * Keeps one static flag shared by all callers: enable() and enable(GameNode), which ignores its
 * argument, set active to true, and disable() sets it back to false.
 */
package com.app.ui.store;

import com.pellatra.defend.GameNode;
import com.pellatra.defend.NumberDisplay;

/**
 * 缓存开关：只记录开关状态。
 */
public class CacheSwitch {

    public static boolean active = false;

    private static final String TAG = "SimpleCache";

    public static void enable(GameNode event) {
        enable();
    }

    public static void enable() {
        active = true;
    }

    /** 空实现。 */
    public static void handle(String key, NumberDisplay display) {
    }

    public static void disable() {
        active = false;
    }
}
