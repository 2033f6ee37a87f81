package com.brabeza.spv;

/**
 * The view of the open schedule: the filter set on it, and its kind, which gives the origin of its
 * 3-day and week periods (2 the current day, 3 the current week, 9 the first day of the chart).
 */
public class View {
    private final int kind;
    private Filter filter = null;

    public View(int kind) {
        this.kind = kind;
    }

    public int kind() {
        return kind;
    }

    public Filter getFilter() {
        return filter;
    }

    public void setFilter(Filter filter) {
        this.filter = filter;
    }
}
