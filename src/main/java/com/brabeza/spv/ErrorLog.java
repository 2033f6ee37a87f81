package com.brabeza.spv;

import javax.swing.JLabel;

/**
 * The program's log. Each message is printed with its level (10 information, 20 warning, 30 error);
 * warnings, errors and reports are also shown to the user in the main window's message line.
 */
public class ErrorLog {
    /** The main window's message line. */
    static final JLabel messageLine = new JLabel(" ");
    static int lastLevel = 0;
    static String lastMessage = null;

    public static void log(String message) {
        log(10, message);
    }

    public static void log(int level, String message) {
        record(level, message, false);
    }

    public static void report(int level, String message) {
        record(level, message, true);
    }

    public static void warn(String message) {
        record(20, message, true);
    }

    public static void error(String message) {
        record(30, message, true);
    }

    private static void record(int level, String message, boolean show) {
        lastLevel = level;
        lastMessage = message;
        System.err.println(level + " " + message);
        if (show) {
            messageLine.setText(message);
        }
    }
}
