/*
 * Checks how RateTables spreads tariffs into hours per day and per wider span, for a single
 * tariff, by category, by group and as daily totals, over flat, contoured and time-phased work.
 * Each test adds its tariffs through add and must call rebuildIndex before querying, and again
 * after adding a tariff or switching the view, because the queries read that index. The last
 * argument of amountFor picks the span: 0 is one day, 1 and 2 are the 3-day and week periods, and
 * 3 returns the whole 16 hours of a tariff. A span outside the tariff yields null, while a span
 * inside it with no work left yields zero.
 */
package com.brabeza.spv;

import static com.brabeza.spv.Fixture.ann;
import static com.brabeza.spv.Fixture.bob;
import static com.brabeza.spv.Fixture.day;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;

import com.brabeza.Duration;
import com.brabeza.Group;
import com.brabeza.Period;
import com.brabeza.Schedule;
import com.brabeza.Tariff;
import com.brabeza.TimeUnit;

public class RateTablesTest {
    /**
     * Instance fields, and JUnit creates a new instance for each test, so every test starts with
     * an empty schedule.
     */
    private final Group top = new Group("Top", null);
    private final Group low = new Group("Low", top);
    private final Schedule schedule = new Schedule("Rates", false);

    private Tariff add(Tariff tariff) {
        schedule.tariffs().add(tariff);
        return tariff;
    }

    private static double hours(Duration duration) {
        // Reads the raw amount without converting, so it means hours only because the tests expect
        // amountFor to answer in hours.
        return duration.amount();
    }

