package com.brabeza;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;

/**
 * Criteria like IntervalCriteria, kept relative to the current day: the dates are stored as days
 * from today, so that the filter follows the calendar.
 */
public class CurrentIntervalCriteria {
    public static LinkedList<Criterion> create(Date from, Date to) {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long origin = today.getTimeInMillis();

        LinkedList<Criterion> criteria = new LinkedList<Criterion>();
        criteria.add(new Criterion(2, Condition.IS_AT_MOST, Math.floorDiv(to.getTime() - origin, 86400000L), null, true));
        criteria.add(new Criterion(3, Condition.IS_AT_LEAST, Math.floorDiv(from.getTime() - origin, 86400000L), null, true));
        return criteria;
    }
}
