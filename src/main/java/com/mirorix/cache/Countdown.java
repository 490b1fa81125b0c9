/*
 * Countdown tracks a hit-point pool together with a timer. applyDamage lowers hp, clamps it at 0
 * and, while hp remains, restarts the timer and puts phase into the running state. tick counts the
 * timer down and returns phase to none once it is already 0. reset clears items, the flag and
 * phase, but leaves hp and the timer alone.
 */
package com.mirorix.cache;

import com.mirorix.game.config.ImageKeys;
import com.mirorix.game.config.PathNode;

import java.util.List;

public class Countdown {
    private static final short STATE_NONE = 0;
    private static final short STATE_RUNNING = 1;
    private static final short STATE_DONE = 2;
    public short hp = 0;

    public short ticks = 0;
    public List<PathNode> items;
    public short timer = 0;

    public short phase = 0;
    public boolean flagged = false;
    public short lastHit = 0;

    public Countdown(short hp) {

        this.hp = hp;
    }

    public boolean isReady() {
        return timer == 0;
    }

    /**
     * Example: hp 30 hit for 25 leaves 5, starts the timer and returns false. A second hit of 25
     * clamps hp to 0 and returns true without restarting the timer.
     */
    public boolean applyDamage(int damage) {

        hp -= damage;
        if (hp < 0)

            hp = 0;
        if (hp > 0)

            startTimer();

        lastHit = (short) damage;
        return hp == 0;
    }

    public void startTimer() {

        timer = ImageKeys.getDefaultSlotSize();
        phase = STATE_RUNNING;
    }

    public void finish() {

        phase = STATE_DONE;
    }

    public boolean isIdle() {
        return phase == STATE_NONE;
    }

    public boolean isActive() {
        return phase == STATE_RUNNING;
    }

    public boolean isRunning() {
        return phase == STATE_RUNNING;
    }

    /**
     * Clears the list in place, so anyone holding the list passed to setItems sees it emptied.
     */
    public void reset() {
        if (items != null) {
            items.clear();
        }
        flagged = false;
        phase = STATE_NONE;
        lastHit = 0;
    }

    public void setFlagged(boolean _flagged) {
        flagged = _flagged;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public void setItems(List<PathNode> _items) {
        items = _items;
    }

    public List<PathNode> getItems() {
        return items;
    }

    public boolean hasItems() {
        return items != null && items.size() > 0;
    }

    /**
     * phase goes back to none only on the tick after the timer reaches 0, so running lasts for
     * slot size + 1 ticks.
     */
    public void tick() {
        if (timer > 0) {
            timer--;
        } else {
            phase = STATE_NONE;
        }

    }

}
