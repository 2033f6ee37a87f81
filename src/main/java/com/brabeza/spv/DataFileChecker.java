package com.brabeza.spv;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Reads the licence file and checks its content. This is a stand-in for the maker's licence
 * validation, which is not available: the file is read for real, but no content is accepted.
 * isValid refuses every content, and isRejected and isFlagged answer yes, so that
 * ScaleUtil.checkDataFile can never succeed. No key, setting, flag or date passes it.
 */
public class DataFileChecker {
    /** @return whether the path names a regular file that can be read */
    public static boolean isReadable(String path) {
        File file = new File(path);
        return file.isFile() && file.canRead();
    }

    /** @return the whole content of the file as text */
    public static String read(String path) throws Exception {
        return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
    }

    /** The stand-in accepts no content: it refuses every content, whatever n is. */
    public static boolean isValid(String content, int n) {
        return false;
    }

    /** The stand-in accepts no content: every content counts as rejected. */
    public static boolean isRejected(String content) {
        return true;
    }

    /** The stand-in accepts no content: every content counts as flagged. */
    public static boolean isFlagged(String content) {
        return true;
    }
}
