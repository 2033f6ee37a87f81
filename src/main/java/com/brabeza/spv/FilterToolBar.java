/*
 * A Swing toolbar whose five combo boxes (status, type, date, level, resource) turn user choices
 * into filter criteria. Each criterion is stored as a string in the values list, one slot per
 * FilterField ordinal, and that list is the source of currentFilter. Edits flow through
 * setCriterion, which rebuilds currentFilter and, when the application is ready, executes a
 * FilterChangeCommand and notifies the callback. setFilter works the other way, pushing a Filter's
 * values into the boxes while applyingFilter holds back that rebuild. The toolbar registers itself
 * with ListenerRegistry, and schedule events refill the level and resource boxes under
 * silentUpdate.
 */
package com.brabeza.spv;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JToolBar;

import com.brabeza.Category;
import com.brabeza.Condition;
import com.brabeza.Criterion;
import com.brabeza.Group;
import com.brabeza.Schedule;

/**
 * Toolbar with combo boxes selecting the status, type, date, level and
 * resource criteria of a task filter.
 */
public class FilterToolBar extends JToolBar implements FilterSourceListener, ScheduleListener {

    /**
     * One string per FilterField slot; resetValues must fill all five before any set() call by
     * ordinal, or set() throws IndexOutOfBoundsException.
     */
    private ArrayList<String> values  = null;
    private JComboBox statusBox;
    private JComboBox typeBox;
    private JComboBox dateBox;
    private JComboBox levelBox;
    private JComboBox resourceBox;
    private FilterCallback callback = null;
    FilterToolBarSupport escapeAction;
    /**
     * Replaced by setCriterion on each user edit and by setFilter when a filter is pushed in;
     * getFilter returns this reference directly.
     */
    Filter currentFilter = null;
    /**
     * True only during setFilter, so setCriterion then writes its slot in values but neither
     * rebuilds currentFilter nor executes a command.
     */
    private boolean applyingFilter = false;
    /**
     * Kept so bindLevelListener can detach the previous action before attaching a new one; without
     * it, each rebind would add another listener and events would be handled twice.
     */
    private Action levelListener = null;
    private Action resourceListener = null;
    /**
     * Set only by the second constructor; onChanged needs it to learn the new maximum level and
     * skips the level refill when it is null.
     */
    private DataSource filterSource = null;
    /**
     * Raised around programmatic refills in onChanged and onUpdate, and read by listeners through
     * isSilentUpdate.
     */
    private boolean silentUpdate = false;

    /**
     * By use in this class: index 0 is matched against a filter description in setFilter, 1 is the
     * position prefix, 2 is logged when blocked, 3 is logged when categories fail to load, and 4
     * labels the toolbar.
     */
    private static final String[] TEXTS =   {toDecodedString(xorChars("")), toDecodedString(xorChars("")),
                                             toDecodedString(xorChars("")), toDecodedString(xorChars("")),toDecodedString(xorChars(""))            };

    public static final String STATUS_ANY = Messages.get(toDecodedString(xorChars("")));
    public static final String TYPE_ANY = Messages.get(toDecodedString(xorChars("")));
    public static final String DATE_ANY = Messages.get(toDecodedString(xorChars("")));
    public static final String LEVEL_ANY = Messages.get(toDecodedString(xorChars("")));
    public static final String RESOURCE_ANY = Messages.get(toDecodedString(xorChars("")));

    /*
     *   Date filter options.
     */
    public static final String DATE_WEEK_TYPE2 = Messages.get(toDecodedString(xorChars("")));
    public static final String DATE_WEEK_TYPE3 = Messages.get(toDecodedString(xorChars("")));
    public static final String DATE_MONTH_TYPE2 = Messages.get(toDecodedString(xorChars("")));
    public static final String DATE_MONTH_TYPE3 = Messages.get(toDecodedString(xorChars("")));
    public static final String DATE_DAY_TYPE2 = Messages.get(toDecodedString(xorChars("")));
    public static final String DATE_DAY_TYPE3 = Messages.get(toDecodedString(xorChars("")));
    public static final String DATE_QUARTER_TYPE2 = Messages.get(toDecodedString(xorChars("")));
    public static final String DATE_QUARTER_TYPE3 = Messages.get(toDecodedString(xorChars("")));
    public static final String DATE_YEAR_TYPE2 = Messages.get(toDecodedString(xorChars("")));
    public static final String DATE_YEAR_TYPE3 = Messages.get(toDecodedString(xorChars("")));
    public static final String DATE_DAY_CUSTOM = Messages.get(toDecodedString(xorChars("")));
    public static final String DATE_WEEK_CUSTOM = Messages.get(toDecodedString(xorChars("")));
    public static final String DATE_MONTH_CUSTOM = Messages.get(toDecodedString(xorChars("")));
    public static final String DATE_QUARTER_CUSTOM = Messages.get(toDecodedString(xorChars("")));
    public static final String DATE_YEAR_CUSTOM = Messages.get(toDecodedString(xorChars("")));
    public static final String DATE_PRESET_6 = Messages.get(toDecodedString(xorChars("")));
    public static final String DATE_PERIOD_CUSTOM = Messages.get(toDecodedString(xorChars("")));
    public static final String DATE_SINGLE = Messages.get(toDecodedString(xorChars("")));
    public static final String DATE_PERIOD = Messages.get(toDecodedString(xorChars("")));
    public static final String DATE_PRESET_1 = Messages.get(toDecodedString(xorChars("")));
    public static final String DATE_PRESET_2 = Messages.get(toDecodedString(xorChars("")));
    public static final String DATE_PRESET_3 = Messages.get(toDecodedString(xorChars("")));
    public static final String DATE_PRESET_4 = Messages.get(toDecodedString(xorChars("")));
    public static final String DATE_PRESET_5 = Messages.get(toDecodedString(xorChars("")));

