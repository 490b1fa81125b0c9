package com.mirorix.board;

import com.pellatra.defend.GameNode;
import com.app.cache.GameUtils;
import com.app.cache.SpriteDraw;
import com.mirorix.game.config.MapConfig;
import com.mirorix.game.service.GameContext;

import org.loon.framework.android.game.b.b.d.i;

public class CountdownScreen extends GameNode {
    public static final int STATE_IDLE = 0;
    public static final int STATE_COUNTING = 1;
    public static final int STATE_DONE = 2;
    private static final int INITIAL_VALUE = 20;
    private static final String NUMBER_SPRITE_PATH = "sprite/other/num";
    private static final int FRAMES_PER_STEP = 5;
    private int remaining = 0;
    private boolean finished = false;
    private boolean running = false;
    private org.loon.framework.android.game.b.g.a timer;
    private int currentIndex = -1;
    org.loon.framework.android.game.a.d.a.f effect;

    public CountdownScreen() {
        this.currentIndex = -1;
        this.remaining = INITIAL_VALUE;
        // Timer period of 100 ms. remaining drops by at most one per tick, and only when this
        // timer fires.
        this.timer = new org.loon.framework.android.game.b.g.a(100L);
    }

    @Override
    public void onRestart() {
        // Any running effect is stopped, detached and dropped, so a restart begins without it.
        this.remaining = INITIAL_VALUE;
        if(this.effect != null) {
            this.effect.a(false);
            this.effect.a((org.loon.framework.android.game.a.d.a.g[])null);
            this.effect.c();
            this.effect = null;
        }

    }

    @Override
    public boolean checkAndUpdate() {
        // True once the countdown has reached zero.
        return this.remaining <= 0;
    }

    @Override
    public void update() {
        this.active = true;
    }

    /**
     * Restarts the count only when the index changes. Repeating the same index keeps progress.
     */
    public void setStartIndex(int index) {
        if(this.currentIndex != index) {
            this.currentIndex = index;
            this.remaining = INITIAL_VALUE;
        }

    }

    @Override
    public void draw(i graphics) {
        if(this.isReady() && this.remaining > 0) {
            int elapsed = INITIAL_VALUE - this.remaining;
            int step = elapsed / FRAMES_PER_STEP;
            // Each step lasts 5 frames, and the image shrinks to 1/3, then 1/2, then full size.
            // For example, elapsed 5 gives step 1, scale 3 and 40x30; elapsed 7 gives step 1,
            // scale 1 and 120x90.
            int scale = FRAMES_PER_STEP - (elapsed - step * FRAMES_PER_STEP) - 2;
            if(scale < 1) {
                scale = 1;
            }

            SpriteDraw.drawImage(graphics, SpriteDraw.loadImage("ui/scene/start" + step), GameUtils.centerRect(120 / scale, 90 / scale));
        }

    }

    public void onPostDraw(i graphics) {
        GameContext.getPlayer();
        graphics.a(SpriteDraw.loadImage(MapConfig.getBackgroundPath()), 0.0F, 0.0F, this.baseWidth, this.baseHeight);
    }

    public void onRender(i graphics) {
        if(this.effect != null && this.effect != null) {
            this.effect.a(graphics);
        }

    }

    @Override
    public int hitTest(int touchX,int touchY)
    {
      return this.depth;
    }

    @Override
    public void onTick(long elapsedMs) {
        // Nothing counts down until setStartIndex has set an index other than -1.
        if(this.currentIndex != -1 && this.timer.a(elapsedMs) && this.remaining > 0) {
            --this.remaining;
        }

        if(this.effect != null) {
            this.effect.a(elapsedMs);
        }

    }

    @Override
    public void onReset() {
        if(this.effect != null) {
            this.effect.c();
        }

        this.active = false;
    }
}
