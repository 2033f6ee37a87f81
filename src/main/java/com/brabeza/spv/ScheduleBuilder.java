package com.brabeza.spv;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import com.brabeza.Category;
import com.brabeza.Duration;
import com.brabeza.Group;
import com.brabeza.Period;
import com.brabeza.RateFunction;
import com.brabeza.Tariff;
import com.brabeza.TimeUnit;

/**
 * Changes a group's entries (tariffs) in the open schedule as the schedule edit panel describes:
 * <ul>
 * <li>new (a start date): an entry with the given work, or up to the given end date, at the whole of
 * the working time of the group's category;</li>
 * <li>repeat (a first date with a count or a repeat interval): copies of the entry in force on the
 * first date, the count of them back to back, or one starting the repeat interval after it;</li>
 * <li>remove (a first date with a last date or a step interval): the entries that start from the
 * first date to the last date, or within the step interval.</li>
 * </ul>
 * Intervals are working time of the category's calendar.
 */
public class ScheduleBuilder {
    private Group owner = null;
    private String description = "";
    private Date startDate = null;
    private Date endDate = null;
    private Duration interval = null;
    private Date firstDate = null;
    private int count = 0;
    private Duration repeatInterval = null;
    private Date lastDate = null;
    private Duration stepInterval = null;
    private String summary = "";

    public void setOwner(Group owner) {
        this.owner = owner;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public void setInterval(Duration interval) {
        this.interval = interval;
    }

    public void setFirstDate(Date firstDate) {
        this.firstDate = firstDate;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setRepeatInterval(Duration repeatInterval) {
        this.repeatInterval = repeatInterval;
    }

    public void setLastDate(Date lastDate) {
        this.lastDate = lastDate;
    }

    public void setStepInterval(Duration stepInterval) {
        this.stepInterval = stepInterval;
    }

    /** What the last generate did. */
    public String getSummary() {
        return summary;
    }

    /**
     * @return the problems found, empty when the schedule was changed
     */
    public ArrayList<String> generate(Group group) {
        ArrayList<String> problems = new ArrayList<String>();
        LinkedList<Tariff> tariffs = SPVFrame.getSchedule().tariffs();
        List<Tariff> entries = new ArrayList<Tariff>();
        for (Tariff tariff : tariffs) {
            if (tariff.group() == group) {
                entries.add(tariff);
            }
        }
        Category category = entries.isEmpty() ? SPVFrame.getSchedule().getCategories().peekFirst() : entries.get(0).category();

        if (group == null || category == null) {
            problems.add(group == null ? "No group is chosen." : "The schedule has no category.");
        } else if (startDate != null) {
            double work = interval != null ? minutes(interval) : category.rateFunction().between(startDate.getTime(), endDate.getTime());
            if (work <= 0) {
                problems.add("The entry has no work.");
            } else {
                Date end = interval != null ? after(category.rateFunction(), startDate, work) : endDate;
                tariffs.add(new Tariff(group, category, 0, 100, startDate, end, new Duration(work, TimeUnit.MINUTES), work / 10, null));
                summary = (description + " 1 added").trim();
            }
        } else if (count > 0 || repeatInterval != null) {
            repeat(entries, tariffs, problems);
        } else if (lastDate != null || stepInterval != null) {
            Date last = lastDate != null ? lastDate : after(category.rateFunction(), firstDate, minutes(stepInterval));
            List<Tariff> removed = new ArrayList<Tariff>();
            for (Tariff tariff : entries) {
                if (!tariff.startDate().before(firstDate) && !tariff.startDate().after(last)) {
                    removed.add(tariff);
                }
            }
            if (removed.isEmpty()) {
                problems.add("No entry of the group starts in that span.");
            } else {
                tariffs.removeAll(removed);
                summary = (description + " " + removed.size() + " removed").trim();
                if (removed.size() == entries.size()) {
                    ListenerRegistry.getInstance().fireChanged(null, Collections.singletonList(group));
                }
            }
        } else {
            problems.add("Nothing to change.");
        }
        return problems;
    }

    private void repeat(List<Tariff> entries, LinkedList<Tariff> tariffs, ArrayList<String> problems) {
        Tariff entry = null;
        for (Tariff tariff : entries) {
            if (!tariff.startDate().after(firstDate) && !tariff.endDate().before(firstDate)) {
                entry = tariff;
            }
        }
        if (entry == null) {
            problems.add("No entry of the group on the first date.");
            return;
        }
        RateFunction calendar = entry.category().rateFunction();
        double span = calendar.between(entry.startDate().getTime(), entry.endDate().getTime());
        double step = repeatInterval != null ? minutes(repeatInterval) : span;
        int copies = repeatInterval != null ? 1 : count;
        Date start = entry.startDate();

        for (int i = 0; i < copies; i++) {
            start = after(calendar, start, step);
            long shift = start.getTime() - entry.startDate().getTime();
            List<Period> periods = null;
            if (entry.periods() != null) {
                periods = new ArrayList<Period>();
                for (Period p : entry.periods()) {
                    periods.add(new Period(new Date(p.start().getTime() + shift), new Date(p.end().getTime() + shift), p.lower(), p.upper()));
                }
            }
            tariffs.add(new Tariff(entry.group(), entry.category(), entry.type(), entry.rate(), start,
                    after(calendar, start, span), entry.duration(), entry.unitCap(), periods));
        }
        summary = (description + " " + copies + " added").trim();
    }

    private static double minutes(Duration duration) {
        return duration.convert(TimeUnit.MINUTES).amount();
    }

    /** The instant at which the calendar has the given working minutes after the start. */
    private static Date after(RateFunction calendar, Date start, double minutes) {
        long low = start.getTime();
        long high = low;
        while (calendar.between(start.getTime(), high) < minutes) {
            low = high;
            high += 86400000L;
        }
        while (high - low > 1) {
            long middle = (low + high) / 2;
            if (calendar.between(start.getTime(), middle) < minutes) {
                low = middle;
            } else {
                high = middle;
            }
        }
        return new Date(high);
    }
}
