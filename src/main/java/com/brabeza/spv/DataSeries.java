package com.brabeza.spv;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;

import com.brabeza.Category;
import com.brabeza.Schedule;
import com.brabeza.Tariff;

/**
 * The usage that the chart shows: per period of the view mode, the work of the schedule's first
 * category as a percentage of its working time in that period.
 */
public class DataSeries {
    /** Flag checked at several places; a non-zero value alters the control flow. */
    public static int controlFlag = 0;
    private final Schedule schedule;
    private final ChartConfig config;

    public DataSeries(Schedule schedule, ChartConfig config) {
        this.schedule = schedule;
        this.config = config;
    }

    public ChartConfig getConfig() {
        return config;
    }

    public int getPeriod() {
        return config.viewMode;
    }

    /** The number of tariffs of the shown category. */
    public int getCount() {
        int count = 0;
        for (Tariff tariff : schedule.tariffs()) {
            count += tariff.category() == category() ? 1 : 0;
        }
        return count;
    }

    private Category category() {
        return schedule.getCategories().isEmpty() ? null : schedule.getCategories().getFirst();
    }

    /**
     * @return the usage in percent of each period with work, by the period's start
     */
    public HashMap<Date, Integer> getEntries(int period) {
        HashMap<Date, Integer> entries = new HashMap<Date, Integer>();
        GregorianCalendar day = new GregorianCalendar();
        day.setTime(TimeOffset.current());
        Date end = config.getCurrentDate();

        while (day.getTime().before(end)) {
            if (period >= 3) {
                Calendars.align(day, true);
            }
            Date start = day.getTime();
            day.add(period >= 3 ? Calendar.MONTH : Calendar.DATE, period == 1 ? 3 : period == 2 ? 7 : 1);
            double capacity = category().rateFunction().between(start.getTime(), day.getTimeInMillis() - 1) / 60.0;
            double hours = RateTables.sumByCategory(category(), start, period).amount();
            if (capacity > 0 && hours > 0) {
                entries.put(start, (int) Math.round(hours / capacity * 100));
            }
        }
        return entries;
    }

    public int getMaxValue(HashMap entries) {
        int max = 0;
        for (Object value : entries.values()) {
            max = Math.max(max, (Integer) value);
        }
        return max;
    }

    /** The usage that one tick of the scale stands for: 20 up to 100, then 20 per started 100. */
    public int getBlockSize(int max) {
        return 20 * (int) Math.ceil(Math.max(max, 1) / 100.0);
    }
}
