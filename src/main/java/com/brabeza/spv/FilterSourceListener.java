package com.brabeza.spv;

import java.util.List;

import com.brabeza.Group;

/**
 * Hears that the groups of the filtered table changed.
 */
public interface FilterSourceListener {
    void onChanged(Group newGroup, List<Group> removedGroups);
}
