package com.brabeza.spv;

/**
 * Locks the filter toolbar's filter while a filter command runs.
 */
public class FilterLock {
    private static boolean locked = false;

    public static boolean isLocked() {
        return locked;
    }

    static void setLocked(boolean value) {
        locked = value;
    }
}
