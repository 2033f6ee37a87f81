package com.brabeza.spv.data.shadowData;

/**
 * A note attached to a schedule item: its id, the name of the icon that marks it and its text.
 */
public class Annotation {
    private final long id;
    private final String icon;
    private final String notes;

    public Annotation(long id, String icon, String notes) {
        this.id = id;
        this.icon = icon;
        this.notes = notes;
    }

    public long getId() {
        return id;
    }

    public String getIcon() {
        return icon;
    }

    public String getNotes() {
        return notes;
    }
}
