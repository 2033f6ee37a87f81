/*
 * Keeps the program's settings in one preferences node. Each option is a Setting built from the
 * node, its key, a default and a parser of the stored text, and the static accessors hand out
 * these shared objects. The folder settings are plain node reads with defaults, and the last
 * export folder is read and written through the single instance.
 */
package com.brabeza.spv;

import java.util.function.Function;

/**
 * The user's settings of the options dialog and of the file dialogs, kept with java.util.prefs in
 * the user node of this package. Each option has a typed accessor whose setting is stored under
 * the accessor's name; the directory settings are read here and never written.
 */
public class Preferences {
    /**
     * Must stay above the settings: static fields are initialized in text order and each Setting
     * below is built with this node, so it would still be null if it were declared after them.
     */
    private static final java.util.prefs.Preferences node =
            java.util.prefs.Preferences.userNodeForPackage(Preferences.class);

    private static final Setting<String> mode = text("mode", "");
    private static final Setting<String> style = text("style", "");
    private static final Setting<String> choice = text("choice", "");
    /**
     * With the default format code "" the month-first order is used, so when the separator is "/"
     * this default is that order's first pattern and DateFormats.selectedIndex returns 0.
     */
    private static final Setting<String> dateFormat = text("dateFormat", "MM/dd/yyyy");
    private static final Setting<String> dateSeparator = text("dateSeparator", StringDecoder.dateSeparators.get(0));
    private static final Setting<String> formatCode = text("formatCode", "");
    private static final Setting<String> userName = text("userName", "");
    private static final Setting<String> hostName = text("hostName", "");
    private static final Setting<String> password = text("password", "");
    /**
     * Integer settings read their stored text with Integer::valueOf; the Boolean ones below use
     * Boolean::valueOf, which gives false for any text other than "true", ignoring case.
     */
    private static final Setting<Integer> size = new Setting<>(node, "size", 10, Integer::valueOf);
    private static final Setting<Integer> count = new Setting<>(node, "count", 1, Integer::valueOf);
    private static final Setting<Integer> secondCount = new Setting<>(node, "secondCount", 1, Integer::valueOf);
    private static final Setting<Integer> port = new Setting<>(node, "port", 0, Integer::valueOf);
    private static final Setting<Boolean> flagA = new Setting<>(node, "flagA", false, Boolean::valueOf);
    private static final Setting<Boolean> flagB = new Setting<>(node, "flagB", false, Boolean::valueOf);
    private static final Setting<Boolean> flagC = new Setting<>(node, "flagC", false, Boolean::valueOf);
    private static final Setting<Boolean> flagD = new Setting<>(node, "flagD", false, Boolean::valueOf);
    private static final Setting<Boolean> enabled = new Setting<>(node, "enabled", false, Boolean::valueOf);

    /**
     * Created after the settings; only the last-directory methods need an object, and the rest are
     * static.
     */
    private static final Preferences instance = new Preferences();

    /**
     * Text settings need no conversion, so the identity function returns the stored string
     * unchanged.
     */
    private static Setting<String> text(String key, String defaultValue) {
        return new Setting<>(node, key, defaultValue, Function.identity());
    }

    public static Setting<String> mode() {
        return mode;
    }

    public static Setting<String> style() {
        return style;
    }

    public static Setting<String> choice() {
        return choice;
    }

    public static Setting<String> dateFormat() {
        return dateFormat;
    }

    public static Setting<String> dateSeparator() {
        return dateSeparator;
    }

    public static Setting<String> formatCode() {
        return formatCode;
    }

    public static Setting<String> userName() {
        return userName;
    }

    public static Setting<String> hostName() {
        return hostName;
    }

    public static Setting<String> password() {
        return password;
    }

    public static Setting<Integer> size() {
        return size;
    }

    public static Setting<Integer> count() {
        return count;
    }

    public static Setting<Integer> secondCount() {
        return secondCount;
    }

    public static Setting<Integer> port() {
        return port;
    }

    public static Setting<Boolean> flagA() {
        return flagA;
    }

    public static Setting<Boolean> flagB() {
        return flagB;
    }

    public static Setting<Boolean> flagC() {
        return flagC;
    }

    public static Setting<Boolean> flagD() {
        return flagD;
    }

    public static Setting<Boolean> enabled() {
        return enabled;
    }

    /** The root folder of the program's data; by default the program's own folder. */
    public static String getDirectoryRoot() {
        // node.get returns the default when no value is stored, and the program folder is looked
        // up on each call rather than once.
        return node.get("directoryRoot", SPVFrame.getBaseDirectory());
    }

    public static String getDirectoryName() {
        return node.get("directoryName", "");
    }

    public static Preferences getInstance() {
        return instance;
    }

    /** The last file chosen in the export dialog; the next one starts in its folder. */
    public String getLastDirectory() {
        // Empty until setLastDirectory has stored a value under this key.
        return node.get("lastDirectory", "");
    }

    public void setLastDirectory(String directory) {
        node.put("lastDirectory", directory);
    }
}
