/*
 * Drives the schedule edit panel of an opened window through its fields and buttons, then checks
 * ScheduleBuilder creating, repeating and removing entries. Components are found by type with a
 * depth-first walk, so "first" and "last" depend on the panel's layout order. Outcomes are read
 * from the schedule's tariff list, RateTables and ErrorLog's last level and message.
 */
package com.brabeza.spv;

import static com.brabeza.spv.Fixture.ann;
import static com.brabeza.spv.Fixture.day;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

import com.brabeza.Duration;
import com.brabeza.Group;
import com.brabeza.Schedule;
import com.brabeza.Tariff;
import com.brabeza.TimeUnit;

public class ScheduleEditPanelTest {
    private ScheduleEditPanel panel;

    /**
     * Pre-order depth-first walk over every nested container that appends each match to found, so
     * matches come in layout order.
     */
    private <T extends Component> List<T> find(Container container, Class<T> type, List<T> found) {
        for (Component c : container.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                find((Container) c, type, found);
            }
        }
        return found;
    }

    private <T extends Component> T first(Class<T> type) {
        // Throws IndexOutOfBoundsException when the panel holds no component of that type.
        return find(panel, type, new ArrayList<T>()).get(0);
    }

    /**
     * Clicks on the event thread and waits, so the panel has reacted before the next step.
     */
    private void click(final AbstractButton button) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                button.doClick();
            }
        });
    }

    /** Fills the new-entry form and saves it; the save button comes last. */
    private void saveNew(String date, String amount) throws Exception {
        first(DateField.class).setText(date);
        first(NumberField.class).setText(amount);
        click(first(JRadioButton.class));
        List<JButton> buttons = find(panel, JButton.class, new ArrayList<JButton>());
        click(buttons.get(buttons.size() - 1));
    }

    @Test
    public void savesANewEntryOfTheOwnerAndReportsWhatIsMissing() throws Exception {
        // Resets the date settings so the date text below is read in the default format.
        Preferences.dateFormat().reset();
        Preferences.dateSeparator().reset();
        Schedule schedule = Fixture.schedule();
        SPVFrame frame = Fixture.open(schedule);
        panel = find(frame.getContentPane(), ScheduleEditPanel.class, new ArrayList<ScheduleEditPanel>()).get(0);
        // The fixture's first tariff: Top group, Ann.
        Tariff half = schedule.tariffs().getFirst();

        // mode 0: the first radio and save show the form of a new entry
        click(first(JRadioButton.class));
        List<JButton> buttons = find(panel, JButton.class, new ArrayList<JButton>());
        click(buttons.get(buttons.size() - 1));
        // After this there is exactly one date field, the one in the new-entry form.
        assertEquals(1, find(panel, DateField.class, new ArrayList<DateField>()).size());

        saveNew("", "3");
        // A missing date is reported at level 20.
        assertEquals(20, ErrorLog.lastLevel);
        saveNew("12/08/2025", "");
        assertEquals(30, ErrorLog.lastLevel);
        // A missing amount is reported at level 30, and neither failed save adds a tariff.
        assertEquals(3, schedule.tariffs().size());

        // the units' texts are hidden and blank, so the unit box reads as its first unit, minutes:
        // 180 minutes from the 8th make a new entry of the owner's group and category
        saveNew("12/08/2025", "180");
        // 180 minutes is 3 hours; the save logs "1 added" at level 10.
        assertEquals(10, ErrorLog.lastLevel);
        assertTrue(ErrorLog.lastMessage.endsWith("1 added"));
        Tariff added = schedule.tariffs().getLast();
        assertEquals(half.group(), added.group());
        // No other fixture tariff of Ann's runs on the 8th, so her category sum is exactly the new
        // 3 hours.
        assertEquals(3.0, RateTables.sumByCategory(ann, day(8, 0), 0).amount(), 1e-6);
        // After a save the form closes, leaving no date field.
        assertEquals(0, find(panel, DateField.class, new ArrayList<DateField>()).size());
    }

    @Test
    public void buildsRepeatsAndRemovesEntriesAndNamesEachProblem() throws Exception {
        Schedule schedule = new Schedule("Builder", false);
        schedule.getCategories().add(ann);
        Group group = new Group("Group", null);
        Fixture.open(schedule);

        ScheduleBuilder builder = new ScheduleBuilder();
        // generate returns the list of problems; with no group there is one.
        assertEquals(1, builder.generate(null).size());
        builder.setFirstDate(day(1, 0));
        assertEquals(1, builder.generate(group).size());
        // A first date alone still gives one problem and adds nothing.
        assertTrue(schedule.tariffs().isEmpty());

        // new, up to an end date: all of Ann's working time, Monday 8:00 to Tuesday 16:00
        builder = new ScheduleBuilder();
        builder.setStartDate(day(1, 0));
        builder.setEndDate(day(2, 16));
        // An empty list means the entry was made.
        assertTrue(builder.generate(group).isEmpty());
        Tariff entry = schedule.tariffs().getFirst();
        // Ann works 8 hours a day, so Monday plus Tuesday gives 16 hours.
        assertEquals(16.0, entry.duration().convert(TimeUnit.HOURS).amount(), 1e-6);

        // repeat twice back to back: Tuesday 16:00 to Thursday 16:00 to Monday 16:00
        builder = new ScheduleBuilder();
        builder.setFirstDate(day(1, 12));
        builder.setCount(2);
        assertTrue(builder.generate(group).isEmpty());
        assertEquals(day(4, 16), schedule.tariffs().get(2).startDate());
        // The second repeat runs from Thursday 16:00 to Monday 16:00: Friday's 8 hours plus
        // Monday's 8 make the same 16 working hours.
        assertEquals(day(8, 16), schedule.tariffs().get(2).endDate());

        // repeat once, a working day later
        builder = new ScheduleBuilder();
        builder.setFirstDate(day(1, 12));
        builder.setRepeatInterval(new Duration(1, TimeUnit.DAYS));
        assertTrue(builder.generate(group).isEmpty());
        // The new entry is expected to start on Monday at 16:00.
        assertEquals(day(1, 16), schedule.tariffs().getLast().startDate());

        // remove what starts within two working days from Monday 12:00; none starts in a later span
        builder = new ScheduleBuilder();
        builder.setFirstDate(day(1, 12));
        builder.setStepInterval(new Duration(2, TimeUnit.DAYS));
        assertTrue(builder.generate(group).isEmpty());
        // Four entries existed; the removal leaves 2 and reports "2 removed".
        assertEquals(2, schedule.tariffs().size());
        assertEquals("2 removed", builder.getSummary());
        builder.setFirstDate(day(9, 0));
        // From the 9th there is nothing to remove, so one problem comes back.
        assertEquals(1, builder.generate(group).size());
    }
}
