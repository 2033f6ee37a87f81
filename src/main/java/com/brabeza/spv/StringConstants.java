package com.brabeza.spv;

import java.io.File;

public class StringConstants {
    /** Flag checked at several places; a non-zero value alters the control flow. */
    public static int controlFlag = 0;

    public static String separator = File.separator;

    /** The texts are hidden, so a text comes back as it is given. */
    public static String localize(String text) {
        return text;
    }

    /**
     * @return the index of the first element equal to the value, or -1
     */
    public static int indexOf(String[] array, String value) {
        for (int i = 0; i < array.length; i++) {
            if (array[i].equals(value)) {
                return i;
            }
        }
        return -1;
    }
}
