/*
 * Tests the dialogs opened from the main window's menu and the parts they read. It covers the
 * preference storage, the date format samples, the schedule's table values and the icon lookup.
 * The preference and format tests put the stored settings back in finally blocks, so later tests
 * start from the defaults.
 */
package com.brabeza.spv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;

import org.junit.Test;

import com.brabeza.Schedule;

/** The options, icon picker and choice dialogs opened from the menu, and the parts they rest on. */
public class DialogsTest {

    /** Each menu item runs its dialog up to the blank BorderLayout constraint, and there only. */
    @Test
    public void menuOpensEachDialogUpToItsBlankConstraint() throws Exception {
        SPVFrame frame = Fixture.open(Fixture.schedule());
        // Set to a non-zero value so the final check can show that opening the options dialog
        // reset it to 0.
        OptionsDialog.result = 2;
        String[][] stops = {{"Options", "OptionsDialog.selectTab"}, {"Annotation", "IconPickerDialog.buildLayout"},
            {"Choice", "ChoiceDialog.buildUi"}};
        for (String[] stop : stops) {
            // Each click must end in IllegalArgumentException; the stack trace tells which dialog
            // method was running when it stopped.
            try {
                menuItem(frame, stop[0]).doClick();
                fail(stop[0] + " passed its blank constraint");
            } catch (IllegalArgumentException e) {
                assertTrue(e.getMessage(), e.getMessage().endsWith("unknown constraint: "));
                assertEquals(stop[0], stop[1], firstOwnFrame(e));
            }
        }
        // These checks show what each dialog had already done before it stopped. Choice carries
        // the index 1 that the frame passes to ChoiceDialog.showDialog.
        assertEquals(0, OptionsDialog.result);
        assertEquals(IconPickerDialog.getIcons().length, IconPickerDialog.getIconCombo().getItemCount());
        assertTrue(IconPickerDialog.getIcons().length > 0);
        assertEquals(1, ChoiceDialog.index);
    }

    private static JMenuItem menuItem(SPVFrame frame, String command) {
        for (int i = 0; i < frame.getJMenuBar().getMenu(0).getItemCount(); i++) {
            JMenuItem item = frame.getJMenuBar().getMenu(0).getItem(i);
            if (command.equals(item.getActionCommand())) {
                return item;
            }
        }
        throw new AssertionError("no menu item " + command);
    }

    /**
     * Walks the stack from the throwing frame outward and stops at the first class under
     * com.brabeza. For example, com.brabeza.spv.OptionsDialog in selectTab gives
     * "OptionsDialog.selectTab"; it returns null when no such frame exists.
     */
    private static String firstOwnFrame(Throwable e) {
        for (StackTraceElement element : e.getStackTrace()) {
            if (element.getClassName().startsWith("com.brabeza")) {
                String name = element.getClassName();
                return name.substring(name.lastIndexOf('.') + 1) + "." + element.getMethodName();
            }
        }
        return null;
    }

    @Test
    public void preferenceIsStoredUnderItsNameUntilReset() {
        try {
            Preferences.size().setValue(42);
            // The value is stored as its string under the key "size" in the user node of the
            // package, read directly through java.util.prefs.
            assertEquals("42", java.util.prefs.Preferences.userNodeForPackage(Preferences.class).get("size", null));
            assertEquals(Integer.valueOf(42), Preferences.size().getValue());
            assertTrue(!Preferences.size().isDefault());
            Preferences.size().reset();
            assertEquals(Integer.valueOf(10), Preferences.size().getValue());
            assertTrue(Preferences.size().isDefault());
        } finally {
            // Removes the stored value even if an assertion failed, so other tests see the default
            // of 10.
            Preferences.size().reset();
        }
    }

    /** The samples the format box offers are the patterns formatAt saves, in order and with the separator set. */
    @Test
    public void sampleFormatsFollowFormatAtAndTheSeparator() {
        Date date = Fixture.day(3, 0);
        // Each pair is a format code and the first sample it should give with "-" as separator:
        // the empty code puts month first, "d" puts day first and "y" puts year first.
        String[][] firsts = {{"", "12-03-2025"}, {"d", "03-12-2025"}, {"y", "2025-12-03"}};
        try {
            Preferences.dateSeparator().setValue("-");
            for (String[] first : firsts) {
                Vector samples = DateFormats.sampleFormats(date, first[0]);
                assertEquals(first[1], samples.get(0));
                for (int i = 0; i < samples.size(); i++) {
                    assertEquals(new SimpleDateFormat(DateFormats.formatAt(i, first[0])).format(date), samples.get(i));
                }
                // The pattern index wraps around, so the index one past the last sample gives the
                // first pattern again.
                assertEquals(DateFormats.formatAt(0, first[0]), DateFormats.formatAt(samples.size(), first[0]));
            }
            // Storing the second pattern as the chosen format must make the format box select
            // index 1.
            Preferences.dateFormat().setValue(DateFormats.formatAt(1, Preferences.formatCode().getValue()));
            assertEquals(1, DateFormats.selectedIndex());
        } finally {
            Preferences.dateSeparator().reset();
            Preferences.dateFormat().reset();
        }
    }

    /** What ChoiceDialog.populateChoices reads: a row per tariff and the column's distinct values. */
    @Test
    public void scheduleGivesItsRowsAndDistinctColumnValues() {
        Schedule schedule = Fixture.schedule();
        assertEquals(3, schedule.getRowCount());
        TreeSet<Object> names = new TreeSet<Object>();
        for (int row = 0; row < schedule.getRowCount(); row++) {
            names.add(schedule.getValueAt(row, 1));
        }
        // The TreeSet drops duplicate names and sorts them, so the three rows hold exactly the two
        // names Ann and Bob.
        assertEquals(Arrays.asList("Ann", "Bob"), Arrays.asList(names.toArray()));
        assertEquals(Fixture.day(5, 16), schedule.getValueAt(1, 3));
        assertEquals("Middle", schedule.getValueAt(1, 6));
        assertEquals(3, schedule.getValueAt(2, 4));
    }

    @Test
    public void iconForAndRendererGiveTheIconOfEachName() {
        ImageIcon first = IconPickerDialog.iconFor("");
        ImageIcon[] icons = IconPickerDialog.getIcons();
        assertSame(icons[0], first);
        assertNull(IconPickerDialog.iconFor("no such icon"));
        JComboBox combo = IconPickerDialog.getIconCombo();
        JList list = new JList();
        // The renderer picks the icon by index, not by the value, which is blank here. The index
        // -1 of the box's own field falls back to the selected item's icon.
        JLabel item = (JLabel) combo.getRenderer().getListCellRendererComponent(list, "", 5, false, false);
        assertSame(icons[5], item.getIcon());
        JLabel field = (JLabel) combo.getRenderer().getListCellRendererComponent(list, null, -1, false, false);
        assertSame(icons[combo.getSelectedIndex()], field.getIcon());
    }
}
