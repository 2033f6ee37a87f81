package com.brabeza.spv;

/**
 * Text lookup of the toolbar and dialog labels. The texts are hidden, so a key comes back as it is given.
 */
public class Messages {
    public static String get(String key) {
        return key;
    }
}
