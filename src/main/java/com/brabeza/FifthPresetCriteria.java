package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

/**
 * Date preset: the tariffs with work in the next 90 days, relative to the current day.
 */
public class FifthPresetCriteria {
    public static LinkedList<Criterion> create() {
        return CurrentIntervalCriteria.create(new Date(System.currentTimeMillis()), new Date(System.currentTimeMillis() + 90 * 86400000L));
    }
}
