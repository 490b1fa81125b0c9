/*
 * Cell records a kind, a group id, a cooldown that tick counts down, and a stack counter. capture
 * makes isReleased and isFinished true immediately by zeroing the cooldown, kind and stacks.
 */
package com.mirorix.cache;

import com.app.cache.GameUtils;
import com.mirorix.game.config.ImageKeys;

public class Cell {
    public boolean captured = false;
    public int attacks = 0;
    public int groupId = 0;
    public short cooldown = 0;
    public short kind = 0;
    public short stacks = 0;

    /**
     * Every new cell starts with a cooldown of 8 and a random attacks count.
     */
    public Cell(int kind, int originId) {
        this.groupId = originId;
        this.kind = (short) kind;
        attacks = GameUtils.randomBelow(100);
        cooldown = 8;
    }

    public boolean hasStacks() {

        return stacks > 0;
    }

    public short getStacks() {
        return stacks;
    }

    public void clearStacks() {
        stacks = 0;
    }

    public void addStack() {
        stacks++;
    }

    /**
     * Re-rolls the group only for index 0 on kind 0 or 2 cells, and then with a 50% chance.
     */
    public void rerollGroup(int _index) {
        if (_index == 0 && (isKindZero() || isKindTwo()) && GameUtils.chancePercent(50)) {
            groupId = GameUtils.randomBelow(8);
        }
    }

    public int getKind() {
        return kind;
    }

    public boolean isReleased() {

        return captured && cooldown == 0;
    }

    /**
     * The starting cooldown of 8 counts here only when the default slot size is at least 8.
     */
    public boolean isCoolingDown() {

        return cooldown > 0 && cooldown <= ImageKeys.getDefaultSlotSize();
    }

    public boolean isFree() {
        return !captured;
    }

    public boolean isFinished() {
        return captured && cooldown == 0;
    }

    public void capture() {

        captured = true;
        cooldown = 0;
        kind = 0;
        stacks = 0;
    }

    public boolean isReady() {
        return cooldown == 0;
    }

    public void resetKind() {
        kind = 0;
    }

    public boolean isKindZero() {
        return kind == 0;
    }

    public boolean isKindTwo() {
        return kind == 2;
    }

    public boolean isKindOne() {
        return kind == 1;
    }

    /**
     * Matches the block's slot against this cell's groupId.
     */
    public boolean belongsTo(Block block) {
        return block.slot == groupId;
    }

    public void tick() {
        attacks++;
        if (cooldown > 0) {
            // The cooldown stops at 0.
            cooldown--;
        }

    }

}
