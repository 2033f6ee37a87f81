package com.brabeza.spv;

/**
 * Maps the ordinals of OsDetector.Type to the case labels of ScaleUtil.verifyFormat: 1 and 2
 * (Linux, Mac) check with DualArgumentVerifier, 3 (Windows) with SingleArgumentVerifier, 4 and 5
 * (Solaris, BSD) with AlternateVerifier; 0 is an unknown system.
 */
public class SwitchMap {
    static final int[] osTypes = new int[OsDetector.Type.values().length];

    static {
        osTypes[OsDetector.Type.LINUX.ordinal()] = 1;
        osTypes[OsDetector.Type.MAC.ordinal()] = 2;
        osTypes[OsDetector.Type.WINDOWS.ordinal()] = 3;
        osTypes[OsDetector.Type.SOLARIS.ordinal()] = 4;
        osTypes[OsDetector.Type.BSD.ordinal()] = 5;
    }
}
