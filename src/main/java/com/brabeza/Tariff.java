package com.brabeza;

import java.util.Date;
import java.util.List;

/**
 * One piece of work of a category on a group: the rate in percent of the category's calendar, the
 * start and end dates, the work, the contour type (8: time-phased by its periods) and the size of
 * each of the contour's ten tiers in minutes (unitCap).
 */
public class Tariff {
    private final Group group;
    private final Category category;
    private final int type;
    private final double rate;
    private final Date startDate;
    private final Date endDate;
    private final Duration duration;
    private final double unitCap;
    private final List<Period> periods;

    public Tariff(Group group, Category category, int type, double rate, Date startDate, Date endDate,
            Duration duration, double unitCap, List<Period> periods) {
        this.group = group;
        this.category = category;
        this.type = type;
        this.rate = rate;
        this.startDate = startDate;
        this.endDate = endDate;
        this.duration = duration;
        this.unitCap = unitCap;
        this.periods = periods;
    }

    public Group group() {
        return group;
    }

    public Category category() {
        return category;
    }

    public int type() {
        return type;
    }

    public double rate() {
        return rate;
    }

    public Date startDate() {
        return startDate;
    }

    public Date endDate() {
        return endDate;
    }

    public Duration duration() {
        return duration;
    }

    public double unitCap() {
        return unitCap;
    }

    public List<Period> periods() {
        return periods;
    }
}
