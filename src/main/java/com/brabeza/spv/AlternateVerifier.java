package com.brabeza.spv;

/**
 * Checks a path by the rule of the systems other than Windows: it is not empty and holds no NUL
 * character, the one character such a path may not hold.
 */
public class AlternateVerifier {
    public boolean verify(String path) {
        return !path.isEmpty() && path.indexOf('\0') < 0;
    }
}
