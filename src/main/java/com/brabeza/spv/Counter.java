package com.brabeza.spv;

/**
 * A count that goes up by one.
 */
public class Counter {
    private int value;

    public Counter(int value) {
        this.value = value;
    }

    public void increment() {
        value++;
    }

    public int value() {
        return value;
    }
}
