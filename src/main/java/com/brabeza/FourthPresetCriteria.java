package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

/**
 * Date preset: the tariffs with work in the last 30 days, relative to the current day.
 */
public class FourthPresetCriteria {
    public static LinkedList<Criterion> create() {
        return CurrentIntervalCriteria.create(new Date(System.currentTimeMillis() - 30 * 86400000L), new Date(System.currentTimeMillis()));
    }
}
