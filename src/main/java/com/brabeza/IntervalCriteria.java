package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

/**
 * Criteria for the tariffs that have work between two dates: they start by the end and end from the start.
 */
public class IntervalCriteria {
    public static LinkedList<Criterion> create(Date from, Date to) {
        LinkedList<Criterion> criteria = new LinkedList<Criterion>();
        criteria.add(new Criterion(2, Condition.IS_AT_MOST, to, null, true));
        criteria.add(new Criterion(3, Condition.IS_AT_LEAST, from, null, true));
        return criteria;
    }
}