    /*
     *   Status and type filter options.
     */
    public static final String STATUS_OPTION_4 = Messages.get(toDecodedString(xorChars("")));
    public static final String STATUS_OPTION_3 = Messages.get(toDecodedString(xorChars("")));
    public static final String STATUS_OPTION_1 = Messages.get(toDecodedString(xorChars("")));
    public static final String STATUS_OPTION_2 = Messages.get(toDecodedString(xorChars("")));
    public static final String STATUS_OPTION_7 = Messages.get(toDecodedString(xorChars("")));
    public static final String STATUS_OPTION_6 = Messages.get(toDecodedString(xorChars("")));
    public static final String STATUS_OPTION_5 = Messages.get(toDecodedString(xorChars("")));

    public static final String TYPE_OPTION_3 = Messages.get(toDecodedString(xorChars("")));
    public static final String TYPE_OPTION_1 = Messages.get(toDecodedString(xorChars("")));
    public static final String TYPE_OPTION_2 = Messages.get(toDecodedString(xorChars("")));
    public static final String TYPE_OPTION_4 = Messages.get(toDecodedString(xorChars("")));

    public static final String PLACEHOLDER_1 = Messages.get(toDecodedString(xorChars("")));
    public static final String PLACEHOLDER_2 = Messages.get(toDecodedString(xorChars("")));
    public static final String PLACEHOLDER_3 = Messages.get(toDecodedString(xorChars("")));

    public static final String LEVEL_OPTION_1 = Messages.get(toDecodedString(xorChars("")));

    /**
     * Flag checked at several places; a non-zero value alters the control flow.
     */
    public static int flagValue = 0;

    /**
     * Fallback list used by setCriterion whenever it gets null; build seeds it with a single
     * IS_ANY_VALUE criterion.
     */
    LinkedList<Criterion> selectedCriteria = null;
    /**
     * Cleared by reset.
     */
    FilterPreset selectedFilter = null;
    /**
     * Returned by the isVisible override, and when false build adds ten more date options to the
     * date box.
     */
    private boolean visibleFlag = false;
    /**
     * Date box index of the last applied choice, restored when a date dialog is cancelled so the
     * box does not show an option that was never applied.
     */
    private int lastDateIndex = 0;

    /**
     * Leaves filterSource null, so onChanged will never refill the level box for a toolbar built
     * this way.
     */
    public FilterToolBar(String name, FilterCallback callback, boolean visibleFlag) {
        super(name);
        this.visibleFlag = visibleFlag;
        build(callback);
    }

    /**
     * Forces visibleFlag to true, so only the shorter list of date options is built.
     */
    public FilterToolBar(String name, FilterCallback callback, DataSource filterSource) {
        super(name);
        visibleFlag = true;
        this.filterSource = filterSource;
        build(callback);
    }

    /**
     * Reports the flag given at construction rather than Swing's own visibility state.
     */
    @Override
    public boolean isVisible() {
        return this.visibleFlag;
    }

    /**
     * Stores the string form of list, or of selectedCriteria when list is null, in the field's
     * slot of values. Outside setFilter it then rebuilds currentFilter from values, keeping its
     * name.
     */
    private void setCriterion(FilterField field, LinkedList<Criterion> list) {
        if (null == list) {
            list = selectedCriteria;
        }


        /* Converts to string representation and puts into criteria keeper */
        values.set(field.ordinal(), SPVFrame.getSchedule().criteriaToString(list));

        /*
         * Criteria board is not updated when criteria are set during applying filter.
         */
        if ( applyingFilter == false) {
            /* Alters currently set filter to adjust to these changes */
            currentFilter = new Filter(currentFilter.getName(), values);
            // The command and the callback are skipped while the frame is not ready or the
            // application is busy; values and currentFilter are still updated in that case.
            if (SPVFrame.isReady() && !AppState.isBusy()) {
                SPVFrame.execute(new FilterChangeCommand(Workspace.getInstance().getCurrent().currentView(),
                        new Filter(currentFilter.getName(), values)));

                callback.filterChanged(false, this);
            }
        }
    }

