package com.brabeza;

import java.util.LinkedList;

/**
 * Criteria for the tariffs of any category of the schedule that holds the given position.
 */
public class PositionCriteria {
    public static LinkedList<Criterion> create(String position, Schedule schedule) {
        LinkedList<Criterion> criteria = new LinkedList<Criterion>();
        for (Category category : schedule.getCategories()) {
            if (position.equals(category.position)) {
                criteria.add(new Criterion(1, Condition.EQUALS, category.getName(), null, false));
            }
        }
        return criteria;
    }
}
