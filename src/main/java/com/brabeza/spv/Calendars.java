package com.brabeza.spv;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Calendar arithmetic of the views and the date filters.
 */
public class Calendars {
    /**
     * Moves the calendar back to the start of its day, or of its month when toMonth is set.
     */
    public static void align(GregorianCalendar calendar, boolean toMonth) {
        if (toMonth) {
            calendar.set(Calendar.DAY_OF_MONTH, 1);
        }
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /**
     * @param month a month as Calendar.MONTH gives it (0 for January)
     * @return its quarter, 1 to 4
     */
    public static int quarterOf(int month) {
        return month / 3 + 1;
    }
}