    /**
     * Must run once per instance, as both constructors do. It registers for events, creates values
     * before the initial Filter that wraps it, builds and adds the boxes in toolbar order, and
     * attaches listeners last.
     */
    public void build(FilterCallback callback) {
        ListenerRegistry.getInstance().addListener(this);
        this.callback = callback;
        setFloatable(false);
        add(new JLabel(Messages.get(TEXTS[4])));
        addSeparator();

        escapeAction = new FilterToolBarSupport(this);

        /* Initialize current filter */
        values = new ArrayList<String>(FilterField.values().length);
        // values must hold all five defaults before new Filter wraps it and before any
        // setCriterion call indexes it.
        resetValues();
        currentFilter = new Filter("", values);

        Vector<String> statusItems = new Vector<String>();

        statusItems.addElement(STATUS_ANY);
        statusItems.addElement(STATUS_OPTION_1);
        statusItems.addElement(STATUS_OPTION_2);
        statusItems.addElement(STATUS_OPTION_3);
        statusItems.addElement(STATUS_OPTION_4);
        statusItems.addElement(STATUS_OPTION_5);
        statusItems.addElement(STATUS_OPTION_6);
        statusItems.addElement(STATUS_OPTION_7);

        statusBox = new JComboBox(statusItems);
        // JToolBar lays out with BoxLayout, which stretches children up to their maximum size, so
        // capping at the preferred size keeps the box from filling the bar.
        statusBox.setMaximumSize(statusBox.getPreferredSize());

        add(statusBox);
        addSeparator();

        Vector<String> typeItems = new Vector<String>();
        typeItems.addElement(TYPE_ANY);
        typeItems.addElement(TYPE_OPTION_1);
        typeItems.addElement(TYPE_OPTION_2);
        typeItems.addElement(TYPE_OPTION_3);
        typeItems.addElement(TYPE_OPTION_4);

        typeBox = new JComboBox(typeItems);
        typeBox.setMaximumSize(typeBox.getPreferredSize());

        add(typeBox);
        addSeparator();

        Vector<String> dateItems = new Vector<String>();
        dateItems.addElement(DATE_ANY);

        dateItems.addElement(DATE_DAY_CUSTOM);
        dateItems.addElement(DATE_PERIOD_CUSTOM);

        dateItems.addElement(DATE_WEEK_TYPE2);
        dateItems.addElement(DATE_WEEK_TYPE3);

        dateItems.addElement(DATE_MONTH_TYPE2);
        dateItems.addElement(DATE_MONTH_TYPE3);

        dateItems.addElement(DATE_SINGLE);
        dateItems.addElement(DATE_PRESET_1);
        dateItems.addElement(DATE_PRESET_2);
        dateItems.addElement(DATE_PRESET_3);
        dateItems.addElement(DATE_PRESET_4);
        dateItems.addElement(DATE_PRESET_5);

        /*
         * Further date options are offered only when visibleFlag is not set.
         */
        if (visibleFlag == false) {
            // These entries come after the fixed ones, so indexes saved in lastDateIndex for the
            // first thirteen options are the same whichever list was built.
            dateItems.addElement(DATE_DAY_TYPE2);
            dateItems.addElement(DATE_DAY_TYPE3);
            dateItems.addElement(DATE_QUARTER_TYPE2);
            dateItems.addElement(DATE_QUARTER_TYPE3);
            dateItems.addElement(DATE_YEAR_TYPE2);
            dateItems.addElement(DATE_YEAR_TYPE3);
            dateItems.addElement(DATE_WEEK_CUSTOM);
            dateItems.addElement(DATE_MONTH_CUSTOM);
            dateItems.addElement(DATE_QUARTER_CUSTOM);
            dateItems.addElement(DATE_YEAR_CUSTOM);
        }

        dateBox = new JComboBox(dateItems);
        dateBox.setMaximumSize(dateBox.getPreferredSize());

        add(dateBox);
        addSeparator();

        // Created before any listener is attached, so a null list passed to setCriterion always
        // has a fallback.
        selectedCriteria = new LinkedList<Criterion>();
        selectedCriteria.add(new Criterion(0, Condition.IS_ANY_VALUE, null, null, true));

        Vector<String> levelItems = new Vector<String>();
        levelItems.addElement(LEVEL_ANY);
        levelItems.addElement(LEVEL_OPTION_1);

        levelBox = new JComboBox(levelItems);
        levelBox.setMaximumSize(new Dimension((int)levelBox.getPreferredSize().getWidth(), (int)levelBox.getPreferredSize().getHeight()));

        add(levelBox);
        addSeparator();

        Vector<String> resourceItems = new Vector<String>();
        resourceItems.addElement(RESOURCE_ANY);

        resourceBox = new JComboBox(resourceItems);
        // Fixed at 200 pixels wide because the box now holds only the "any" entry; fillResources
        // later adds names of any length without widening it.
        resourceBox.setMaximumSize(new Dimension(200, (int)resourceBox.getPreferredSize().getHeight()));

        add(resourceBox);
        addSeparator();

        // Listeners are attached only after every box has been filled, so building the items fires
        // none of them.
        statusBox.addActionListener(new StatusBoxListener(this, STATUS_ANY));
        typeBox.addActionListener(new TypeBoxListener(this, TYPE_ANY));
        dateBox.addActionListener(new DateBoxListener(this, DATE_ANY));

        // The level and resource actions go through the bind helpers, which remove any earlier
        // instance before adding a new one.
        bindLevelListener();
        bindResourceListener();

        if (FilterToolBar.flagValue != 0) {
            // Toggles the frame's flag once for each build while flagValue is non-zero.
            SPVFrame.flipFlag = !SPVFrame.flipFlag;
        }
    }

