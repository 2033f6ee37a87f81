package com.brabeza;

/**
 * How a schedule writes its dates: which part comes first (month, day or year), the index of the
 * chosen pattern among those of that order, and the separator between the parts.
 */
public class FormatInfo {
    /** The part of a date that is written first. */
    public enum Order { MONTH, DAY, YEAR }

    private final Order formatFirst;
    private final int value;
    private final String dateSeparator;

    public FormatInfo(Order formatFirst, int value, String dateSeparator) {
        this.formatFirst = formatFirst;
        this.value = value;
        this.dateSeparator = dateSeparator;
    }

    public Order getFormatFirst() {
        return formatFirst;
    }

    public int getValue() {
        return value;
    }

    public String getDateSeparator() {
        return dateSeparator;
    }
}
