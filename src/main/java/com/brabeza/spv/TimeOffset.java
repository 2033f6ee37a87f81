package com.brabeza.spv;

import java.util.Calendar;
import java.util.Date;

/**
 * The origin of the chart's time axis, which is also the origin of the views of kind 9, and its
 * time of day, to which the chart moves its entries.
 */
public class TimeOffset {
    static Date origin = FirstOffset.now();

    public static Date current() {
        return origin;
    }

    public static int getHours() {
        return field(Calendar.HOUR_OF_DAY);
    }

    public static int getMinutes() {
        return field(Calendar.MINUTE);
    }

    public static int getSeconds() {
        return field(Calendar.SECOND);
    }

    private static int field(int field) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(origin);
        return calendar.get(field);
    }
}
