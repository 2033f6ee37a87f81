package com.brabeza.spv;

/**
 * Hears that a filter toolbar changed its filter.
 */
public interface FilterCallback {
    void filterChanged(boolean applied, FilterToolBar toolBar);
}
