package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

import com.brabeza.spv.FirstOffset;

/**
 * Criteria like IntervalCriteria, kept relative to the current day: the dates are stored as days
 * from today, so that the filter follows the calendar.
 */
public class CurrentIntervalCriteria {
    public static LinkedList<Criterion> create(Date from, Date to) {
        long origin = FirstOffset.now().getTime();

        LinkedList<Criterion> criteria = new LinkedList<Criterion>();
        criteria.add(new Criterion(2, Condition.IS_AT_MOST, Math.floorDiv(to.getTime() - origin, 86400000L), null, true));
        criteria.add(new Criterion(3, Condition.IS_AT_LEAST, Math.floorDiv(from.getTime() - origin, 86400000L), null, true));
        return criteria;
    }
}
