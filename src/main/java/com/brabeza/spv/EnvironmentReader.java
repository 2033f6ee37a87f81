package com.brabeza.spv;

/**
 * Reads the environment variables of the process.
 */
public class EnvironmentReader {
    /** @return the value of the environment variable, or "" when it is not set */
    public static String read(String name) {
        String value = System.getenv(name);
        return value == null ? "" : value;
    }
}
