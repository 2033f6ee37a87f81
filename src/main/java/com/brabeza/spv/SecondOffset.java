package com.brabeza.spv;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * The origin of the views of kind 3: the start of the current week.
 */
public class SecondOffset {
    public static Date now() {
        GregorianCalendar week = new GregorianCalendar();
        Calendars.align(week, false);
        week.set(Calendar.DAY_OF_WEEK, week.getFirstDayOfWeek());
        return week.getTime();
    }
}
