/*
 * SaveData is a snapshot of one level and mode, with a comma-separated list of ints kept in
 * record. The static helpers store it in a Player's property map under "key_savedata_id" and read
 * it back. matches tells whether the player is still on the saved level and mode.
 */
package com.mirorix.cache;

import com.app.cache.GameUtils;
import com.app.cache.Logger;

public class SaveData {

    private static final String SEPARATOR = ";";
    public int levelId = 1;
    public int modeId = 0;
    public int slotCount = 1;

    public String record = "";


    public SaveData(int _levelId, int _slotCount, int _modeid) {
        levelId = _levelId;
        slotCount = _slotCount;
        modeId= _modeid;

        record = "";

    }

    public int getModeId(){
        return modeId ;
    }




    public String joinWithSeparator(String key, String value) {
        return key + SEPARATOR + value;
    }

    /**
     * Returns "" when the index is beyond the number of fields.
     */
    public String getFieldAt(String key, int index) {
        String[] values = key.split(SEPARATOR);
        return values != null && values.length > index ? values[index] : "";
    }

    public boolean matches(Player session) {

        return session.currentLevel == levelId && session.mode == modeId;

    }

    /**
     * The first value goes in with no comma: "" becomes "5", then "5,7".
     */
    public void appendRecord(int _n) {
        if (record.equalsIgnoreCase("")) {
            record = _n + "";
        } else {
            record += "," + _n;
        }
    }

    public void clearRecord() {

        record = "";

    }

    public String getRecord() {
        return record;
    }

    public void setRecord(String _str) {

        record = _str;
    }

    /**
     * An empty record splits into one empty entry, so the result has length 1, not 0.
     */
    public int[] parseRecordInts() {
        String[] entries = record.split(",");
        if (entries == null) {
            return null;
        }
        int[] result = new int[entries.length];

        for (int i = 0; i < entries.length; i++) {
            result[i] = GameUtils.parseIntSafe(entries[i]);
        }
        return result;

    }

    /**
     * Fills the grid row by row and leaves missing entries at 0: "1,2,3" as 2x2 gives
     * [[1,2],[3,0]].
     */
    public int[][] parseRecordGrid(int _row, int _col) {
        String[] entries = record.split(",");

        int[][] result = new int[_row][_col];

        for (int i = 0; i < _row; i++) {

            for (int j = 0; j < _col; j++) {
                int k = i * _col + j;
                if (entries.length > k) {
                    result[i][j] = GameUtils.parseIntSafe(entries[k]);
                }
            }
        }

        return result;
    }

    public boolean containsValue(int m) {

        // Commas are added around both the record and the value, so 1 does not match inside 12:
        // ",12,3," contains ",3," but not ",1,".
        return ",".concat(record).concat(",").indexOf(",".concat(m + "").concat(",")) > -1;

    }

    public int getLevelId() {
        return levelId;
    }



    public int getSlotCount() {
        return slotCount;
    }

    public static void storeSave(SaveData _save, Player _player) {

        _player.putValue("key_savedata_id", _save);

    }

    /**
     * Returns null when the key is missing or when the stored value is not a SaveData, which is
     * logged.
     */
    public static SaveData loadSave(Player _player) {

        SaveData result = null;
        try {

            result = (SaveData) (_player.getValue("key_savedata_id"));

        } catch (Exception _ex) {

            Logger.logDebug("load savedata error!");

        }

        return result;
    }

    public static void clearSave(Player _player) {

        _player.removeValue("key_savedata_id");
    }
}
