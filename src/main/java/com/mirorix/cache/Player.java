/*
 * Player is the saved player profile: currencies, level progress, mode, daily reward state,
 * purchase and fee-day counters, and a loose key/value property map. save and load store the whole
 * object in "puzzle.sav" through WidgetCopier. restoreLevel and refresh both end in
 * checkDailyReset, which compares Main.level with lastDay to pay login rewards. SaveData keeps its
 * snapshot inside the property map.
 */
package com.mirorix.cache;

import android.content.Context;

import com.app.cache.GameUtils;
import com.app.cache.Logger;
import com.app.cache.WidgetCopier;
import com.mirorix.crazybomb.Main;
import com.mirorix.game.config.GameMode;
import com.mirorix.game.config.Messages;
import com.mirorix.game.service.GameContext;
import com.mirorix.game.service.ServiceLocator;

import java.util.HashMap;

public class Player {

    public String sessionId;
    public boolean enabled = true;
    public int bonus = 0;
    public short mode = 0;
    public int normalCount = 1;
    public int currentLevel = 1;
    public int combo = 0;
    /**
     * Taken from ServiceLocator.initialDifficulty when the object is built.
     */
    public int initialCoins = ServiceLocator.initialDifficulty;
    public int maxLevel = 1;
    public int bonusCount = 0;
    public int coins = 0;
    public int bonusPoints = 0;
    public int spareCount = 0;
    public int gems = 0;
    public boolean tutorialDone = false;

    public boolean purchased = false;
    public boolean prizeClaimed = false;
    public boolean autoSave = true;
    public int lastDay = 0;
    public int lastCostDay = 0;
    public int dailyHits = 0;
    public int feeDays = 0;
    public int playCount = 0;
    public int totalCost = 0;
    public int timeLimit = 30;
    public boolean effectsOn = true;
    public boolean vibrateOn = true;
    public boolean debugMode = false;

    /**
     * Holds Strings from putString and putOnce as well as objects such as a SaveData. getIntValue
     * casts to String, so only keys with String values may be read through it.
     */
    public HashMap properties = new HashMap();

    /**
     * Field initializers run before the constructor body, so reset already sees 40 here.
     */
    public int energyCap = 40;

    public Player(){
        reset();
    }

    public boolean hasReachedLimit() {
        return maxLevel > 4 || normalCount > 5;
    }

    /**
     * Returns true when the key already exists and leaves the old value; returns false after
     * storing a new one.
     */
    public boolean putOnce(String _key, String _value){

        boolean res = false;
        if (properties.containsKey(_key)) {
            res = true;
        } else {
            properties.put(_key, _value);
        }
        return res;

    }

    public void putString(String _key, String _value){

        properties.put(_key, _value);

    }

    public void addGemsLimited(int _n) {
        addGemsIfBelow(99, _n);
    }

    /**
     * All or nothing: with 95 gems and a cap of 99, adding 5 adds nothing.
     */
    public void addGemsIfBelow(int _max, int _n) {
        if (gems + _n <= _max) {
            addGems(_n);
        }
    }

    public void putValue(String _key, Object _value) {
        properties.put(_key, _value);
    }

    public void removeValue(String _key) {
        properties.remove(_key);
    }

    public Object getValue(String _key) {
        if (!properties.containsKey(_key)) {
            return null;
        } else {
            return properties.get(_key);
        }
    }

    public int getIntValue(String _key) {
        if (!properties.containsKey(_key)) {
            return 0;
        } else {
            return GameUtils.parseIntSafe((String) properties.get(_key));
        }
    }

    public int getCurrentValue() {
        return isModeZero() ? currentLevel : normalCount;
    }

    public void setMode(short _mode) {
        mode = _mode;
    }

    public boolean isModeOne() {
        return mode == 1;
    }

    public boolean isModeZero() {
        return mode == 0;
    }

    public void addCoins(int _n) {
        coins += _n;
        if (coins > 999999) {
            coins = 999999;
        }
    }

    /**
     * Only the current total is checked, so the result can pass _max: 90 coins with max 100 plus
     * 50 gives 140.
     */
    public void addCoinsIfBelow(int _max, int _n) {
        if (coins < _max) {
            addCoins(_n);
        }
    }

    public void addGems(int _n) {
        gems += _n;
        if (gems > 999999) {
            gems = 999999;
        }
    }

    public void addBonusPoints(int _n) {
        bonusPoints += _n;
    }

