package com.brabeza.spv;

import java.util.Date;
import java.util.GregorianCalendar;

import com.brabeza.Schedule;
import com.brabeza.Tariff;

/**
 * What the chart of a schedule shows: the view mode (the period of a column: 0 day, 1 three days,
 * 2 week, 3 and 4 month) and the span from the axis origin, the first day of the schedule's work or
 * today, to the current date, the day after the last of its work or today.
 */
public class ChartConfig {
    public int viewMode = 0;
    private final Schedule schedule;
    private final TimeAxis timeAxis = new TimeAxis();

    public ChartConfig(Schedule schedule) {
        this.schedule = schedule;
        Date first = new Date();
        for (Tariff tariff : schedule.tariffs()) {
            first = tariff.startDate().before(first) ? tariff.startDate() : first;
        }
        GregorianCalendar origin = new GregorianCalendar();
        origin.setTime(first);
        Calendars.align(origin, false);
        TimeOffset.origin = origin.getTime();
    }

    public Date getCurrentDate() {
        Date last = new Date();
        for (Tariff tariff : schedule.tariffs()) {
            last = tariff.endDate().after(last) ? tariff.endDate() : last;
        }
        GregorianCalendar current = new GregorianCalendar();
        current.setTime(last);
        Calendars.align(current, false);
        current.add(GregorianCalendar.DATE, 1);
        return current.getTime();
    }

    public TimeAxis getTimeAxis() {
        return timeAxis;
    }
}
