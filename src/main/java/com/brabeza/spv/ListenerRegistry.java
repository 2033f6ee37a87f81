/*
 * Keeps one shared list of listeners of any type. Each fire method walks it in registration order
 * and calls only the listeners that implement its interface, so an object that implements both
 * interfaces hears both kinds of change.
 */
package com.brabeza.spv;

import java.util.ArrayList;
import java.util.List;

import com.brabeza.Category;
import com.brabeza.Group;

/**
 * Passes the schedule's changes on to the listeners registered for them.
 */
public class ListenerRegistry {
    private static final ListenerRegistry instance = new ListenerRegistry();
    private final List<Object> listeners = new ArrayList<Object>();

    public static ListenerRegistry getInstance() {
        return instance;
    }

    public void addListener(Object listener) {
        // Nothing stops the same listener being added twice; it is then called twice for each
        // event.
        listeners.add(listener);
    }

    void fireUpdate(List<Category> categories) {
        for (Object listener : listeners) {
            if (listener instanceof ScheduleListener) {
                ((ScheduleListener) listener).onUpdate(categories);
            }
        }
    }

    void fireChanged(Group newGroup, List<Group> removedGroups) {
        for (Object listener : listeners) {
            if (listener instanceof FilterSourceListener) {
                ((FilterSourceListener) listener).onChanged(newGroup, removedGroups);
            }
        }
    }
}