    /**
     * Swaps in a fresh LevelBoxAction, detaching the previous one first, so the level box always
     * has exactly one such action from this toolbar.
     */
    @SuppressWarnings("unchecked")
    private void bindLevelListener() {
        if(levelListener != null) {
            levelBox.removeActionListener(levelListener);
        }

        levelListener = new LevelBoxAction(this);

        levelBox.addActionListener(levelListener);
    }

    @SuppressWarnings("unchecked")
    private void bindResourceListener() {
        if(resourceListener != null) {
            resourceBox.removeActionListener(resourceListener);
        }

        resourceListener = new ResourceBoxAction(this);

        resourceBox.addActionListener(resourceListener);
    }

    /**
     * Logs at level 10 when scaling is blocked and returns the blocked state so callers can stop
     * early.
     */
    private boolean reportIfBlocked() {
        if (ScaleUtil.isBlocked()) {
            ErrorLog.log(10, TEXTS[2]);
        }

        return ScaleUtil.isBlocked();
    }

    /**
     * Turns a date option into criteria and stores them through setCriterion under
     * FilterField.DATE. An empty option means the date box's current item. A non-null c replaces
     * today as the reference date and sets externalDate, which makes the custom options build
     * IntervalCriteria instead of CurrentIntervalCriteria.
     */
    public void applyDatePreset(String option, GregorianCalendar c) {
        // An empty option lets callers reapply whatever the date box already shows.
        option = (option.equals("")) ? (String) dateBox.getSelectedItem() : option;

        GregorianCalendar today = new GregorianCalendar();
        boolean externalDate = false;
        // With no calendar given, today is the current time and externalDate stays false.
        if (c == null) {
            today.setTimeInMillis(System.currentTimeMillis());
            if (FilterToolBar.flagValue != 0) {
                today.setTimeInMillis(c.getTimeInMillis());
                externalDate = true;
            }
        } else {
            today.setTimeInMillis(c.getTimeInMillis());
            externalDate = true;
        }

        /*
         * Converts a calendar date to a range of dates Presets will be applied
         * depending on current selection. Obtains a span in days, weeks etc.
         */

        // Calculates the first and the last second of the day
        GregorianCalendar b1 = (GregorianCalendar) today.clone();
        // Day span: b1 is the aligned start of today, and e1 is that point plus one day minus one
        // second, so the span holds every second of a single day.
        Calendars.align(b1, false);
        GregorianCalendar e1 = (GregorianCalendar) b1.clone();
        Calendars.align(e1, false);
        e1.add(Calendar.DAY_OF_YEAR, 1); // To point at the next day's zero hour
        e1.add(Calendar.SECOND, -1); // to point at 1 second before

        // Calculates the first and the last second of the week
        today.setFirstDayOfWeek(SPVFrame.getSchedule().getFirstDayOfWeek());
        int todayWeekDay = today.get(Calendar.DAY_OF_WEEK);
        // Days since the schedule's first weekday, kept in 0..6 by adding 7 before the modulo.
        // With Monday (2) as the first day and Thursday (5) as today, (5-2+7)%7=3, so b2 moves
        // back three days; with today on Sunday (1) it is (1-2+7)%7=6.
        int diff = (todayWeekDay - today.getFirstDayOfWeek() + 7) % 7;
        GregorianCalendar b2 = (GregorianCalendar) today.clone();
        b2.add(Calendar.DAY_OF_MONTH, -diff);
        Calendars.align(b2, false);
        GregorianCalendar e2 = (GregorianCalendar) b2.clone();
        e2.add(Calendar.DAY_OF_MONTH, 7);
        e2.add(Calendar.SECOND, -1); // to point at 1 second before

        // Calculates the first and the last second of the month
        GregorianCalendar b3 = (GregorianCalendar) today.clone();
        // Month span: from the start aligned by align(..., true) to one month later minus one
        // second, so month lengths and leap years come from GregorianCalendar.
        Calendars.align(b3, true);
        GregorianCalendar e3 = (GregorianCalendar) b3.clone();
        e3.add(Calendar.MONTH, 1); // To point at 0 secs of the next month
        e3.add(Calendar.SECOND, -1); // to point at 1 second before

        // Quarter starting date
        int thisQuarter = Calendars.quarterOf(today.get(Calendar.MONTH));
        GregorianCalendar b4 = (GregorianCalendar) today.clone();
        // Calendar months start at 0, so 3*q-3 sends q=1 to month 0 and q=2 to month 3; the span
        // is then three months minus one second.
        b4.set(Calendar.MONTH, 3 * thisQuarter - 3);
        Calendars.align(b4, true);
        GregorianCalendar e4 = (GregorianCalendar) b4.clone();
        e4.add(Calendar.MONTH, 3); // To point at 0 secs of the next quarter
        e4.add(Calendar.SECOND, -1); // to point at 1 second before

        // Calculates a one-year span starting with the current month
        GregorianCalendar b5 = (GregorianCalendar) today.clone();
        Calendars.align(b5, true);
        // ERA 1 is GregorianCalendar.AD, so b5 is pinned to the AD era before the one-year span is
        // added.
        b5.set(Calendar.ERA, 1);
        GregorianCalendar e5 = (GregorianCalendar) b5.clone();
        // One year from the aligned start, minus one second; for a start in March this ends on the
        // last second of the following February.
        e5.add(Calendar.YEAR, 1);
        e5.add(Calendar.SECOND, -1);

        LinkedList<Criterion> criteria = null;
        // obtaining applicable interval...
        if ( option.equals(DATE_ANY) && FilterToolBar.flagValue == 0) {
            // Clearing the date falls back to selectedCriteria because criteria is still null;
            // this branch is skipped when flagValue is non-zero, and control goes on down the
            // chain.
            lastDateIndex = (dateBox.getSelectedIndex());
            setCriterion(FilterField.DATE, criteria);
            return;
        }
        else if ( option.equals(DATE_PERIOD_CUSTOM)) {
            // Modal dialog; a result of 1 means the user confirmed, and any other result restores
            // the previous date selection and applies nothing.
            DateIntervalEditor.showDialog(SPVFrame.frame);

            if (DateIntervalEditor.getResult() != 1) {
                dateBox.setSelectedIndex(lastDateIndex);
                return;
            } else {
                criteria = com.brabeza.IntervalCriteria.create(
                        DateIntervalEditor.getStartDate(), DateIntervalEditor.getEndDate());
            }
        } else if (option.equals(DATE_DAY_TYPE2)) {
            criteria = com.brabeza.DateRangeCriteria.create(2,
                    b1.getTime(), e1.getTime());
        } else if (option.equals(DATE_WEEK_TYPE2)) {
            criteria = com.brabeza.DateRangeCriteria.create(2,
                    b2.getTime(), e2.getTime());
        } else if (option.equals(DATE_MONTH_TYPE2)) {
            criteria = com.brabeza.DateRangeCriteria.create(2,
                    b3.getTime(), e3.getTime());
        } else if (option.equals(DATE_QUARTER_TYPE2)) {
            criteria = com.brabeza.DateRangeCriteria.create(2,
                    b4.getTime(), e4.getTime());
        } else if (option.equals(DATE_YEAR_TYPE2)) {
            criteria = com.brabeza.DateRangeCriteria.create(2,
                    b5.getTime(), e5.getTime());
        } else if (option.equals(DATE_DAY_TYPE3)) {
            criteria = com.brabeza.DateRangeCriteria.create(3,
                    b1.getTime(), e1.getTime());
        } else if (option.equals(DATE_WEEK_TYPE3)) {
            criteria = com.brabeza.DateRangeCriteria.create(3,
                    b2.getTime(), e2.getTime());
        } else if (option.equals(DATE_MONTH_TYPE3)) {
            criteria = com.brabeza.DateRangeCriteria.create(3,
                    b3.getTime(), e3.getTime());
        } else if (option.equals(DATE_QUARTER_TYPE3)) {
            criteria = com.brabeza.DateRangeCriteria.create(3,
                    b4.getTime(), e4.getTime());
        } else if (option.equals(DATE_YEAR_TYPE3)) {
            criteria = com.brabeza.DateRangeCriteria.create(3,
                    b5.getTime(), e5.getTime());
        } else if (option.equals(DATE_DAY_CUSTOM)) {
            // A date given by the caller gives a fixed interval; without one,
            // CurrentIntervalCriteria is built from the same bounds. The week, month, quarter and
            // year custom branches below follow the same rule with their own spans.
            Date bd = b1.getTime();
            Date ed = e1.getTime();

            if(externalDate) criteria = com.brabeza.IntervalCriteria.create(bd, ed);
            else criteria = com.brabeza.CurrentIntervalCriteria.create(bd, ed);
        } else if (option.equals(DATE_WEEK_CUSTOM)) {
            Date bd = b2.getTime();
            Date ed = e2.getTime();

            if(externalDate) criteria = com.brabeza.IntervalCriteria.create(bd, ed);
            else criteria = com.brabeza.CurrentIntervalCriteria.create(bd, ed);
        } else if (option.equals(DATE_MONTH_CUSTOM)) {
            Date bd = b3.getTime();
            Date ed = e3.getTime();

            if(externalDate) criteria = com.brabeza.IntervalCriteria.create(bd, ed);
            else criteria = com.brabeza.CurrentIntervalCriteria.create(bd, ed);
        } else if (option.equals(DATE_QUARTER_CUSTOM)) {
            Date bd = b4.getTime();
            Date ed = e4.getTime();

            if(externalDate) criteria = com.brabeza.IntervalCriteria.create(bd, ed);
            else criteria = com.brabeza.CurrentIntervalCriteria.create(bd, ed);
        } else if (option.equals(DATE_YEAR_CUSTOM)) {
            Date bd = b5.getTime();
            Date ed = e5.getTime();

            if(externalDate) criteria = com.brabeza.IntervalCriteria.create(bd, ed);
            else criteria = com.brabeza.CurrentIntervalCriteria.create(bd, ed);
        } else if (option.equals(DATE_SINGLE)) {
            // Uses the same restore-on-cancel rule as the custom period, with a result of 1
            // meaning confirmed.
            DateEditor.showDialog(SPVFrame.frame, FieldKind.DATE);

            if (DateEditor.getResult() != 1) {
                dateBox.setSelectedIndex(lastDateIndex);
                return;
            } else {
                Date obtainedDate = DateEditor.getDate();
                // A confirmed dialog with no date leaves criteria null, so setCriterion falls back
                // to selectedCriteria.
                if (obtainedDate != null) {
                    criteria = com.brabeza.SingleDateCriteria.create(obtainedDate);
                }
            }
        } else if (option.equals(DATE_PERIOD)) {
            // A result other than 1 here does not reset the date box; criteria stays null and the
            // fallback list is stored.
            DateIntervalEditor.showDialog(SPVFrame.frame);

            if (DateIntervalEditor.getResult() == 1) {
                criteria = com.brabeza.PeriodCriteria.create(
                        DateIntervalEditor.getStartDate(), DateIntervalEditor.getEndDate());
            }
        } else if (option.equals(DATE_PRESET_1)) {
            // The preset criteria take no dates; build does not put DATE_PRESET_6 or DATE_PERIOD
            // in the date box, so those two are matched when passed in as option.
            criteria = com.brabeza.FirstPresetCriteria.create();
        } else if (option.equals(DATE_PRESET_2)) {
            criteria = com.brabeza.SecondPresetCriteria.create();
        } else if (option.equals(DATE_PRESET_3)) {
            criteria = com.brabeza.ThirdPresetCriteria.create();
        } else if (option.equals(DATE_PRESET_4)) {
            criteria = com.brabeza.FourthPresetCriteria.create();
        } else if (option.equals(DATE_PRESET_5)) {
            criteria = com.brabeza.FifthPresetCriteria.create();
        } else if (option.equals(DATE_PRESET_6)) {
            criteria = com.brabeza.SixthPresetCriteria.create();
        }
        // Recorded before storing, so a later cancelled dialog returns the box to this choice; an
        // option that matches no branch also ends here with criteria null.
        lastDateIndex = (dateBox.getSelectedIndex());
        setCriterion(FilterField.DATE, criteria);
    }

