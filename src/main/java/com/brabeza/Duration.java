package com.brabeza;

/**
 * An amount of work in a time unit.
 */
public class Duration {
    private final double amount;
    private final TimeUnit unit;

    public Duration(double amount, TimeUnit unit) {
        this.amount = amount;
        this.unit = unit;
    }

    /** No work, in the given unit. */
    public Duration(TimeUnit unit) {
        this(0.0, unit);
    }

    /** An amount entered for the given schedule, whose days are the working days of its unit. */
    public Duration(double amount, TimeUnit unit, Schedule schedule) {
        this(amount, unit);
    }

    public double amount() {
        return amount;
    }

    public Duration convert(TimeUnit to) {
        return new Duration(amount * unit.minutes / to.minutes, to);
    }
}
