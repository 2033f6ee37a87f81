package com.brabeza.spv;

import java.util.Date;
import java.util.GregorianCalendar;

/**
 * The origin of the views of kind 2: the start of the current day.
 */
public class FirstOffset {
    public static Date now() {
        GregorianCalendar today = new GregorianCalendar();
        Calendars.align(today, false);
        return today.getTime();
    }
}
