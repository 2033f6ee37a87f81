package com.brabeza.spv;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * A file chooser filter for one file extension: it shows folders and the files that end with the
 * extension, and tells whether a chosen path already ends with it.
 */
public abstract class AppFileFilter extends FileFilter {
    /** @return the extension with its dot, e.g. ".txt" */
    public abstract String getExtension();

    /** @return whether the path ends with the extension, ignoring case */
    public boolean hasExtension(String path) {
        String extension = getExtension();
        return path.regionMatches(true, path.length() - extension.length(), extension, 0, extension.length());
    }

    @Override
    public boolean accept(File file) {
        return file.isDirectory() || hasExtension(file.getName());
    }
}