    public JComboBox getDateBox() {
        return dateBox;
    }

    public JComboBox getLevelBox() {
        return levelBox;
    }

    public JComboBox getResourceBox() {
        return resourceBox;
    }

    public JComboBox getStatusBox() {
        return statusBox;
    }

    public JComboBox getTypeBox() {
        return typeBox;
    }

    /**
     * Sets each child component first, then the toolbar itself; with a non-zero flagValue it
     * returns after the first child, leaving the rest and the toolbar unchanged.
     */
    @Override
    public void setEnabled(boolean newValue) {
        for (Component c : getComponents()) {
            c.setEnabled(newValue);

            if (FilterToolBar.flagValue != 0) {
                return;
            }
        }
        super.setEnabled(newValue);
    }

    /**
     * Returns each box to index 0, its "any" entry, and clears selectedFilter; values is changed
     * only through whatever the box listeners do on those selection changes.
     */
    public void reset() {
        statusBox.setSelectedIndex(0);
        typeBox.setSelectedIndex(0);
        dateBox.setSelectedIndex(0);
        levelBox.setSelectedIndex(0);
        resourceBox.setSelectedIndex(0);
        selectedFilter = null;
    }

    /**
     * Returns current filter settings
     *
     * @return instance of ArrayList with values for FilterField.STATUS,
     *         TYPE, DATE, LEVEL and RESOURCE.
     */
    public ArrayList<String> getFilterValues() {
        return values;
    }

