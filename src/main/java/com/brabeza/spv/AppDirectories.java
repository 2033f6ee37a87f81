package com.brabeza.spv;

/**
 * A folder of the program's data: the folder with the given name under a root folder. The root
 * already ends with the separator; a blank name stands for the root itself.
 */
public class AppDirectories {
    private final String root;
    private final String name;

    public AppDirectories(String root, String name) {
        this.root = root;
        this.name = name;
    }

    public String getDirectory() {
        return root + name;
    }
}
