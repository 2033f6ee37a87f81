package com.brabeza;

/**
 * The units of work, in the order of the schedule edit panel's unit box. A day is a working day of
 * 8 hours, a week 5 working days and a month 4 working weeks.
 */
public enum TimeUnit {
    MINUTES(1), HOURS(60), DAYS(480), WEEKS(2400), MONTHS(9600);

    final double minutes;

    TimeUnit(double minutes) {
        this.minutes = minutes;
    }

    public static TimeUnit getInstance(int index) {
        return values()[index];
    }
}