    /**
     * Parses selection string and composes applicable list of
     * filtering criteria instance
     *
     * @param selection
     *            string describing selection
     * @return instance of LinkedList containing filter conditions
     */
    private LinkedList<Criterion> parseSelection(
            String selection) {
        // Maps a resource box entry back to criteria: entries built by fillResources as prefix
        // plus position name become PositionCriteria with the prefix removed, and every other
        // entry is taken as a category name for ResourceCriteria.
        LinkedList<Criterion> criteria;
        String resPrefix = Messages.get(TEXTS[1])+ " ";

        // The prefix includes the trailing space that fillResources adds, so substring leaves
        // exactly the position name.
        if(selection.startsWith(resPrefix)) {
            criteria = com.brabeza.PositionCriteria.create(
                    selection.substring(resPrefix.length()), SPVFrame.getSchedule());
        }
        else {
            criteria = com.brabeza.ResourceCriteria.create(selection);
        }

        return criteria;
    }

    /**
     * Returns the current filter of this toolbar.
     *
     * @return instance of Filter class describing
     *         filter made within a filter toolbar.
     */
    public Filter getFilter() {
        return currentFilter;
    }

    /**
     * Adds in slot order status, type, date, level, resource, which is the order getFilterValues
     * documents and the order setCriterion and setFilter use to index by ordinal.
     */
    private void resetValues() {
        values.clear();
        values.add(STATUS_ANY);
        values.add(TYPE_ANY);
        values.add(DATE_ANY);
        values.add(LEVEL_ANY);
        values.add(RESOURCE_ANY);
    }

