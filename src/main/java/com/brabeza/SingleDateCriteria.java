package com.brabeza;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;

/**
 * Criteria for the tariffs that have work on the day of the given date.
 */
public class SingleDateCriteria {
    public static LinkedList<Criterion> create(Date date) {
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        Date start = day.getTime();
        day.add(Calendar.DATE, 1);
        day.add(Calendar.MILLISECOND, -1);
        return IntervalCriteria.create(start, day.getTime());
    }
}
