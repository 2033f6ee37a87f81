package com.brabeza.spv;

import java.util.Vector;

/**
 * Text lookup of the hidden strings. The texts are hidden, so a text comes back as it is given.
 */
public class StringDecoder {
    /** The separators that the format tab offers between day, month and year. */
    public static Vector<String> dateSeparators = new Vector<String>();

    static {
        dateSeparators.add("/");
        dateSeparators.add("-");
        dateSeparators.add(".");
    }

    public static String decode(String text) {
        return text;
    }
}