    /**
     * Sets current filter and fills combo boxes by respective components
     * from specified Filter instance. Does nothing while the filter lock is set.
     *
     * @param filter
     *            an instance of class containing filter values.
     */
    public void setFilter(Filter filter) {
        // While the lock is held the call is ignored, so neither the boxes nor currentFilter
        // change.
        if (FilterLock.isLocked()) return;

        currentFilter = filter;
        // Selecting items below may fire the box listeners; this flag makes any resulting
        // setCriterion call update only values.
        applyingFilter = true;

        // A description containing the TEXTS[0] message resets the given filter itself to a blank
        // name and default values, since currentFilter is the same object.
        if (currentFilter.getDescription().contains(Messages.get(TEXTS[0]))) {
            currentFilter.setName("");
            resetValues();
            currentFilter.setValues(values);
        }

        // Default filters reset every box by index and leave values as they were.
        if (filter.isDefault()) {
            getStatusBox().setSelectedIndex(0);
            getTypeBox().setSelectedIndex(0);
            getDateBox().setSelectedIndex(0);
            getLevelBox().setSelectedIndex(0);
            getResourceBox().setSelectedIndex(0);
        }

        else {
            ArrayList<String> v = filter.getValues();

            // setSelectedItem on a non-editable JComboBox ignores an item that is not in its list,
            // so a stored value with no matching entry leaves that box as it was.
            getStatusBox().setSelectedItem(v.get(FilterField.STATUS.ordinal()));
            getTypeBox().setSelectedItem(v.get(FilterField.TYPE.ordinal()));
            getDateBox().setSelectedItem(v.get(FilterField.DATE.ordinal()));
            getLevelBox().setSelectedItem(v.get(FilterField.LEVEL.ordinal()));
            getResourceBox().setSelectedItem(v.get(FilterField.RESOURCE.ordinal()));

            // values is emptied and refilled in place, so it remains the same list object other
            // code already holds.
            values.clear();
            values.addAll(v);
        }
        applyingFilter = false;
    }

    /**
     * Writes the string form of selectedCriteria into all five slots of values.
     */
    public void refreshValues() {
        Schedule project = SPVFrame.getSchedule();

        values.set(FilterField.STATUS.ordinal(), project.criteriaToString(selectedCriteria));
        values.set(FilterField.TYPE.ordinal(), project.criteriaToString(selectedCriteria));
        values.set(FilterField.DATE.ordinal(), project.criteriaToString(selectedCriteria));
        values.set(FilterField.LEVEL.ordinal(), project.criteriaToString(selectedCriteria));
        values.set(FilterField.RESOURCE.ordinal(), project.criteriaToString(selectedCriteria));
    }

    /**
     * Refills the level box up to the given level and the resource box
     * from the current schedule.
     *
     * @param maxLevel highest level offered in the level box
     */
    public void setMaxLevel(int maxLevel) {
        fillLevels(maxLevel);
        fillResources();
    }

    /**
     * Rebuilds the level box as the two fixed entries plus "1".."maxLevel"; maxLevel 3 gives five
     * items, and a maxLevel of 0 or less leaves just the two fixed ones.
     */
    private void fillLevels(int maxLevel) {
        JComboBox comboBox = getLevelBox();
        comboBox.removeAllItems();
        comboBox.addItem(LEVEL_ANY);
        comboBox.addItem(LEVEL_OPTION_1);

        for (int i = 1; i <= maxLevel; i++) {
            comboBox.addItem(String.valueOf(i));
            if (FilterToolBar.flagValue != 0) {
                break;
            }
        }
    }

