package com.brabeza.spv;

/**
 * Sets a filter on its target view.
 */
public class FilterChangeCommand {
    private final View target;
    private final Filter filter;

    public FilterChangeCommand(View target, Filter filter) {
        this.target = target;
        this.filter = filter;
    }

    void execute() {
        target.setFilter(filter);
    }
}
