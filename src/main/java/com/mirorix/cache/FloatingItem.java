/*
 * FloatingItem is a serializable store for gold, bonus, misses and shield state, plus level,
 * enabled and limit values. The constructor stores its arguments and calls reset, which clears the
 * shield, bonus and misses but not gold.
 */
package com.mirorix.cache;

import java.io.Serializable;

public class FloatingItem implements Serializable{
    public boolean enabled = false;
    public int gold;
    public int bonus;
    public int misses;
    public short shieldTimer = 0;
    public boolean shieldOn;
    public int[] history;
    public int limit;
    public int level;
    public FloatingItem(boolean _enable, int _level, int _dayCount) {

        level = _level;
        enabled = _enable;
        limit = _dayCount;
        reset();

    }

    public void addGold(int _amount) {

        gold += _amount;
    }

    public int getGold() {

        return gold;

    }

    /**
     * Deducts only when the whole amount is there: with 10 gold, spending 15 returns false and
     * gold stays 10.
     */
    public boolean spendGold(int _amount) {

        if (gold >= _amount) {
            gold -= _amount;
            return true;
        }
        return false;

    }

    public void activateShield() {
        shieldOn = true;
        // No method in this class lowers shieldTimer.
        shieldTimer = 10;
    }

    public boolean isShieldOn() {
        return shieldOn;
    }

    public void addBonus(int _amount) {

        bonus += _amount;

    }

    public void reset() {
        shieldTimer = 0;
        shieldOn = false;
        bonus = 0;
        misses = 0;
    }



}
