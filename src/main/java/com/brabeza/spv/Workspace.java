package com.brabeza.spv;

/**
 * The open workspace: its current item is the main window.
 */
public class Workspace {
    private static final Workspace instance = new Workspace();

    public static Workspace getInstance() {
        return instance;
    }

    public SPVFrame getCurrent() {
        return SPVFrame.frame;
    }
}
