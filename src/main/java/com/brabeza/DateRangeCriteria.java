package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

/**
 * Criteria for the tariffs whose date in the given column (2 start, 3 end) lies between two dates.
 */
public class DateRangeCriteria {
    public static LinkedList<Criterion> create(int field, Date from, Date to) {
        LinkedList<Criterion> criteria = new LinkedList<Criterion>();
        criteria.add(new Criterion(field, Condition.IS_WITHIN, from, to, true));
        return criteria;
    }
}