    /**
     * Refills the resource box with the "any" entry, then the sorted non-empty category names,
     * then each position with the prefix, in the order the schedule returns them.
     */
    private void fillResources() {
        LinkedList<Category> list;
        try {
            list = SPVFrame.getSchedule().getCategories();
        }
        catch (OutOfMemoryError err) {
            throw err;
        }
        catch (Exception e) {
            ErrorLog.error(TEXTS[3]);
            return;
        }

        LinkedList<String> resources = new LinkedList<String>();
        for (Category category : list) {
            String str = category.getName();
            if (str != null && str.length() > 0) {
                resources.add(str);
            }
            if (FilterToolBar.flagValue != 0) {
                break;
            }
        }
        // Natural String order, which is case-sensitive, so uppercase names sort before lowercase
        // ones.
        Collections.sort(resources);

        JComboBox comboBox = getResourceBox();
        comboBox.removeAllItems();
        comboBox.addItem(RESOURCE_ANY);
        for (String resourceName : resources) {
            comboBox.addItem(resourceName);
            if (FilterToolBar.flagValue != 0) {
                break;
            }
        }

        // Must match the prefix parseSelection strips, including the space, or position entries
        // would be read as category names.
        String resPrefix = Messages.get(TEXTS[1]) + " ";

        for (String position : SPVFrame.getSchedule().getPositions()) {
            comboBox.addItem(resPrefix + position);
            if (FilterToolBar.flagValue != 0) {
                break;
            }
        }
    }

    /**
     * Both bracketing events of the schedule listener are accepted and ignored.
     */
    public void onBegin() {
    }

    public void onEnd() {
    }

    /**
     * Refills levels only when groups were removed and a filterSource exists, trying to keep the
     * current level selected.
     */
    public void onChanged(Group newGroup,
            List<Group> removedGroups) {
        if (removedGroups != null && removedGroups.size() > 0) {
            silentUpdate = true;
            if (filterSource != null) {
                Object level = levelBox.getSelectedItem();
                fillLevels(filterSource.getMaxLevel());
                // If the old level is gone, for example "4" after the maximum drops to 3,
                // setSelectedItem ignores it and the box stays on LEVEL_ANY, the first item added
                // by fillLevels.
                levelBox.setSelectedItem(level);
            }
            silentUpdate = false;
        }
    }

    /**
     * A non-empty category list triggers a full resource refill; the previous resource selection
     * is not restored, so the box ends on RESOURCE_ANY.
     */
    public void onUpdate(List<Category> catList) {
        if (catList != null && catList.size() > 0) {
            silentUpdate = true;
            fillResources();
            silentUpdate = false;
        }
    }

    /*
     * Accessors used by the combo box listeners.
     */
    static FilterCallback callbackOf(FilterToolBar toolBar) {
        // Package-level accessors through which the combo box listener classes reach private state
        // and methods of this toolbar.
        return toolBar.callback;
    }

    static boolean checkBlocked(FilterToolBar toolBar) {
        return toolBar.reportIfBlocked();
    }

    static void applyCriterion(FilterToolBar toolBar, FilterField field, LinkedList<Criterion> list) {
        toolBar.setCriterion(field, list);
    }

    static JComboBox statusBoxOf(FilterToolBar toolBar) {
        return toolBar.statusBox;
    }

    static JComboBox dateBoxOf(FilterToolBar toolBar) {
        return toolBar.dateBox;
    }

    static JComboBox levelBoxOf(FilterToolBar toolBar) {
        return toolBar.levelBox;
    }

    static JComboBox resourceBoxOf(FilterToolBar toolBar) {
        return toolBar.resourceBox;
    }

    /**
     * Lets a listener tell a programmatic refill from a user choice.
     */
    static boolean isSilentUpdate(FilterToolBar toolBar) {
        return toolBar.silentUpdate;
    }

    static LinkedList<Criterion> parseSelectionOf(FilterToolBar toolBar, String selection) {
        return toolBar.parseSelection(selection);
    }

    /**
     * Returns the array untouched for any length other than one, and XORs a single character with
     * a fixed mask. The loop body runs once, because after the length test its condition can never
     * hold.
     */
    private static char[] xorChars(String text) {
        char[] chars = text.toCharArray();
        int length;
        do {
            length = chars.length;
            if (length != 1) {
                return chars;
            }
        } while (length == 0);
        chars[0] ^= 0x1c;
        return chars;
    }

    /**
     * XORs each character in place with one of five keys chosen by index modulo 5, so applying it
     * twice gives back the input. Returns the interned result.
     */
    private static String toDecodedString(char[] chars) {
        int length = chars.length;
        int index = 0;
        while (index < length) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 100;
                    break;
                case 1:
                    key = 21;
                    break;
                case 2:
                    key = 80;
                    break;
                case 3:
                    key = 52;
                    break;
                default:
                    key = 28;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        return new String(chars).intern();
    }
}
