package com.brabeza.spv;

/**
 * Checks a path by the rule of the systems other than Windows (see AlternateVerifier) and that it
 * ends with a required suffix; a blank suffix requires none.
 */
public class DualArgumentVerifier {
    public boolean verify(String path, String suffix) {
        return new AlternateVerifier().verify(path) && path.endsWith(suffix);
    }
}
