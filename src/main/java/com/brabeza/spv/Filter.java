/*
 * Holds a filter's name and its criteria texts, one per FilterField slot; getDescription joins
 * them for display and isDefault compares the first five with the toolbar's "any" texts.
 */
package com.brabeza.spv;

import java.util.ArrayList;

/**
 * A named filter: the criteria texts of its slots, in FilterField order.
 */
public class Filter {
    private String name;
    private ArrayList<String> values;

    public Filter(String name, ArrayList<String> values) {
        this.name = name;
        // Copies the list, so later changes to the caller's list leave the filter as it was.
        this.values = new ArrayList<String>(values);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<String> getValues() {
        return values;
    }

    public void setValues(ArrayList<String> values) {
        this.values = new ArrayList<String>(values);
    }

    public String getDescription() {
        return name + ": " + String.join("; ", values);
    }

    /** Whether every slot holds its "any" value. */
    public boolean isDefault() {
        // Reads slots 0 to 4, so a filter with fewer than five values throws
        // IndexOutOfBoundsException here.
        return values.get(0).equals(FilterToolBar.STATUS_ANY) && values.get(1).equals(FilterToolBar.TYPE_ANY)
                && values.get(2).equals(FilterToolBar.DATE_ANY) && values.get(3).equals(FilterToolBar.LEVEL_ANY)
                && values.get(4).equals(FilterToolBar.RESOURCE_ANY);
    }
}