    /**
     * Adding calendar days keeps local midnight across a daylight-saving change, where adding 24
     * hours would drift by an hour.
     */
    private static Date plus(Date date, int days, int hours) {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, days);
        calendar.add(Calendar.HOUR_OF_DAY, hours);
        return calendar.getTime();
    }

    /** Ann from a Monday: 6 hours a day on Monday and Tuesday (at most 10 in all), then 4 a day to Friday. */
    private Tariff phased(Date monday) {
        // Example: Monday gives 6 hours, Tuesday only 4 because the first period's cap is 10, then
        // Wednesday to Friday give 4 each, for 22 hours in all.
        List<Period> periods = new ArrayList<Period>();
        periods.add(new Period(monday, plus(monday, 1, 23), new Duration(6, TimeUnit.HOURS), new Duration(10, TimeUnit.HOURS)));
        periods.add(new Period(plus(monday, 2, 0), plus(monday, 4, 16), new Duration(4, TimeUnit.HOURS), new Duration(12, TimeUnit.HOURS)));
        // 132 is 22 hours times 6, the same ratio that Fixture.flat uses for its tiers.
        return add(new Tariff(low, ann, 8, 100, monday, plus(monday, 4, 16), new Duration(22, TimeUnit.HOURS), 132, periods));
    }

    @Test
    public void totalsTheWorkPerDayGroupCategoryAndMonth() {
        // A 50% rate on Ann's 8-hour day gives 4 hours a day, so the 16 hours fill the 1st to the
        // 4th.
        Tariff half = add(Fixture.flat(top, ann, 50, 1, 4, 16));
        Tariff backLoaded = add(new Tariff(low, bob, 1, 100, day(1, 0), day(5, 12), new Duration(20, TimeUnit.HOURS), 120, null));
        // Starts on the 8th, so it never overlaps the tariffs of the first week.
        Tariff phased = phased(day(8, 0));
        RateTables.rebuildIndex(schedule);

        // 50% of Ann's 8 hours gives 4 a day until the 16 hours run out
        for (int d = 1; d <= 4; d++) {
            assertEquals(4.0, hours(RateTables.amountFor(half, day(d, 0), 0)), 1e-6);
        }
        // The 5th is past the end at the 4th, 16:00, so there is no value at all, not even zero.
        assertNull(RateTables.amountFor(half, day(5, 0), 0));
        assertEquals(16.0, hours(RateTables.amountFor(half, day(1, 0), 3)), 1e-6);
        assertEquals(6.0, hours(RateTables.amountFor(phased, day(8, 0), 0)), 1e-6);

        double backLoadedDay2 = hours(RateTables.amountFor(backLoaded, day(2, 0), 0));
        // Bob has only this tariff, and on the 2nd it is also the only one in the low group, so
        // both sums must equal it.
        assertEquals(backLoadedDay2, hours(RateTables.sumByCategory(bob, day(2, 0), 0)), 1e-6);
        assertEquals(backLoadedDay2, hours(RateTables.sumByGroup(low, day(2, 0), 0)), 1e-6);
        // Only half's 4 hours count: the top-group sum is expected to leave out the tariff of its
        // child group low.
        assertEquals(4.0, hours(RateTables.sumByGroup(top, day(2, 0), 0)), 1e-6);

        HashMap<Date, Duration> daily = RateTables.dailyTotals(ann);
        // Four keys from half, the 1st to the 4th, plus five from phased, the 8th to the 12th.
        assertEquals(4 + 5, daily.size());
        assertEquals(4.0, hours(daily.get(day(4, 0))), 1e-6);
        assertEquals(4.0, hours(daily.get(day(10, 0))), 1e-6);
    }

    @Test
    public void givesNothingOutsideTheTariffAndNoWorkPastItsWork() {
        // the end lies a week past the 16 hours, and the tiers hold more than the work
        Tariff late = add(new Tariff(top, ann, 0, 50, day(1, 0), day(12, 16), new Duration(16, TimeUnit.HOURS), 1000, null));
        RateTables.rebuildIndex(schedule);

        // One millisecond before the start already lies outside the tariff.
        assertNull(RateTables.amountFor(late, new Date(day(1, 0).getTime() - 1), 0));
        assertNull(RateTables.amountFor(late, day(13, 0), 0));
        assertEquals(4.0, hours(RateTables.amountFor(late, day(4, 0), 0)), 1e-6);
        // Inside the tariff but after the 16 hours are used up, each day must give a zero amount
        // rather than null.
        for (int d = 5; d <= 12; d++) {
            assertEquals(0.0, hours(RateTables.amountFor(late, day(d, 0), 0)), 1e-6);
        }
        // Bob has no tariff at all here, and the category sum is expected to be zero rather than
        // null.
        assertEquals(0.0, hours(RateTables.sumByCategory(bob, day(4, 0), 0)), 1e-6);

        // from Wednesday: the 3-day and week periods from Monday count no day before it
        Tariff midWeek = add(Fixture.flat(top, bob, 100, 3, 12, 32));
        RateTables.rebuildIndex(schedule);
        // Bob does 4 hours a day at rate 100. The 3-day span from Monday the 1st covers Monday to
        // Wednesday, so only Wednesday counts: 4.
        assertEquals(4.0, hours(RateTables.amountFor(midWeek, day(1, 0), 1)), 1e-6);
        // The week from Monday the 1st holds Wednesday to Friday with work, 3 times 4 = 12, and
        // the weekend adds nothing.
        assertEquals(12.0, hours(RateTables.amountFor(midWeek, day(1, 0), 2)), 1e-6);
    }

    @Test
    public void chargesEachTierOfAContourAtItsFactor() {
        // 4 hours a day on Bob's calendar fill two tiers of 120 minutes a day
        Tariff backLoaded = add(new Tariff(low, bob, 1, 100, day(1, 0), day(5, 12), new Duration(20, TimeUnit.HOURS), 120, null));
        RateTables.rebuildIndex(schedule);
        // Two factors per day: day d uses entries 2d and 2d+1, one for each 120-minute tier.
        double[] factors = Profiles.profile(1);

        for (int d = 0; d < 5; d++) {
            // Example: factors 0.5 and 1.0 give (0.5 + 1.0) × 120 / 60 = 3 hours for that day.
            double expected = (factors[2 * d] + factors[2 * d + 1]) * 120 / 60;
            assertEquals(expected, hours(RateTables.amountFor(backLoaded, day(1 + d, 0), 0)), 1e-6);
        }
    }

    /** A period that ends at noon takes 4 of Ann's 8 hours; the next period takes the rest of that day. */
    @Test
    public void chargesEveryPeriodThatADayHolds() {
        List<Period> periods = new ArrayList<Period>();
        periods.add(new Period(day(1, 0), day(1, 12), new Duration(8, TimeUnit.HOURS), new Duration(4, TimeUnit.HOURS)));
        periods.add(new Period(day(1, 12), day(5, 16), new Duration(4, TimeUnit.HOURS), new Duration(20, TimeUnit.HOURS)));
        Tariff phased = add(new Tariff(low, ann, 8, 100, day(1, 0), day(5, 16), new Duration(24, TimeUnit.HOURS), 144, periods));
        RateTables.rebuildIndex(schedule);
        // Monday is 4 hours from the first period plus 4 from the second, which makes 8; after
        // that it is 4 a day, for 8 + 4 × 4 = 24 in all.
        double[] expected = {8, 4, 4, 4, 4};
        for (int d = 0; d < 5; d++) {
            assertEquals(expected[d], hours(RateTables.amountFor(phased, day(1 + d, 0), 0)), 1e-6);
        }
    }

    @Test
    public void spreadsTimePhasedWorkByPeriodOverDaysAndViews() throws Exception {
        spreadsOverViews(14, new int[] {2, 3, 9});
    }

    /** Any 250 days in Berlin hold a daylight-saving change: the view periods still start at midnight. */
    @Test
    public void keepsTheViewPeriodsOnMidnightAcrossADaylightSavingChange() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // Changes the JVM default zone, which plus and Date.getDay use; the finally block restores
        // it so later tests keep the original zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        try {
            spreadsOverViews(250, new int[] {2, 3});
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    private void spreadsOverViews(int daysOn, int[] kinds) throws Exception {
        // from a Monday that many days on, so that every view's origin lies before it
        Date monday = plus(SecondOffset.now(), daysOn, 0);
        // Date.getDay reads the default zone, where 1 is Monday, so the loop moves one day at a
        // time to the next local Monday.
        while (monday.getDay() != 1) {
            monday = plus(monday, 1, 0);
        }
        Tariff phased = phased(monday);
        RateTables.rebuildIndex(schedule);
        double[] expected = {6, 4, 4, 4, 4};
        for (int d = 0; d < 5; d++) {
            assertEquals(expected[d], hours(RateTables.amountFor(phased, plus(monday, d, 0), 0)), 1e-6);
        }

        // the 3-day and week periods start on the grid of the view's origin
        Fixture.open(schedule);
        for (int k = 0; k < kinds.length; k++) {
            // Each view kind takes its span grid from a different origin: FirstOffset for kind 2,
            // SecondOffset for kind 3, TimeOffset for any other kind.
            Date origin = kinds[k] == 2 ? FirstOffset.now() : kinds[k] == 3 ? SecondOffset.now() : TimeOffset.current();
            SPVFrame.frame.view = new View(kinds[k]);
            for (int field = 1; field <= 2; field++) {
                // Rebuilt for each view and field, because the span boundaries depend on the
                // current view.
                RateTables.rebuildIndex(schedule);
                int days = field == 1 ? 3 : 7;
                double total = 0;
                // Scanning from a week before to two weeks after covers every 3-day or week span
                // that can hold one of the five working days.
                for (int d = -7; d <= 14; d++) {
                    Date start = plus(monday, d, 0);
                    Duration amount = RateTables.amountFor(phased, start, field);
                    if (amount != null) {
                        total += hours(amount);
                        // Rounding absorbs the hour a daylight-saving change adds or removes: a
                        // span 7 days minus one hour later gives about 6.96, which rounds to 7.
                        long offset = Math.round((start.getTime() - origin.getTime()) / 86400000.0);
                        // floorMod also keeps the check right for a start before the origin, where
                        // the offset is negative.
                        assertTrue("kind " + kinds[k] + " field " + field, Math.floorMod(offset, days) == 0);
                    }
                }
                // The spans that return a value must together give exactly the 22 hours, so no
                // hour is counted twice or lost.
                assertEquals("kind " + kinds[k] + " field " + field, 22.0, total, 1e-6);
            }
        }
    }
}
