package com.brabeza;

/**
 * One condition of a filter on a column of the schedule's table (see Schedule.getValueAt), joined to
 * the criterion before it with "and" or "or".
 */
public class Criterion {
    final int field;
    final Condition condition;
    final Object value;
    final Object secondValue;
    final boolean and;

    public Criterion(int field, Condition condition, Object value, Object secondValue, boolean and) {
        this.field = field;
        this.condition = condition;
        this.value = value;
        this.secondValue = secondValue;
        this.and = and;
    }
}
