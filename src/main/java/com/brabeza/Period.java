package com.brabeza;

import java.util.Date;

/**
 * One period of a time-phased tariff: its dates, and the most work per day (lower) and the work in it (upper).
 */
public class Period {
    private final Date start;
    private final Date end;
    private final Duration lower;
    private final Duration upper;

    public Period(Date start, Date end, Duration lower, Duration upper) {
        this.start = start;
        this.end = end;
        this.lower = lower;
        this.upper = upper;
    }

    public Date start() {
        return start;
    }

    public Date end() {
        return end;
    }

    public Duration lower() {
        return lower;
    }

    public Duration upper() {
        return upper;
    }
}
