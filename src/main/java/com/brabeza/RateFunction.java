package com.brabeza;

import java.util.Calendar;

/**
 * A category's working calendar: from Monday to Friday, a working day starts at a given hour and
 * lasts a given number of hours.
 */
public class RateFunction {
    private final int startHour;
    private final double hoursPerDay;

    public RateFunction(int startHour, double hoursPerDay) {
        this.startHour = startHour;
        this.hoursPerDay = hoursPerDay;
    }

    /**
     * @return the working minutes between two instants given in milliseconds
     */
    public double between(long from, long to) {
        double minutes = 0.0;
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(from);
        day.set(Calendar.HOUR_OF_DAY, startHour);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);

        while (day.getTimeInMillis() < to) {
            int weekDay = day.get(Calendar.DAY_OF_WEEK);
            if (weekDay != Calendar.SATURDAY && weekDay != Calendar.SUNDAY) {
                long start = Math.max(day.getTimeInMillis(), from);
                long end = Math.min(day.getTimeInMillis() + (long) (hoursPerDay * 3600000L), to);
                if (end > start) {
                    minutes += (end - start) / 60000.0;
                }
            }
            day.add(Calendar.DATE, 1);
        }
        return minutes;
    }
}
