/*
 * Static helpers that pass offsets derived from fixed tables to a rect's c and b_ methods, giving
 * shake, pulse and scale effects driven by a step counter. Each step is reduced modulo a period
 * held in a public static field. Only the first steps of each period, as many as the table has
 * entries, touch the rect, so the effect plays once and then rests until the period repeats. The
 * periods and amplitudes are static and not final, so changing one affects every caller.
 */
package com.app.cache;

import com.app.ui.cache.Widget;

public class WaveEffect {

    public static final int STEP_COUNT = 5;

    public static final int SCALE_DIVISOR = 10000;

    public static final int SEGMENT_COUNT = 10;

    public static int horizontalPeriod = 100;
    public static int verticalPeriod = 80;

    public static float horizontalAmplitude = 0.1f;
    public static float verticalAmplitude = 0.2f;

    // 9个时间点的水平抖动偏移量 {x, y}
    private static final float[][] shakeOffsets = {
        { 0.0f, -0.25f },       {-0.25f, -0.5f},        {-0.5f, -0.75f},        {-0.75f, -1.0f},
        {-1.0f, -0.75f},        {-0.75f, -0.5f},        {-0.5f, -0.25f},        {-0.25f, 0.0f},
        { 0.0f,  0.0f}
    };

    // 纵向波浪缩放系数
    private static final float[] waveScale = {
        0.0f, 0.02f, 0.05f, 0.08f, 0.12f, 0.15f, 0.12f, 0.08f, 0.05f, 0.02f, 0.0f
    };

    public static int getOffsetCount() {
        return shakeOffsets.length;
    }

    public static int getStepCount(Widget widget) {
        // Holdable widgets get the length of the 9-entry shake table, and all other widgets the
        // length of the 11-entry wave table.
        return widget.holdable ? getOffsetCount() : waveScale.length;
    }

    public static void applyHorizontalWave(org.loon.framework.android.game.b.a.l rect, int step, float amplitude) {
        // step must be non-negative, because a negative remainder passes the bound check and then
        // indexes the array out of range. Example: step 103 with period 100 gives index 3, offsets
        // -0.75 and -1.0. w() 200 at amplitude 0.1 gives 20, so -15 is the first value passed.
        int index = step % horizontalPeriod;
        if (index < shakeOffsets.length) {
            float w = rect.w() * amplitude;
            float h = rect.v() * amplitude;
            rect.c(w * shakeOffsets[index][0], h * shakeOffsets[index][1]);
        }
    }

    public static void applyWave(org.loon.framework.android.game.b.a.l rect, int step) {
        applyHorizontalWave(rect, step, horizontalAmplitude);
    }

    public static void applyFrozen(org.loon.framework.android.game.b.a.l rect, int timeFactor) {
        // A factor of 5000 passes both values to rect.c scaled by 0.5.
        float scale = (float) timeFactor / SCALE_DIVISOR;
        rect.c(rect.w() * scale, rect.v() * scale);
    }

    public static void applyVerticalWave(org.loon.framework.android.game.b.a.l rect, int step, float amplitude) {
        int index = step % verticalPeriod;
        // Example: index 5 reads 0.15. v() 100 at amplitude 0.2 gives height 20 and offset 3, so
        // b_ receives g_3 - 3. Indexes 11 to 79 of each period leave the rect alone.
        if (index < waveScale.length) {
            float height = rect.v() * amplitude;
            float offset = waveScale[index] * height;
            rect.b_(rect.g_3 - offset);
        }
    }

    public static void applyPulse(org.loon.framework.android.game.b.a.l rect, int step) {
        applyVerticalWave(rect, step, verticalAmplitude);
    }
}
