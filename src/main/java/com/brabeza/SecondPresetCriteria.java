package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

/**
 * Date preset: the tariffs with work in the next 30 days, relative to the current day.
 */
public class SecondPresetCriteria {
    public static LinkedList<Criterion> create() {
        return CurrentIntervalCriteria.create(new Date(System.currentTimeMillis()), new Date(System.currentTimeMillis() + 30 * 86400000L));
    }
}
