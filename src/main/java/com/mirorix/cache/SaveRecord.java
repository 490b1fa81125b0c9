/*
 * SaveRecord is a serializable record of best scores, difficulty, a player name and message, and
 * stamina. Stamina stays within 0..150 through consumeStamina, restoreStamina and capped
 * addStamina, and regenerateStamina adds 10 per unit of timestamp elapsed. Used numbers are kept
 * as one comma-delimited string. buildSaveKey derives a storage key from a player's mode.
 */
package com.mirorix.cache;

import java.io.Serializable;

public class SaveRecord implements Serializable {

    private static final String RECORD_SAVE_TAG = "RECORD_SAVE";
    private static final int STAMINA_CAP = 150;
    public static final int MAX_STAMINA = 150;

    private int totalScore = 0;
    private int bestLevel = 0;
    private int bestStage = 0;
    private int bestCombo = 0;
    private int difficulty = 2;
    private int stamina = 0;
    private int lastTimestamp = 0;
    private String playerName = "";
    private String message = "";
    private String usedList = ",";
    private int extraValue = 0;

    public SaveRecord() {

        // Stamina starts full.
        stamina = 150;
    }

    public void setLastTimestamp(int _n) {
        lastTimestamp = _n;
    }

    public int getStamina() {
        return stamina;
    }

    /**
     * The first call only records the timestamp. Later calls add 10 per unit, capped: from 100 to
     * 103 gives +30. A time earlier than the last one is ignored and the timestamp kept.
     */
    public void regenerateStamina(int _n) {

        if (lastTimestamp == 0) {

            lastTimestamp = _n;
        } else if (lastTimestamp != 0) {
            int gain = (_n - lastTimestamp) * 10;
            if (gain >= 0) {
                addStamina(gain, true);
                lastTimestamp = _n;
            }

        }

    }

    public boolean consumeStamina() {
        boolean result = false;
        if (stamina > 0) {
            stamina--;
            result = true;
        }

        return result;
    }

    public void restoreStamina() {
        if (stamina < 150) {
            stamina++;
        }
    }

    /**
     * The 150 cap applies only when _max is true; with false, stamina can go above it.
     */
    public void addStamina(int _n, boolean _max) {
        stamina += _n;
        if (_max) {
            if (stamina > 150) {
                stamina = 150;
            }
        }

    }

    public void setMessage(String _message) {
        message = _message;
    }

    public String getMessage() {
        return message;
    }

    public void setExtraValue(int _n) {
        extraValue = _n;
    }

    public int getExtraValue() {
        return extraValue;
    }

    public int getDifficulty() {

        return difficulty;
    }

    public void setDifficulty(int _difficulty) {

        difficulty = _difficulty;

    }

    public boolean isNumberUsed(int _n) {

        // usedList starts as "," and each entry is appended with a trailing comma, so after
        // marking 5 and 12 it reads ",5,12," and a search for ",1," finds nothing.
        return usedList.indexOf(formatNumberToken(_n)) > -1;
    }

    public void markNumberUsed(int _n) {

        if (!isNumberUsed(_n))
            usedList += _n + ",";
    }

    public String formatNumberToken(int _n) {
        return "," + _n + ",";
    }

    public int getBestLevel() {

        return bestLevel;
    }

    public void setBestLevel(int _bestLevel) {
        bestLevel = _bestLevel;
    }

    public int getBestStage() {
        return bestStage;
    }

    public boolean updateBestStage(int _n) {
        boolean result = false;
        if (_n > bestStage) {
            result = true;
            bestStage = _n;
        }

        return result;
    }

    public int getBestCombo() {
        return bestCombo;
    }

    public void updateBestCombo(int _n) {
        if (_n > bestCombo) {
            bestCombo = _n;
        }
    }

    public String getPlayerName() {

        return playerName;
    }

    public void setPlayerName(String _name) {

        playerName = _name;

    }

    /**
     * Mode 1 gives "1_RECORD_SAVE_RECORD_SAVE".
     */
    public static String buildSaveKey(Player _session) {
        return _session.mode + "_" + RECORD_SAVE_TAG + "_" + RECORD_SAVE_TAG;
    }

}
