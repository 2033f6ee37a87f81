package com.brabeza;

import java.util.LinkedList;

/**
 * Criteria for the tariffs of the category with the given name.
 */
public class ResourceCriteria {
    public static LinkedList<Criterion> create(String name) {
        LinkedList<Criterion> criteria = new LinkedList<Criterion>();
        criteria.add(new Criterion(1, Condition.EQUALS, name, null, true));
        return criteria;
    }
}
