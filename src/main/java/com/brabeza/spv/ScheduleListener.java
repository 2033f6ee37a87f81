package com.brabeza.spv;

import java.util.List;

import com.brabeza.Category;

/**
 * Hears that the categories of the open schedule changed.
 */
public interface ScheduleListener {
    void onUpdate(List<Category> categories);
}
