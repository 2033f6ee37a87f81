package com.brabeza.spv;

/**
 * Checks that a path holds only characters that a Windows path may hold: no control characters,
 * none of < > " | ? *, and a colon only after the drive letter.
 */
public class SingleArgumentVerifier {
    public boolean verify(String path) {
        if (path.isEmpty()) {
            return false;
        }
        for (int i = 0; i < path.length(); i++) {
            char c = path.charAt(i);
            if (c < ' ' || "<>\"|?*".indexOf(c) >= 0 || (c == ':' && i != 1)) {
                return false;
            }
        }
        return true;
    }
}