    public void updateTimeLimit() {
        if (purchased) {
            timeLimit = 60;
        } else {
            timeLimit = 120;
        }
    }

    /**
     * Resets a new round's currencies, with coins 100 and gems at energyCap. maxLevel, combo and
     * the purchase and fee fields are kept.
     */
    public void reset() {
        sessionId = GameUtils.randomToken(4);
        mode = 0;
        bonus = 0;
        currentLevel = 1;
        bonusCount = 0;
        coins = 100;
        bonusPoints = 0;
        gems = energyCap;
        spareCount = 0;
    }

    public void reduceFeeDays(int _n) {
        feeDays -= _n;
        if (feeDays < 0) {
            feeDays = 0;
        }
    }

    /**
     * True when purchased or when playCount is not a multiple of 5. Unpurchased, playCount 10
     * gives false and 11 gives true.
     */
    public boolean isAdFree() {
        return purchased || playCount % 5 != 0 || purchased;
    }

    public int getPlayCount() {
        return playCount;
    }

    public int getCombo() {
        return combo;
    }

    /**
     * playCount rises even when no game is running. The local bonus hides the field, which is
     * never changed here. The bonus coins are paid with the notice: combo*10+20, capped at 50:
     * combo 1 gives 30, 2 gives 40, 3 or more gives 50. A gap above 48 restarts combo at 1. A gap
     * of 50 removes 2 fee days.
     */
    public void checkDailyReset() {

        int bonus = 50;
        playCount++;
        if (!GameContext.isRunning()) {
            return;
        }

        int days = Main.level - lastDay;
        int today = Main.level;

        // one reward step per 24 units elapsed since the last reset
        if (days >= 24) {

            // Gems are topped up to the cap, never lowered.
            if (gems < energyCap) {
                gems = energyCap;
            }

            if (days > 48) {
                combo = 1;
            } else {
                combo++;
            }

            bonus = combo * 10 + 20;

            if (bonus > 50) {
                bonus = 50;
            }
            addCoins(bonus);

            if (combo > 1) {

                // The streak notice appears only from the second day in a row.
                GameContext.getCurrentGame().addNotice(Messages.getConsecutiveLoginText(combo));
            }
            GameContext.getCurrentGame().addNotice(Messages.getDailyLoginRewardText(bonus));
            lastDay = today;
            prizeClaimed = true;

            // Each full 24 units removes one fee day, so a gap of 30 removes 1.
            reduceFeeDays(days / 24);
        }

        Logger.logDebug("reset day:" + today + ",old=" + lastDay + ",costday=" + lastCostDay + ",fun_advoff=" + purchased + ",fun_prize="
                + prizeClaimed + ",feeday=" + feeDays);

    }

    public boolean hasFeeDays() {

        return feeDays > 0;
    }

    /**
     * Any cost marks the player as purchased and adds _n fee days.
     */
    public void recordCost(int _n) {

        totalCost += _n;
        purchased = true;
        feeDays += _n;
        lastCostDay = Main.level;

        Logger.logDebug("cost val" + _n + ",totalcost=" + totalCost + ",costday=" + lastCostDay);
    }

    public void setCurrentLevel(int level) {
        currentLevel = level;
        updateMaxLevel();
    }

    /**
     * The new level is clamped to the mode's maximum, then both the mode progress and the profile
     * are saved.
     */
    public void nextLevel() {

        int newLevel = currentLevel + 1;
        int maxLevel = GameMode.getMaxLevel(this);
        setCurrentLevel(newLevel < maxLevel ? newLevel : maxLevel);
        GameMode.saveProgress(this);
        save();
    }

    public void updateMaxLevel() {
        if (currentLevel > maxLevel) {
            maxLevel = currentLevel;
        }
    }

    /**
     * Sets both levels to the larger of the two before the daily check.
     */
    public void restoreLevel() {

        if (currentLevel < maxLevel) {
            currentLevel = maxLevel;
        } else {
            maxLevel = currentLevel;
        }

        checkDailyReset();
    }

    public void save() {
        WidgetCopier.save(this, "puzzle.sav");
    }

    /**
     * Load failures are logged and not rethrown.
     */
    public void load() {
        try {
            WidgetCopier.load(this, "puzzle.sav");
        } catch (Exception ex) {
            Logger.logDebug("LoadData error " + ex.toString());
        }
    }

    public void saveWithContext(Context _context) {
        WidgetCopier.saveWithContext(_context, this, "puzzle.sav");
    }

    public void refresh() {
        checkDailyReset();
    }

}
