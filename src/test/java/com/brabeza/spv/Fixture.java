package com.brabeza.spv;

import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.SwingUtilities;

import com.brabeza.Category;
import com.brabeza.Duration;
import com.brabeza.Group;
import com.brabeza.RateFunction;
import com.brabeza.Schedule;
import com.brabeza.Tariff;
import com.brabeza.TimeUnit;

/** Test data: dates in December 2025 (the 1st is a Monday) and the windows opened on them. */
class Fixture {
    static final Category ann = new Category("Ann", new RateFunction(8, 8), "Dev");
    static final Category bob = new Category("Bob", new RateFunction(8, 4), "QA");

    static Date day(int day, int hour) {
        return new GregorianCalendar(2025, 11, day, hour, 0).getTime();
    }

    static Tariff flat(Group group, Category category, double rate, int from, int to, double hours) {
        return new Tariff(group, category, 0, rate, day(from, 0), day(to, 16), new Duration(hours, TimeUnit.HOURS), hours * 6, null);
    }

    /** Ann and Bob, three groups nested three deep, and three tariffs. */
    static Schedule schedule() {
        Schedule schedule = new Schedule("Plan", false);
        schedule.getCategories().add(ann);
        schedule.getCategories().add(bob);
        Group top = new Group("Top", null);
        Group middle = new Group("Middle", top);
        schedule.tariffs().add(flat(top, ann, 50, 1, 4, 16));
        schedule.tariffs().add(flat(middle, bob, 100, 1, 5, 20));
        schedule.tariffs().add(flat(new Group("Low", middle), ann, 100, 3, 3, 8));
        return schedule;
    }

    /** Opens the main window on the schedule, as the start does behind the licence check. */
    static SPVFrame open(final Schedule schedule) throws Exception {
        if (SPVFrame.frame != null) {
            SPVFrame.frame.dispose();
        }
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                SPVFrame.open(schedule);
            }
        });
        return SPVFrame.frame;
    }
}
