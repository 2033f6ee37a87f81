package com.brabeza.spv;

import java.util.Locale;

/**
 * Tells which kind of operating system the program runs on, from the "os.name" system property.
 */
public class OsDetector {
    public enum Type { WINDOWS, MAC, LINUX, SOLARIS, BSD, UNKNOWN }

    public Type getType() {
        String name = System.getProperty("os.name").toLowerCase(Locale.ROOT);
        if (name.startsWith("windows")) {
            return Type.WINDOWS;
        }
        if (name.startsWith("mac")) {
            return Type.MAC;
        }
        if (name.startsWith("linux")) {
            return Type.LINUX;
        }
        if (name.startsWith("sunos") || name.startsWith("solaris")) {
            return Type.SOLARIS;
        }
        if (name.endsWith("bsd")) {
            return Type.BSD;
        }
        return Type.UNKNOWN;
    }
}
