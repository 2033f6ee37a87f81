package com.brabeza;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;

import com.brabeza.spv.Calendars;

/**
 * Criteria for the tariffs that have work on the day of the given date.
 */
public class SingleDateCriteria {
    public static LinkedList<Criterion> create(Date date) {
        GregorianCalendar day = new GregorianCalendar();
        day.setTime(date);
        Calendars.align(day, false);
        Date start = day.getTime();
        day.add(Calendar.DATE, 1);
        day.add(Calendar.MILLISECOND, -1);
        return IntervalCriteria.create(start, day.getTime());
    }
}
