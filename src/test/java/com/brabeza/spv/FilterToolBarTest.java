/*
 * Drives the filter toolbar of a freshly opened main window through its combo boxes and checks
 * what each choice writes into the current view's filter. It also checks the window title, the
 * refusal on a blocked schedule, locked filters and reset. choose runs each selection on the event
 * thread and waits for it, so every assertion sees the listeners' result. slot reads one stored
 * filter string straight from SPVFrame.frame, which Fixture.open replaces on every call, so each
 * test opens its own window first.
 */
package com.brabeza.spv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.LinkedList;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.Test;

import com.brabeza.Condition;
import com.brabeza.Criterion;
import com.brabeza.PositionCriteria;
import com.brabeza.ResourceCriteria;
import com.brabeza.Schedule;

public class FilterToolBarTest {
    /**
     * invokeAndWait returns only after setSelectedItem and the action listeners it fires have run
     * on the event thread, so the next assertion cannot read a filter that is still changing.
     */
    private static void choose(final JComboBox box, final Object item) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                box.setSelectedItem(item);
            }
        });
    }

    private static String slot(FilterField field) {
        // Indexes the view's value list by the enum ordinal, so these tests hold only while the
        // FilterField constants and the stored values share one order.
        return SPVFrame.frame.currentView().getFilter().getValues().get(field.ordinal());
    }

    private static Object[] items(JComboBox box) {
        // Copies the box's model in display order so whole lists can be compared with
        // assertEquals.
        Object[] items = new Object[box.getItemCount()];
        for (int i = 0; i < items.length; i++) {
            items[i] = box.getItemAt(i);
        }
        return items;
    }

    @Test
    public void turnsEachChoiceIntoTheCriteriaOfTheCurrentView() throws Exception {
        Schedule schedule = Fixture.schedule();
        SPVFrame frame = Fixture.open(schedule);
        FilterToolBar toolBar = frame.toolBar;
        // the resource and position items start after the blank "any" item, positions after a blank prefix
        assertEquals(Arrays.asList("", "Ann", "Bob", " Dev", " QA"), Arrays.asList(items(toolBar.getResourceBox())));
        assertEquals(Arrays.asList("", "", "1", "2", "3"), Arrays.asList(items(toolBar.getLevelBox())));

        choose(toolBar.getResourceBox(), "Bob");
        // A plain category name is expected to store the schedule's text form of a resource
        // criterion for that name.
        assertEquals(schedule.criteriaToString(ResourceCriteria.create("Bob")), slot(FilterField.RESOURCE));
        // The window title must carry the same filter text, so a choice that skipped the title
        // update fails here.
        assertTrue(frame.getTitle().contains(slot(FilterField.RESOURCE)));

        // The leading space marks a position rather than a person, so this selects position
        // criteria for "Dev".
        choose(toolBar.getResourceBox(), " Dev");
        assertEquals(schedule.criteriaToString(PositionCriteria.create("Dev", schedule)), slot(FilterField.RESOURCE));
        // In the fixture only Ann has the position Dev, so the position filter comes out as the
        // single criterion "1 EQUALS Ann".
        assertEquals("1 EQUALS Ann", slot(FilterField.RESOURCE));

        choose(toolBar.getLevelBox(), "2");
        LinkedList<Criterion> level = new LinkedList<Criterion>();
        // The level slot is expected to hold exactly one criterion with the IS_AT_MOST condition
        // and the chosen level, 2.
        level.add(new Criterion(4, Condition.IS_AT_MOST, 2, null, true));
        assertEquals(schedule.criteriaToString(level), slot(FilterField.LEVEL));

        // the date options' texts are hidden and blank, so every option reads as "any date"
        toolBar.applyDatePreset("", new GregorianCalendar(2025, 11, 3));
        // Compared with whatever the toolbar recorded in selectedCriteria rather than a fixed
        // string, so this checks that the stored slot and the toolbar agree.
        assertEquals(schedule.criteriaToString(toolBar.selectedCriteria), slot(FilterField.DATE));

        toolBar.reset();
        for (JComboBox box : new JComboBox[] {toolBar.getStatusBox(), toolBar.getTypeBox(), toolBar.getDateBox(),
                toolBar.getLevelBox(), toolBar.getResourceBox()}) {
            // Index 0 is the blank first item of each box, so a reset leaves every box on "any".
            assertEquals(0, box.getSelectedIndex());
        }
    }

    @Test
    public void keepsTheFilterWhenLockedOrBlockedAndResetsOneMarkedDefault() throws Exception {
        // The second constructor argument makes this a blocked schedule; ScaleUtilTest shows
        // ScaleUtil.isBlocked turning true for one.
        Schedule blocked = new Schedule("Blocked", true);
        blocked.getCategories().add(Fixture.bob);
        FilterToolBar toolBar = Fixture.open(blocked).toolBar;
        // A copy, so the later comparison is against the values as they were and not against the
        // live list.
        ArrayList<String> before = new ArrayList<String>(toolBar.getFilterValues());
        // Cleared first so that a level of 10 afterwards can only come from the refused choice.
        ErrorLog.lastLevel = 0;
        choose(toolBar.getResourceBox(), "Bob");
        assertEquals(before, toolBar.getFilterValues());
        // The choice is refused: the filter values stay as they were and a level-10 entry is
        // logged.
        assertEquals(10, ErrorLog.lastLevel);

        Filter custom = new Filter("Mine", new ArrayList<String>(Arrays.asList("a", "b", "c", "d", "e")));
        // While the lock is set, setFilter must not adopt the given object; the lock is lifted
        // right after so the next call goes through.
        FilterLock.setLocked(true);
        toolBar.setFilter(custom);
        FilterLock.setLocked(false);
        assertNotSame(custom, toolBar.getFilter());

        // a blank hidden marker stands in every description: the filter is reset to "any"
        toolBar.setFilter(custom);
        // Unlocked, the very same instance is kept, but it is renamed to blank, marked default and
        // given back the unfiltered values.
        assertEquals(custom, toolBar.getFilter());
        assertEquals("", custom.getName());
        assertTrue(custom.isDefault());
        assertEquals(before, toolBar.getFilterValues());
    }
}
