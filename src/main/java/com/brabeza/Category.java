package com.brabeza;

/**
 * A resource of the schedule, with its working calendar and the position it holds (or null).
 */
public class Category {
    private final String name;
    private final RateFunction rateFunction;
    final String position;

    public Category(String name, RateFunction rateFunction, String position) {
        this.name = name;
        this.rateFunction = rateFunction;
        this.position = position;
    }

    public String getName() {
        return name;
    }

    public RateFunction rateFunction() {
        return rateFunction;
    }
}
