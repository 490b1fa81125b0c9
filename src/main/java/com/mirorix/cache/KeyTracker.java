/*
 * KeyTracker follows the last key seen, a running streak, a count of key switches and an event
 * count. Every updateKey and accumulate call adds to the streak whatever the key. A lastKey of -1
 * means no key has been seen yet.
 */
package com.mirorix.cache;

public class KeyTracker {
    private int lastKey = -1;
    private int streak = 0;
    private int switches = 0;
    private int events = 0;

    public KeyTracker() {

    }

    /**
     * The streak grows on every call. Example: starting fresh, updateKey(3) sets streak 1 and
     * returns 0; a second updateKey(3) returns 2.
     */
    public int updateKey(int key) {

        streak++;
        int result = 0;
        if (lastKey == key) {
            result = streak;
        } else {

            lastKey = key;
            result = 0;
        }
        return result;
    }

    public void accumulate(int _n) {

        streak += _n;
        events++;
    }

    /**
     * The first key, or a repeat of the same key, returns true. A different key counts a switch
     * and returns false; events is zeroed after accumulate has added to it, so a switch leaves
     * events at 0.
     */
    public boolean recordKey(int key, int repeatCount) {
        boolean result = false;
        accumulate(repeatCount);
        if (lastKey == key || lastKey == -1) {
            lastKey = key;
            result = true;
        } else {
            events = 0;
            lastKey = key;
            switches++;
        }

        return result;
    }

    public void resetEvents() {
        events = 0;
    }

    public int getEvents() {
        return events;
    }

    public int getStreak() {
        return streak;
    }

    public int getLastKey() {
        return lastKey;
    }

    public int getSwitches() {
        return switches;
    }

}
