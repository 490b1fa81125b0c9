/*
 * Appends three records to a SaveData and checks that containsValue finds each one, the first one
 * after later appends too, and rejects a value never appended.
 */
package com.mirorix.cache;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SaveDataTest {

    @Test
    public void containsValueFindsEveryAppendedEntry() {
        SaveData save = new SaveData(1, 1, 0);
        save.appendRecord(7);
        assertTrue(save.containsValue(7));
        save.appendRecord(12);
        save.appendRecord(3);
        assertTrue(save.containsValue(7));
        assertTrue(save.containsValue(12));
        assertTrue(save.containsValue(3));
        assertFalse(save.containsValue(2));
    }
}
