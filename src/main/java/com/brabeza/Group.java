package com.brabeza;

/**
 * A group of the schedule's outline: a top group has level 1, a group inside it level 2, and so on.
 */
public class Group {
    final String name;
    final int level;

    public Group(String name, Group parent) {
        this.name = name;
        this.level = parent == null ? 1 : parent.level + 1;
    }
}
