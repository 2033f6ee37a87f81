/*
 * Exercises ScaleUtil and related helpers, watching ErrorLog's last level and message as the
 * outcome of each call. The export tests click Export in the menu and answer its save dialog from
 * the test thread, then poll until the log shows the write finished. Other tests change os.name
 * and the Preferences keys for the licence location; clearLog runs before each test and restore
 * after it, so no test sees another's state.
 */
package com.brabeza.spv;

import static org.junit.Assert.*;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.brabeza.Schedule;

/** The jobs of ScaleUtil behind the licence check: export, paths, names, the check itself, shown indices. */
public class ScaleUtilTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The user node for the Preferences class's package; restore removes the three keys the tests
     * write to it.
     */
    private final java.util.prefs.Preferences node = java.util.prefs.Preferences.userNodeForPackage(Preferences.class);
    /**
     * Captured before any test runs, because verifyOn overwrites the system property.
     */
    private final String osName = System.getProperty("os.name");

    @Before
    public void clearLog() {
        ErrorLog.lastLevel = 0;
        ErrorLog.lastMessage = null;
    }

    @After
    public void restore() {
        System.setProperty("os.name", osName);
        for (String key : new String[] {"lastDirectory", "directoryRoot", "directoryName"}) {
            node.remove(key);
        }
    }

    /** Chooses the file in the save dialog that the menu's Export opens. */
    private void exportFromMenu(final File selected) throws Exception {
        Fixture.open(Fixture.schedule());
        // invokeLater, not invokeAndWait: the save dialog is modal, so the click would block its
        // caller until the dialog closed.
        SwingUtilities.invokeLater(() -> SPVFrame.frame.getJMenuBar().getMenu(0).getItem(3).doClick());
        // Polls up to 100 times at 100 ms, about ten seconds, for the dialog to appear.
        for (int i = 0; i < 100; i++) {
            for (Window window : Window.getWindows()) {
                // The save dialog is recognised by a JFileChooser as the first component of its
                // content pane.
                if (window.isShowing() && window instanceof JDialog
                        && ((JDialog) window).getContentPane().getComponent(0) instanceof JFileChooser) {
                    final JFileChooser chooser = (JFileChooser) ((JDialog) window).getContentPane().getComponent(0);
                    // Approving on the event thread closes the dialog and hands the selected file
                    // to the export code.
                    SwingUtilities.invokeAndWait(() -> {
                        chooser.setSelectedFile(selected);
                        chooser.approveSelection();
                    });
                    return;
                }
            }
            Thread.sleep(100);
        }
        fail("no save dialog");
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Returns when the condition holds or after about ten seconds without failing, so each
        // caller asserts afterwards.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
    }

    @Test
    public void exportWritesTheTariffsToAFileWithTheFiltersExtension() throws Exception {
        final File csv = new File(tmp.getRoot(), "plan.csv");
        // Selected without an extension; the export is expected to write plan.csv.
        exportFromMenu(new File(tmp.getRoot(), "plan"));
        // The log message that ends with the file's path marks the end of the background write.
        waitFor(() -> ErrorLog.lastMessage != null && ErrorLog.lastMessage.endsWith(csv.getPath()));
        List<String> lines = Files.readAllLines(csv.toPath());
        // One header line plus the fixture's three tariffs, in the order they were added.
        assertEquals(4, lines.size());
        assertTrue(lines.get(1).startsWith("Top,Ann,") && lines.get(2).startsWith("Middle,Bob,")
                && lines.get(3).startsWith("Low,Ann,"));
        assertEquals(new File(tmp.getRoot(), "plan").getPath(), Preferences.getInstance().getLastDirectory());
    }

    @Test
    public void exportToAMissingFolderLogsAnError() throws Exception {
        exportFromMenu(new File(tmp.getRoot(), "missing/plan"));
        waitFor(() -> ErrorLog.lastLevel == 30);
        assertEquals(30, ErrorLog.lastLevel);
        // The export must fail without creating the missing folder.
        assertFalse(new File(tmp.getRoot(), "missing").exists());
    }

    @Test
    public void theFilterAddsItsExtensionOnlyWhereItIsMissing() throws Exception {
        ExtensionFileFilter filter = new ExtensionFileFilter();
        // The match ignores case.
        assertTrue(filter.hasExtension("plan.CSV"));
        // Only the last extension counts.
        assertFalse(filter.hasExtension("plan.csv.txt"));
        // A bare "csv" with no dot before it is not an extension.
        assertFalse(filter.hasExtension("csv"));
        // Folders are accepted so the chooser can still move through them.
        assertTrue(filter.accept(tmp.getRoot()));
        assertFalse(filter.accept(tmp.newFile("plan.txt")));
    }

    @Test
    public void pathsLieUnderTheProgramsFolderWhichIsNoReadableFile() {
        String base = SPVFrame.getBaseDirectory();
        assertTrue(base.endsWith(File.separator) && new File(base).isDirectory());
        for (String path : new String[] {ScaleUtil.getConfigDirectory(), ScaleUtil.getDataDirectory(),
                ScaleUtil.getDataSubdirectory(), ScaleUtil.getSettingsPath(), ScaleUtil.getBackupPath(),
                ScaleUtil.getIndexPath(), ScaleUtil.getCachePath()}) {
            assertTrue(path, path.startsWith(base));
        }
        // the file names are hidden (blank), so each path is the existing folder itself
        assertFalse(ScaleUtil.canReadSettings() || ScaleUtil.canReadBackup() || ScaleUtil.canReadIndex()
                || ScaleUtil.canReadCache());
    }

    @Test
    public void namesAreEncodedAndAMistakenNameIsReported() {
        String encoded = ScaleUtil.encodeSpaces("My Plan");
        // Spaces are replaced; the exact encoding is left open, only that no space remains.
        assertTrue(encoded, encoded.startsWith("My") && encoded.endsWith("Plan") && !encoded.contains(" "));
        assertEquals("plan", ScaleUtil.encodeSpaces("plan"));
        assertTrue(ScaleUtil.isValidName("plan"));
        assertEquals(0, ErrorLog.lastLevel);
        // An embedded NUL character makes the name invalid and is logged at level 20.
        assertFalse(ScaleUtil.isValidName("pl\0an"));
        assertEquals(20, ErrorLog.lastLevel);
    }

    private boolean verifyOn(String os, String path, String suffix) {
        // verifyFormat is expected to read os.name on every call, so changing the property
        // switches the rule.
        System.setProperty("os.name", os);
        return ScaleUtil.verifyFormat(path, suffix);
    }

    @Test
    public void aNameIsCheckedByTheRuleOfTheSystem() {
        // On Linux "<" is allowed, but the suffix must match.
        assertTrue(verifyOn("Linux", "a<b.csv", ".csv"));
        assertFalse(verifyOn("Linux", "a.txt", ".csv"));
        assertFalse(verifyOn("Mac OS X", "a.txt", ".csv"));
        // On Windows a different extension passes, but "<" or a ":" after the drive does not.
        assertTrue(verifyOn("Windows 10", "C:\\a.txt", ".csv"));
        assertFalse(verifyOn("Windows 10", "C:\\a<b", ""));
        assertFalse(verifyOn("Windows 10", "C:\\a:b", ""));
        assertTrue(verifyOn("SunOS", "a<b", ".csv"));
        assertFalse(verifyOn("FreeBSD", "a\0b", ""));
        // A system that none of the branches recognise rejects every name.
        assertFalse(verifyOn("Plan 9", "a", ""));
    }

    private void licenceAt(File file) {
        // With a blank name, the licence is looked for at exactly the given path.
        node.put("directoryRoot", file.getPath());
        node.put("directoryName", "");
    }

    @Test
    public void theLicenceCheckRefusesAMissingAndAnExistingFile() throws Exception {
        licenceAt(tmp.newFolder("licence"));
        // A folder cannot be read as a file, so the check logs level 30 and refuses.
        assertFalse(ScaleUtil.checkDataFile(false, 1, true));
        assertEquals(30, ErrorLog.lastLevel);
        assertEquals("The licence file cannot be read.", ErrorLog.lastMessage);

        File licence = tmp.newFile("licence.txt");
        Files.write(licence.toPath(), "key".getBytes());
        licenceAt(licence);
        // A readable file whose content is not accepted gets a separate message.
        assertFalse(ScaleUtil.checkDataFile(false, 1, true));
        assertEquals(30, ErrorLog.lastLevel);
        assertEquals("The licence is not valid.", ErrorLog.lastMessage);
    }

    @Test
    public void theLicenceCheckRefusesWhenDisabledAndIsSilentWhenNotReporting() throws Exception {
        // A first argument of true disables the check, and it refuses with its own message.
        assertFalse(ScaleUtil.checkDataFile(true, 1, true));
        assertEquals("The licence check is disabled.", ErrorLog.lastMessage);

        ErrorLog.lastLevel = 0;
        licenceAt(tmp.newFile("licence.txt"));
        // With the last argument false, a refusal logs nothing at level 30.
        assertFalse(ScaleUtil.checkDataFile(false, 1, false));
        assertTrue(ErrorLog.lastLevel < 30);
    }

    @Test
    public void theOpenedSchedulesSettingsHideItsIndices() throws Exception {
        Schedule schedule = Fixture.schedule();
        // Index 2 is hidden before opening, so the opened schedule's settings must carry it.
        schedule.getHiddenIndices().add(2);
        Fixture.open(schedule);
        assertFalse(ScaleUtil.isIndexVisible(2));
        assertTrue(ScaleUtil.isIndexVisible(1));
    }

    @Test
    public void settingsTakeTheSchedulesBlockAndNoScheduleShowsAll() {
        Schedule blocked = new Schedule("Blocked", true);
        blocked.getHiddenIndices().add(2);
        // A fresh instance changes state that the static isBlocked reads afterwards.
        new ScaleUtil().applySettings(blocked);
        assertTrue(ScaleUtil.isBlocked());
        // With no schedule the block is lifted and no index stays hidden.
        new ScaleUtil().applySettings(null);
        assertFalse(ScaleUtil.isBlocked());
        assertTrue(ScaleUtil.isIndexVisible(2));
    }
}
