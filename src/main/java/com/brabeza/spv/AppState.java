package com.brabeza.spv;

/**
 * Whether the program is busy with an action or a paint; filter changes wait until it is not.
 */
public class AppState {
    static int busy = 0;

    public static boolean isBusy() {
        return busy > 0;
    }
}
