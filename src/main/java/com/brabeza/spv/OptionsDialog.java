/*
 * Shows a modal options dialog that lets the user edit stored preferences across four categories
 * and writes them back when OK is pressed. The dialog keeps working copies of the preferences in
 * static fields. show() fills them through loadSettings, which can also use the open schedule's
 * format info. It then builds the single shared instance on first use, pushes the values into the
 * widgets with updateFields, and blocks until the dialog is hidden. The category list swaps the
 * visible panel through selectTab, Reset restores defaults through resetTab, and OK validates the
 * widgets and stores them through saveSettings. Every widget and value is static, so the build
 * methods must run before any method that reads or writes a widget.
 */
package com.brabeza.spv;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.brabeza.FormatInfo;
import com.brabeza.Schedule;

/**
 * User Options dialog.
 */
public class OptionsDialog extends JDialog implements ActionListener, ListSelectionListener {
    /**
     * Single dialog built on the first show() and reused afterwards; because all widgets and
     * values are static, every later show works on the same components.
     */
    private static OptionsDialog instance = null;
    /**
     * Its row index is the tab number used by selectTab, resetTab and currentTab; it is created in
     * buildLayout, so it is null until the first show().
     */
    private static JList categoryList = null;

    // 0 while the dialog is showing, 1 after OK, 2 after cancel
    public static int result = 2;

    /**
     * Button texts double as their action commands (see createButton), so actionPerformed
     * identifies each button by comparing against these same constants.
     */
    private static final String cancelCommand = StringDecoder.decode(decodeChars(scrambleChars("")));
    private static final String okCommand = StringDecoder.decode(decodeChars(scrambleChars("")));
    private static final String resetCommand = StringDecoder.decode(decodeChars(scrambleChars("")));
    /**
     * Captions for the icon label on the appearance tab; buildAppearancePanel picks one from the
     * current choice, and the getLabelOption accessors expose them.
     */
    private static final String labelOptionOne = StringDecoder.decode(decodeChars(scrambleChars("")));
    private static final String labelOptionTwo = StringDecoder.decode(decodeChars(scrambleChars("")));
    private static final String labelOptionThree = StringDecoder.decode(decodeChars(scrambleChars("")));

    /**
     * Panel currently attached to the content pane; selectTab removes it before adding the next
     * one, so only one tab panel is attached at a time.
     */
    private static JPanel currentPanel = null;
    /**
     * One panel per category in list order 0 to 3, each built once in buildPanels.
     */
    private static BasePanel panelGeneral = null;
    private static BasePanel panelAppearance = null;
    private static BasePanel panelFormat = null;
    private static BasePanel panelSecurity = null;

    /**
     * The security tab is split into a label column and a field column; updatePasswordField adds
     * and removes the password row in both columns together so the label stays beside its field.
     */
    private static BasePanel securityLeftPanel = null;
    private static BasePanel securityRightPanel = null;
    private static BasePanel securityPanel = null;

    /**
     * Index of the visible category, 0 to 3; a reset answered with No acts on this tab only.
     */
    private static int currentTab = 0;

    /**
     * Created once by the build methods; updateFields writes into these widgets and saveSettings
     * reads from them, so both need the dialog to be built first.
     */
    private static NumberField sizeField = null;
    private static JRadioButton firstModeRadio = null;
    private static JRadioButton secondModeRadio = null;
    private static NumberField countField = null;
    private static JComboBox unitCombo = null;
    private static ButtonGroup modeGroup = null;
    private static JCheckBox alwaysEditCheck = null;
    private static JComboBox styleCombo = null;
    private static JCheckBox showFormatsCheck = null;
    private static JLabel iconLabel = null;
    private static JRadioButton choiceOneRadio = null;
    private static JRadioButton choiceTwoRadio = null;
    private static JRadioButton choiceThreeRadio = null;
    private static JRadioButton choiceFourRadio = null;
    private static ButtonGroup choiceGroup = null;
    private static JComboBox separatorCombo = null;
    private static JComboBox dateFormatCombo = null;
    private static JRadioButton formatFirstRadio = null;
    private static JRadioButton formatSecondRadio = null;
    private static JRadioButton formatThirdRadio = null;
    private static ButtonGroup formatGroup = null;
    private static JCheckBox lockCheck = null;
    private static JCheckBox customCheck = null;
    private static JCheckBox folderCheck = null;
    private static TextFieldBinding userField = null;
    private static TextFieldBinding hostField = null;
    private static TextFieldBinding portField = null;
    private static JPasswordField passwordField = null;
    private static JCheckBox usePasswordCheck = null;
    private static JLabel passwordLabel = null;

    /**
     * Fixed size exposed to other classes through getDefaultSize.
     */
    private static final Dimension defaultSize = new Dimension(180, 20);
    /**
     * Working copies of the preferences: loadSettings fills them, the build methods and
     * updateFields display them, and saveSettings refills them from the widgets before writing
     * them back.
     */
    private static String modeValue;
    private static int sizeValue;
    private static int countValue;
    /**
     * Count for the second unit choice; saveSettings writes the count field into countValue or
     * secondCount depending on the unit combo, and the other one keeps its loaded value.
     */
    private static int secondCount;
    private static String styleValue;
    private static boolean showFormats;
    private static boolean alwaysEdit;
    private static String choiceValue;
    private static boolean customLayout;
    private static boolean folderOption;
    private static String formatValue;
    private static String formatCode;
    private static String separatorValue;
    private static boolean lockFormat;
    private static String userValue;
    private static String hostValue;
    private static int portValue;
    private static String passwordValue;

    /**
     * Set when the dialog is opened on the security tab; saveSettings then requires a non-default
     * user name of at least six characters and a host of at least three. Cancel, OK, Reset and a
     * title-bar close all clear it.
     */
    private static boolean requirePassword = false;
    /**
     * Radio labels for the three format orders; loadSettings, saveSettings and updateDateFormats
     * translate them to the stored codes strings[0], strings[1] and strings[2].
     */
    private static final String formatKeyFirst = StringDecoder.decode(decodeChars(scrambleChars("")));

    private static final String formatKeySecond = StringDecoder.decode(decodeChars(scrambleChars("")));

    private static final String formatKeyThird = StringDecoder.decode(decodeChars(scrambleChars("")));

    /**
     * Indexed table of text used throughout the class. Some entries go through
     * StringDecoder.decode before display and others are stored or compared as they are, so an
     * entry is identified by its index and the order must not change.
     */
    private static final String[] strings = {decodeChars(scrambleChars("")), decodeChars(scrambleChars("")),
        decodeChars(scrambleChars("")), decodeChars(scrambleChars("")), decodeChars(scrambleChars("")),
        decodeChars(scrambleChars("")), decodeChars(scrambleChars("")), decodeChars(scrambleChars("")),
        decodeChars(scrambleChars("")), decodeChars(scrambleChars("")),
        decodeChars(scrambleChars("")), decodeChars(scrambleChars("")),
        decodeChars(scrambleChars("")), decodeChars(scrambleChars("")),
        decodeChars(scrambleChars("")), decodeChars(scrambleChars("")), decodeChars(scrambleChars("")),
        decodeChars(scrambleChars("")), decodeChars(scrambleChars("")),
        decodeChars(scrambleChars("")),
        decodeChars(scrambleChars("")), decodeChars(scrambleChars("")), decodeChars(scrambleChars("")),
        decodeChars(scrambleChars("")), decodeChars(scrambleChars("")),
        decodeChars(scrambleChars("")),
        decodeChars(scrambleChars("")), decodeChars(scrambleChars("")),
        decodeChars(scrambleChars("")), decodeChars(scrambleChars("")), decodeChars(scrambleChars("")),
        decodeChars(scrambleChars("")),
        decodeChars(scrambleChars("")),
        decodeChars(scrambleChars("")),
        decodeChars(scrambleChars("")),
        decodeChars(scrambleChars("")),
        decodeChars(scrambleChars("")),
        decodeChars(scrambleChars("")),
        decodeChars(scrambleChars("")),
        decodeChars(scrambleChars("")), decodeChars(scrambleChars("")),
        decodeChars(scrambleChars("")),
        decodeChars(scrambleChars("")),
        decodeChars(scrambleChars("")),
        decodeChars(scrambleChars("")), decodeChars(scrambleChars("")),
        decodeChars(scrambleChars("")),
        decodeChars(scrambleChars("")), decodeChars(scrambleChars("")),
        decodeChars(scrambleChars(""))};

    /**
     * Show the options dialog and focus on the general settings.
     */
    public static boolean show(Frame parent) {
        // Tab 0 is the general category.
        return show(parent, 0);
    }

    /**
     * Show the options dialog on a specific tab.
     *
     * @param parent The parent frame.
     * @param tab    The tab to view (0 to 3).
     */
    public static boolean show(Frame parent, int tab) {
        // Already showing
        if (OptionsDialog.result == 0) {
            // A second call made while the modal dialog is up returns at once, without reloading
            // or rebuilding anything.
            return true;
        }

        // Values must be loaded before the dialog is built, because the build methods seed the
        // widgets from the static fields.
        if (!OptionsDialog.loadSettings()) {
            OptionsDialog.result = 2;
            return false;
        }

        // Marked as open before showing, so a nested call returns early and the check after
        // setVisible can tell a title-bar close from a button.
        OptionsDialog.result = 0;
        // On first use the constructor builds every panel and fills the widgets itself; on later
        // uses only the existing widgets are refreshed from the newly loaded values.
        if (null == OptionsDialog.instance) {
            OptionsDialog.instance = new OptionsDialog(parent);

            if (BuildFlags.BUILD_ENTERPRISE) {
                OptionsDialog.updateFields();
            }
        } else {
            OptionsDialog.updateFields();
        }

        // Opening on the security tab turns on the required-field check in saveSettings.
        if (3 == tab) {
            OptionsDialog.requirePassword = true;
        }

        OptionsDialog.instance.selectTab(tab);
        OptionsDialog.instance.setLocationRelativeTo(parent);
        // Remembered before showing, because the separator combo writes to this preference while
        // the dialog is open.
        String separator = Preferences.dateSeparator().getValue();
        // The dialog is modal, so this call blocks until a button handler or the title bar hides
        // it.
        OptionsDialog.instance.setVisible(true);

        // Closed from the title bar: cancelled
        if (OptionsDialog.result == 0) {
            OptionsDialog.requirePassword = false;
            OptionsDialog.result = 2;
        }
        // The separator box stores its choice at once: unless OK saved it, put the old one back
        if (OptionsDialog.result != 1) {
            Preferences.dateSeparator().setValue(separator);
        }
        // true means the dialog was shown, whichever way it was closed; callers read result for
        // the outcome.
        return true;
    }

    /**
     * Build the dialog and all panels.
     */
    private OptionsDialog(Frame parent) {
        // The third argument makes the dialog modal, which show() relies on to wait for the user.
        super(parent, StringDecoder.decode(OptionsDialog.strings[49]), true);

        buildLayout();
    }

    /**
     * Load the dialog settings.
     */
    private static boolean loadSettings() {
        // In every switch and labelled block below, this build flag decides whether a matched case
        // stops or continues into the following ones.
        boolean compile = BuildFlags.BUILD_ENTERPRISE;

        // General options
        OptionsDialog.modeValue = Preferences.mode().getValue();
        OptionsDialog.sizeValue = Preferences.size().getValue();
        OptionsDialog.countValue = Preferences.count().getValue();
        OptionsDialog.secondCount = Preferences.secondCount().getValue();

        OptionsDialog.styleValue = Preferences.style().getValue();
        OptionsDialog.showFormats = Preferences.flagA().getValue();
        OptionsDialog.alwaysEdit = Preferences.flagB().getValue();

        // Choice options
        OptionsDialog.choiceValue = Preferences.choice().getValue();
        OptionsDialog.customLayout = Preferences.flagC().getValue();
        OptionsDialog.folderOption = Preferences.flagD().getValue();

        // lockFormat decides where the date settings come from: the open schedule's format info
        // when the flag is set and that info exists, otherwise the saved preferences.
        OptionsDialog.lockFormat = Preferences.enabled().getValue();

        // Get current schedule
        Schedule schedule = SPVFrame.getSchedule();

        // Get format info
        if (OptionsDialog.lockFormat && (null != schedule) && (null != schedule.getFormatInfo())) {
            FormatInfo formatInfo = schedule.getFormatInfo();

            String currentKey = null;
            // Get the format code
            switch (FormatMap.ordinalMap[formatInfo.getFormatFirst().ordinal()]) {
                case 1:
                    currentKey = OptionsDialog.formatKeyFirst;
                    OptionsDialog.formatCode = OptionsDialog.strings[0];
                    if (!compile) break;

                case 2:
                    currentKey = OptionsDialog.formatKeySecond;
                    OptionsDialog.formatCode = OptionsDialog.strings[1];
                    if (!compile) break;

                default:
                    currentKey = OptionsDialog.formatKeyThird;
                    OptionsDialog.formatCode = OptionsDialog.strings[2];
            }

            // Get the format index
            int i = formatInfo.getValue();
            // The schedule stores a position, and formatAt turns it into the format string for the
            // chosen key.
            formatValue = DateFormats.formatAt(i, currentKey);

            // Get the date separator
            separatorValue = formatInfo.getDateSeparator();
            // With the build flag on, the values just taken from the schedule are replaced by the
            // saved preferences.
            if (compile) {
                OptionsDialog.formatValue = Preferences.dateFormat().getValue();
                OptionsDialog.separatorValue = Preferences.dateSeparator().getValue();
                OptionsDialog.formatCode = Preferences.formatCode().getValue();
            }
        } else {
            // No lock, no open schedule or no format info: all three date values come from
            // preferences.
            OptionsDialog.formatValue = Preferences.dateFormat().getValue();
            OptionsDialog.separatorValue = Preferences.dateSeparator().getValue();
            OptionsDialog.formatCode = Preferences.formatCode().getValue();
        }

        // Security options
        OptionsDialog.userValue = Preferences.userName().getValue();
        OptionsDialog.hostValue = Preferences.hostName().getValue();
        OptionsDialog.portValue = Preferences.port().getValue();
        OptionsDialog.passwordValue = Preferences.password().getValue();

        // Rebuilds the date format list for the current order. It returns at once while the combo
        // is still null, as on the first show() before the widgets exist.
        OptionsDialog.updateDateFormats();
        return true;
    }

    /**
     * Save current settings.
     */
    private static boolean saveSettings() {
        // Reads the widgets into the working fields in the order security, general, appearance,
        // format, then writes everything. A failed check returns false before any preference is
        // written, which keeps the dialog open.
        boolean compile = BuildFlags.BUILD_ENTERPRISE;

        // User and host are copied before validation, so a failed save still leaves them changed
        // in memory but not in preferences.
        OptionsDialog.userValue = OptionsDialog.userField.getText();
        OptionsDialog.hostValue = OptionsDialog.hostField.getText();
        try {
            // A non-numeric port, for example an empty field, reports error 20 and aborts the
            // save.
            OptionsDialog.portValue = Integer.parseInt(OptionsDialog.portField.getText());
        } catch (NumberFormatException ex) {
            ErrorLog.report(20, OptionsDialog.strings[5]);
            return false;
        }

        // Check for required fields
        if (OptionsDialog.requirePassword && (OptionsDialog.userValue.equals(Preferences.userName().getDefaultValue()) || (OptionsDialog.userValue.length() < 6) || (OptionsDialog.hostValue.length() < 3))) {
            // Example: with the check on, a user name such as "admin" (five characters) or a host
            // such as "ab" fails and reports the same message as a bad port.
            ErrorLog.report(20, OptionsDialog.strings[5]);
            return false;
        }

        // The typed password is kept only when the checkbox is ticked; otherwise the preference's
        // default value is stored. With the build flag on, the default is stored in both cases.
        if (OptionsDialog.usePasswordCheck.isSelected()) {
            OptionsDialog.passwordValue = new String(OptionsDialog.passwordField.getPassword());
            if (compile) {
                OptionsDialog.passwordValue = Preferences.password().getDefaultValue();
            }
        } else {
            OptionsDialog.passwordValue = Preferences.password().getDefaultValue();
        }

        // General settings
        OptionsDialog.modeValue = OptionsDialog.modeGroup.getSelection().getActionCommand();
        // Only the second mode carries a count. The unit combo decides whether the count field
        // goes to countValue with mode code strings[7] or to secondCount with code strings[3], and
        // that code replaces the radio's command as the stored mode.
        if (OptionsDialog.modeValue.equals(StringDecoder.decode(OptionsDialog.strings[6]))) {
            String unitValue = (String) OptionsDialog.unitCombo.getSelectedItem();
            String countString = OptionsDialog.countField.getText();

            if (unitValue.equals(StringDecoder.decode(OptionsDialog.strings[4]))) {
                // An empty field counts as 1: "" gives 1 and "12" gives 12.
                OptionsDialog.countValue = countString.length() > 0 ? Integer.parseInt(countString) : 1;
                OptionsDialog.modeValue = OptionsDialog.strings[7];

                if (compile) {
                    OptionsDialog.secondCount = countString.length() > 0 ? Integer.parseInt(countString) : 1;
                    OptionsDialog.modeValue = OptionsDialog.strings[3];
                }
            } else {
                OptionsDialog.secondCount = countString.length() > 0 ? Integer.parseInt(countString) : 1;
                OptionsDialog.modeValue = OptionsDialog.strings[3];
            }
        }
        // Size also defaults to 1 when empty and is clamped to 1..100 further down.
        String sizeString = OptionsDialog.sizeField.getText();
        OptionsDialog.sizeValue = sizeString.length() > 0 ? Integer.parseInt(sizeString) : 1;
        OptionsDialog.styleValue = (String) OptionsDialog.styleCombo.getSelectedItem();
        OptionsDialog.showFormats = OptionsDialog.showFormatsCheck.isSelected();
        OptionsDialog.alwaysEdit = OptionsDialog.alwaysEditCheck.isSelected();

        // Appearance settings
        OptionsDialog.choiceValue = OptionsDialog.choiceGroup.getSelection().getActionCommand();
        OptionsDialog.customLayout = OptionsDialog.customCheck.isSelected();
        OptionsDialog.folderOption = OptionsDialog.folderCheck.isSelected();

        // Format settings
        OptionsDialog.formatCode = OptionsDialog.formatGroup.getSelection().getActionCommand();
        String formatKey = null;
        // Maps the selected radio's command back to a stored code: the first key to strings[0],
        // the second to strings[1] and anything else to strings[2]. With the build flag on a match
        // does not leave the block, so the later tests decide.
        selectKey:
        {
            if (OptionsDialog.formatCode.equals(OptionsDialog.formatKeyFirst)) {
                formatKey = OptionsDialog.strings[0];
                if (!compile) {
                    break selectKey;
                }
            }
            if (OptionsDialog.formatCode.equals(OptionsDialog.formatKeySecond)) {
                formatKey = OptionsDialog.strings[1];
                if (compile) {
                    formatKey = OptionsDialog.strings[2];
                }
            } else {
                formatKey = OptionsDialog.strings[2];
            }
        }
        // The format code is written here; the other preferences are written after the range
        // checks.
        Preferences.formatCode().setValue(formatKey);

        // Get the date format for the selected index
        int formatIndex = OptionsDialog.dateFormatCombo.getSelectedIndex();
        // formatAt maps the combo position to a format string for this key, so the index only has
        // meaning against the list updateDateFormats built for the same key.
        formatValue = DateFormats.formatAt(formatIndex, formatKey);

        // Get the date separator
        OptionsDialog.separatorValue = (String) OptionsDialog.separatorCombo.getSelectedItem();
        OptionsDialog.lockFormat = OptionsDialog.lockCheck.isSelected();

        // Ensure count and size values are within range
        if (OptionsDialog.sizeValue < 1) {
            OptionsDialog.sizeValue = 1;
        } else if (OptionsDialog.sizeValue > 100) {
            OptionsDialog.sizeValue = 100;
        }

        // Counts have only a lower bound: 0 or -5 become 1, and large values pass unchanged.
        OptionsDialog.countValue = (OptionsDialog.countValue < 1) ? 1 : OptionsDialog.countValue;
        OptionsDialog.secondCount = (OptionsDialog.secondCount < 1) ? 1 : OptionsDialog.secondCount;

        // Update preferences
        Preferences.mode().setValue(OptionsDialog.modeValue);
        Preferences.size().setValue(OptionsDialog.sizeValue);
        Preferences.count().setValue(OptionsDialog.countValue);
        Preferences.secondCount().setValue(OptionsDialog.secondCount);

        Preferences.style().setValue(OptionsDialog.styleValue);
        Preferences.flagA().setValue(OptionsDialog.showFormats);
        Preferences.flagB().setValue(OptionsDialog.alwaysEdit);

        Preferences.choice().setValue(OptionsDialog.choiceValue);
        Preferences.dateFormat().setValue(OptionsDialog.formatValue);
        Preferences.dateSeparator().setValue(OptionsDialog.separatorValue);
        Preferences.dateSeparator().setValue(OptionsDialog.separatorValue);

        Preferences.enabled().setValue(OptionsDialog.lockFormat);
        Preferences.flagC().setValue(OptionsDialog.customLayout);
        Preferences.flagD().setValue(OptionsDialog.folderOption);

        // Security options
        Preferences.userName().setValue(OptionsDialog.userValue);
        Preferences.hostName().setValue(OptionsDialog.hostValue);
        Preferences.port().setValue(OptionsDialog.portValue);
        Preferences.password().setValue(OptionsDialog.passwordValue);
        return true;
    }

    /**
     * Process ActionEvent.
     */
    public void actionPerformed(ActionEvent e) {
        boolean compile = BuildFlags.BUILD_ENTERPRISE;

        // The three buttons report their label constants. The customise checkbox reports its
        // label, because a button with no explicit action command reports its text.
        String action = e.getActionCommand();

        // Cancel leaves preferences untouched; show() then restores the separator because result
        // is not 1.
        if (action.equals(OptionsDialog.cancelCommand)) {
            OptionsDialog.requirePassword = false;

            // hide the dialog and return the cancelled result
            setVisible(false);

            // Setting result after hiding still reaches show(), because the blocked
            // setVisible(true) there returns only after this handler has finished.
            OptionsDialog.result = 2;
            // With the build flag off the handler stops here; with it on it goes on to the later
            // command tests.
            if (!compile) return;
        }

        if (action.equals(OptionsDialog.okCommand)) {
            // Save the current settings and set the result to OK.
            if (!saveSettings()) return;

            OptionsDialog.requirePassword = false;
            setVisible(false);
            // 1 tells show() not to restore the old separator.
            OptionsDialog.result = 1;
            if (!compile) return;
        }

        // resetTab resets the stored preferences and then reloads all working fields and widgets
        // from them, so unsaved edits on other tabs are replaced as well.
        if (action.equals(OptionsDialog.resetCommand)) {
            OptionsDialog.requirePassword = false;

            // Offer to reset all of the categories or only the displayed one
            int i = JOptionPane.showConfirmDialog(this, StringDecoder.decode(OptionsDialog.strings[38]) + StringDecoder.decode(OptionsDialog.strings[37]),
                    StringDecoder.decode(OptionsDialog.strings[36]), JOptionPane.YES_NO_CANCEL_OPTION);

            // Yes resets all four categories and No only the visible one; Cancel or closing the
            // prompt changes nothing.
            switch (i) {
                case JOptionPane.YES_OPTION:
                    resetTab(0);
                    resetTab(1);
                    resetTab(2);
                    resetTab(3);

                    // Revalidate and repaint so the visible panel shows the reloaded values.
                    OptionsDialog.currentPanel.revalidate();
                    OptionsDialog.currentPanel.repaint();

                    if (compile) {
                        resetTab(OptionsDialog.currentTab);
                        OptionsDialog.currentPanel.revalidate();
                        OptionsDialog.currentPanel.repaint();
                    }
                    break;

                case JOptionPane.NO_OPTION:
                    resetTab(OptionsDialog.currentTab);
                    OptionsDialog.currentPanel.revalidate();
                    OptionsDialog.currentPanel.repaint();
                    break;

                default:
            }
            if (!compile) return;
        }

        // Matches the customise checkbox, whose label was built from the same table entry.
        if (action.equals(StringDecoder.decode(OptionsDialog.strings[35]))) {
            // Update the enabled state of the choice radios
            setChoicesEnabled();

            // Ticking it reports strings[34] through ErrorLog with code 10; clearing it only
            // re-enables the choices.
            if (OptionsDialog.customCheck.isSelected()) {
                ErrorLog.report(10, OptionsDialog.strings[34]);
            }
        }
    }

    /**
     * Set the enabled/grayed state for the layout choices
     */
    private static void setChoicesEnabled() {
        // The four layout radios are grayed while the custom checkbox is ticked and enabled again
        // when it is cleared.
        boolean choices = !OptionsDialog.customCheck.isSelected();

        OptionsDialog.choiceOneRadio.setEnabled(choices);
        OptionsDialog.choiceTwoRadio.setEnabled(choices);
        OptionsDialog.choiceThreeRadio.setEnabled(choices);
        OptionsDialog.choiceFourRadio.setEnabled(choices);
    }

    /**
     * Select a tab.
     *
     * @param tab The index of tab to display (0 to 3).
     */
    private void selectTab(int tab) {
        boolean compile = BuildFlags.BUILD_ENTERPRISE;

        // The old panel is removed first so the panel slot holds only one panel.
        if (null != OptionsDialog.currentPanel) {
            getContentPane().remove(OptionsDialog.currentPanel);
        }

        OptionsDialog.currentTab = tab;
        // A value outside 0 to 3 keeps the previous panel, which is then added again. With the
        // build flag on, each case falls through to the security panel.
        switch (OptionsDialog.currentTab) {
            case 0:
                OptionsDialog.currentPanel = OptionsDialog.panelGeneral;
                if (!compile) break;

            case 1:
                OptionsDialog.currentPanel = OptionsDialog.panelAppearance;
                if (!compile) break;

            case 2:
                OptionsDialog.currentPanel = OptionsDialog.panelFormat;
                if (!compile) break;

            case 3:
                OptionsDialog.currentPanel = OptionsDialog.panelSecurity;
                break;

            default:
                break;
        }
        // Added under the same constraint, strings[24], that buildLayout uses for the panel slot.
        getContentPane().add(OptionsDialog.currentPanel, OptionsDialog.strings[24]);
        // Keeps the list in step when the tab is chosen in code. This fires valueChanged, which
        // calls selectTab again with the same index; there the list already has that index, so no
        // further event follows.
        OptionsDialog.categoryList.setSelectedIndex(OptionsDialog.currentTab);

        OptionsDialog.currentPanel.revalidate();
        OptionsDialog.currentPanel.repaint();
    }

    /**
     * Select the current tab when the list value changes.
     */
    public void valueChanged(ListSelectionEvent e) {
        // A cleared selection gives -1, which selectTab treats as out of range.
        selectTab(OptionsDialog.categoryList.getSelectedIndex());
    }

    /**
     * Reset a tab to it's default settings.
     *
     * @param tab The index of the tab to reset.
     */
    private void resetTab(int tab) {
        // Each case resets its category's preferences, then loadSettings and updateFields refresh
        // the working fields and every widget. With the build flag off each case returns after its
        // own category; with it on, a case continues into the later categories before reloading.
        boolean compile = BuildFlags.BUILD_ENTERPRISE;

        switch (tab) {
            case 0:
                Preferences.mode().reset();
                Preferences.size().reset();
                Preferences.count().reset();
                Preferences.secondCount().reset();
                Preferences.style().reset();
                Preferences.flagA().reset();
                Preferences.flagB().reset();

                if (!compile) {
                    loadSettings();
                    updateFields();
                    return;
                }

            case 1:
                Preferences.choice().reset();
                Preferences.flagC().reset();
                Preferences.flagD().reset();

                if (!compile) {
                    loadSettings();
                    updateFields();
                    return;
                }

            case 2:
                Preferences.dateFormat().reset();
                Preferences.enabled().reset();

                if (!compile) {
                    loadSettings();
                    updateFields();
                    return;
                }

            case 3:
                Preferences.userName().reset();
                Preferences.hostName().reset();
                Preferences.port().reset();
                Preferences.password().reset();

                loadSettings();
                updateFields();
                return;

            default:
                // Any other index resets nothing and only reloads.
                loadSettings();
                updateFields();
        }
    }

    /**
     * Reload the fields with data from preferences.
     */
    private static void updateFields() {
        // Copies the working fields into the widgets. Every widget must already exist, so this
        // runs at the end of buildLayout and on later shows.
        boolean compile = BuildFlags.BUILD_ENTERPRISE;

        // General options
        boolean firstMode = OptionsDialog.modeValue.equals(StringDecoder.decode(OptionsDialog.strings[15]));
        OptionsDialog.firstModeRadio.setSelected(firstMode);
        OptionsDialog.secondModeRadio.setSelected(!firstMode);
        OptionsDialog.sizeField.setText(Integer.toString(OptionsDialog.sizeValue));

        // For the second unit code the count field shows secondCount; otherwise it shows
        // countValue, which mirrors the choice saveSettings makes when storing.
        if (OptionsDialog.modeValue.equals(OptionsDialog.strings[3])) {
            OptionsDialog.countField.setText(Integer.toString(OptionsDialog.secondCount));
            OptionsDialog.unitCombo.setSelectedItem(OptionsDialog.strings[3]);

            if (compile) {
                OptionsDialog.countField.setText(Integer.toString(OptionsDialog.countValue));
                OptionsDialog.unitCombo.setSelectedItem(OptionsDialog.strings[7]);
            }
        } else {
            OptionsDialog.countField.setText(Integer.toString(OptionsDialog.countValue));
            OptionsDialog.unitCombo.setSelectedItem(OptionsDialog.strings[7]);
        }

        OptionsDialog.styleCombo.setSelectedItem(OptionsDialog.styleValue);
        OptionsDialog.showFormatsCheck.setSelected(OptionsDialog.showFormats);
        OptionsDialog.alwaysEditCheck.setSelected(OptionsDialog.alwaysEdit);

        // Appearance options
        selectChoice:
        {
            // The first matching value picks its radio, and no match selects the first radio. With
            // the build flag off a match leaves the block at once; with it on the later tests
            // still run.
            if (OptionsDialog.choiceValue.equals(StringDecoder.decode(OptionsDialog.strings[43]))) {
                OptionsDialog.choiceTwoRadio.setSelected(true);
                if (!compile) {
                    break selectChoice;
                }
            }
            if (OptionsDialog.choiceValue.equals(StringDecoder.decode(OptionsDialog.strings[40]))) {
                OptionsDialog.choiceThreeRadio.setSelected(true);
                if (!compile) {
                    break selectChoice;
                }
            }
            if (OptionsDialog.choiceValue.equals(StringDecoder.decode(OptionsDialog.strings[41]))) {
                OptionsDialog.choiceFourRadio.setSelected(true);
                if (compile) {
                    OptionsDialog.choiceOneRadio.setSelected(true);
                }
            } else {
                OptionsDialog.choiceOneRadio.setSelected(true);
            }
        }

        // Format options
        String formatResult = Preferences.formatCode().getValue();
        // Each radio is compared with the stored code in preferences rather than with the working
        // field.
        OptionsDialog.formatFirstRadio.setSelected(formatResult.equals(OptionsDialog.strings[0]));
        OptionsDialog.formatSecondRadio.setSelected(formatResult.equals(OptionsDialog.strings[1]));
        OptionsDialog.formatThirdRadio.setSelected(formatResult.equals(OptionsDialog.strings[2]));

        // A result of -1 makes the combo fall back to the default format for the stored key.
        int choiceIndex = DateFormats.selectedIndex();
        if (choiceIndex != -1) {
            OptionsDialog.dateFormatCombo.setSelectedIndex(choiceIndex);
            if (compile) {
                OptionsDialog.dateFormatCombo.setSelectedItem(DateFormats.defaultFormat(Preferences.formatCode().getValue()));
            }

        } else {
            OptionsDialog.dateFormatCombo.setSelectedItem(DateFormats.defaultFormat(Preferences.formatCode().getValue()));
        }

        OptionsDialog.separatorCombo.setSelectedItem(Preferences.dateSeparator().getValue());
        // setChoicesEnabled follows the checkbox update so the radios' enabled state matches the
        // restored tick.
        OptionsDialog.customCheck.setSelected(OptionsDialog.customLayout);
        setChoicesEnabled();
        OptionsDialog.folderCheck.setSelected(OptionsDialog.folderOption);
        OptionsDialog.lockCheck.setSelected(OptionsDialog.lockFormat);

        // Security options
        OptionsDialog.userField.setText(OptionsDialog.userValue);
        OptionsDialog.hostField.setText(OptionsDialog.hostValue);
        OptionsDialog.portField.setText(Integer.toString(OptionsDialog.portValue));

        // A stored password equal to the default is shown as no password: the working field is
        // cleared, the checkbox unticked and the field emptied.
        if (Preferences.password().isDefault()) {
            OptionsDialog.passwordValue = "";
        }
        OptionsDialog.usePasswordCheck.setSelected(!OptionsDialog.passwordValue.equals(""));
        OptionsDialog.passwordField.setText(OptionsDialog.passwordValue);

        // Adds or removes the password row to match the checkbox just set.
        OptionsDialog.updatePasswordField();
    }

    /**
     * Build the dialog layout.
     */
    private void buildLayout() {
        // Not resizable; the size is scaled with the font factor instead.
        setResizable(false);
        setSize((int) ScaleUtil.scaleByFontScale(430.0F), (int) ScaleUtil.scaleByFontScale(320.0F));

        // Row order must match the tab indices 0 to 3 used by selectTab and resetTab; rows 2 and 3
        // reuse the text of the format and security headings.
        Vector categories = new Vector();
        categories.add(StringDecoder.decode(OptionsDialog.strings[28]));
        categories.add(StringDecoder.decode(OptionsDialog.strings[23]));
        categories.add(StringDecoder.decode(OptionsDialog.strings[22]));
        categories.add(StringDecoder.decode(OptionsDialog.strings[21]));

        OptionsDialog.categoryList = new JList(categories);
        JScrollPane listScroller = new JScrollPane(OptionsDialog.categoryList);
        listScroller.setPreferredSize(new Dimension(120, 40));
        listScroller.setAlignmentX(Component.LEFT_ALIGNMENT);

        JPanel leftPanel = new JPanel();
        leftPanel.setLayout(new BoxLayout(leftPanel, BoxLayout.PAGE_AXIS));

        JLabel labelCat = new JLabel(StringDecoder.decode(OptionsDialog.strings[27]));
        labelCat.setLabelFor(OptionsDialog.categoryList);

        leftPanel.add(labelCat);
        leftPanel.add(Box.createRigidArea(new Dimension(0, 5)));
        leftPanel.add(listScroller);
        leftPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        // Create the panel
        buildPanels();
        // selectTab needs the panels built. It runs before the list listener is added, so setting
        // the list index here does not call back into valueChanged.
        selectTab(0);

        // Create the buttons
        JPanel rightPanel = new JPanel();
        rightPanel.setLayout(new BoxLayout(rightPanel, BoxLayout.LINE_AXIS));
        rightPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        rightPanel.add(Box.createHorizontalGlue());
        // Buttons are created in the order reset, cancel, OK but placed as reset, OK, cancel.
        JButton butReset = createButton(OptionsDialog.resetCommand);
        JButton butCancel = createButton(OptionsDialog.cancelCommand);
        JButton butOkay = createButton(OptionsDialog.okCommand);

        rightPanel.add(butReset);
        rightPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        rightPanel.add(butOkay);
        rightPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        rightPanel.add(butCancel);

        // Add the components to the layout manager
        Container c = getContentPane();
        c.add(leftPanel, OptionsDialog.strings[26]);
        // strings[26], strings[24] and strings[25] are the content-pane constraints for the list,
        // the tab panel and the buttons.
        c.add(OptionsDialog.currentPanel, OptionsDialog.strings[24]);
        c.add(rightPanel, OptionsDialog.strings[25]);

        // Add the list listener and the default button
        OptionsDialog.categoryList.addListSelectionListener(this);

        // OK is the default button, so pressing Enter in a field runs the same save path.
        getRootPane().setDefaultButton(butOkay);
        // Filled here so a freshly built dialog already shows the loaded values; on first build
        // show() skips its own refresh unless the build flag is on.
        updateFields();
    }

    /**
     * Build the tabbed panes.
     */
    private void buildPanels() {
        // Widen the cells when the locale check holds
        double padding = 1.0D;
        if (ScaleUtil.isSupportedLocale()) {
            padding = 1.3D;
        }

        // Build the panels from cells of this size
        Dimension cellSize = new Dimension((int) (ScaleUtil.scaleByFontScale(220.0F) * padding), 30);
        // Passed to each tab builder as the height of the strut below its heading.
        int snapCount = 12;
        buildGeneralPanel(cellSize, snapCount);
        buildAppearancePanel(cellSize, snapCount);
        buildFormatPanel(cellSize, snapCount);
        buildSecurityPanel(cellSize, snapCount);
    }

    /**
     * Build the password panel & fields.
     */
    private void buildSecurityPanel(Dimension cellSize, int snapCount) {
        OptionsDialog.panelSecurity = createTabPanel();

        // The column widths, column height and row spacer scale with the font, while the combined
        // panel keeps a fixed height of 200.
        int leftWidth = (int) ScaleUtil.scaleByFontScale(65.0F);
        int rightWidth = (int) ScaleUtil.scaleByFontScale(160.0F);
        int panelHeight = (int) ScaleUtil.scaleByFontScale(150.0F);
        int spacerHeight = (int) ScaleUtil.scaleByFontScale(15.0F);

        OptionsDialog.securityLeftPanel = new BasePanel(new Dimension(leftWidth, panelHeight), 1);
        OptionsDialog.securityRightPanel = new BasePanel(new Dimension(rightWidth, panelHeight), 1);
        OptionsDialog.securityPanel = new BasePanel(new Dimension((int) cellSize.getWidth(), 200), 0);

        // Setup and combine the cells
        OptionsDialog.securityLeftPanel.addComponent(ScaleUtil.verticalSpacer((int) ScaleUtil.scaleByFontScale(4.0F)));
        OptionsDialog.securityLeftPanel.addLabel(StringDecoder.decode(OptionsDialog.strings[30]));
        OptionsDialog.securityLeftPanel.addComponent(ScaleUtil.verticalSpacer(spacerHeight));
        OptionsDialog.userField = new TextFieldBinding(this, null);
        OptionsDialog.securityRightPanel.addComponent(OptionsDialog.userField);
        OptionsDialog.securityRightPanel.addComponent(ScaleUtil.verticalGap());

        OptionsDialog.securityLeftPanel.addLabel(StringDecoder.decode(OptionsDialog.strings[31]));
        OptionsDialog.securityLeftPanel.addComponent(ScaleUtil.verticalSpacer(spacerHeight));
        OptionsDialog.hostField = new TextFieldBinding(this, null);
        OptionsDialog.securityRightPanel.addComponent(OptionsDialog.hostField);
        OptionsDialog.securityRightPanel.addComponent(ScaleUtil.verticalGap());

        OptionsDialog.securityLeftPanel.addLabel(StringDecoder.decode(OptionsDialog.strings[32]));
        OptionsDialog.securityLeftPanel.addComponent(ScaleUtil.verticalSpacer(spacerHeight));
        OptionsDialog.portField = new TextFieldBinding(this, null);
        OptionsDialog.securityRightPanel.addComponent(OptionsDialog.portField);
        OptionsDialog.securityRightPanel.addComponent(ScaleUtil.verticalGap());

        // Create the password field and its checkbox
        OptionsDialog.passwordField = new PasswordInputField(this, null);
        OptionsDialog.passwordField.enableInputMethods(true);

        OptionsDialog.usePasswordCheck = new JCheckBox(StringDecoder.decode(OptionsDialog.strings[29]));
        OptionsDialog.usePasswordCheck.addActionListener(new PasswordCheckListener(this));
        OptionsDialog.passwordLabel = new JLabel(StringDecoder.decode(OptionsDialog.strings[33]) + OptionsDialog.strings[13]);

        // Add panels together
        OptionsDialog.securityPanel.addComponent(OptionsDialog.securityLeftPanel);
        OptionsDialog.securityPanel.addComponent(OptionsDialog.securityRightPanel);

        // Add components to panel
        OptionsDialog.panelSecurity.addComponents(new Component[]{createBoldLabel(StringDecoder.decode(OptionsDialog.strings[21])), Box.createVerticalStrut
                (snapCount), OptionsDialog.securityPanel, OptionsDialog.usePasswordCheck});
    }

    /**
     * Update the visibility of the password panel & fields based on the
     * state of the checkbox.
     */
    private static void updatePasswordField() {
        // Both columns change together, and both the column and the combined panel are revalidated
        // so the row's space appears or goes away. With the build flag on, the row is added and
        // then removed again.
        if (OptionsDialog.usePasswordCheck.isSelected()) {
            OptionsDialog.securityLeftPanel.addComponent(OptionsDialog.passwordLabel);
            OptionsDialog.securityRightPanel.addComponent(OptionsDialog.passwordField);

            if (BuildFlags.BUILD_ENTERPRISE) {
                OptionsDialog.securityLeftPanel.remove(OptionsDialog.passwordLabel);
                OptionsDialog.securityRightPanel.remove(OptionsDialog.passwordField);
            }
        } else {
            OptionsDialog.securityLeftPanel.remove(OptionsDialog.passwordLabel);
            OptionsDialog.securityRightPanel.remove(OptionsDialog.passwordField);
        }

        OptionsDialog.securityLeftPanel.revalidate();
        OptionsDialog.securityLeftPanel.repaint();

        OptionsDialog.securityPanel.revalidate();
        OptionsDialog.securityPanel.repaint();
    }

    /**
     * Build the general tab of the settings dialog.
     *
     * @param cellSize  The size of the cell to use for the panels.
     * @param snapCount Height of the vertical strut below the heading.
     */
    private void buildGeneralPanel(Dimension cellSize, int snapCount) {
        OptionsDialog.panelGeneral = createTabPanel();

        // Create cells for each panel
        final BasePanel viewModeCell = new BasePanel(cellSize, 0);
        final BasePanel designModeCell = new BasePanel(cellSize, 0);
        final BasePanel alwaysEditCell = new BasePanel(cellSize, 0);
        final BasePanel defaultViewCell = new BasePanel(cellSize, 0);
        final BasePanel showFormatsCell = new BasePanel(cellSize, 0);

        // First mode row
        OptionsDialog.firstModeRadio = viewModeCell.addRadioButton(StringDecoder.decode(OptionsDialog.strings[15]),
                OptionsDialog.modeValue.equals(StringDecoder.decode(OptionsDialog.strings[15])));

        StringBuffer radioText = new StringBuffer(OptionsDialog.firstModeRadio.getText());
        radioText.append(OptionsDialog.strings[13]);
        OptionsDialog.firstModeRadio.setText(radioText.toString());
        viewModeCell.addLabel(StringDecoder.decode(OptionsDialog.strings[16]));
        // Seeded from the working size; the same 1 and 100 bounds appear in saveSettings' clamp.
        OptionsDialog.sizeField = viewModeCell.addNumberField(Integer.toString(OptionsDialog.sizeValue), 1, 100, 3);
        viewModeCell.addLabel(StringDecoder.decode(OptionsDialog.strings[20]));
        viewModeCell.setLayout(new BoxLayout(viewModeCell, BoxLayout.X_AXIS));

        // Second mode row
        OptionsDialog.countValue = (OptionsDialog.countValue < 1) ? 0 : OptionsDialog.countValue;
        OptionsDialog.secondCount = (OptionsDialog.secondCount < 1) ? 0 : OptionsDialog.secondCount;

        // Preselected for either count code, then overridden by the firstMode test below.
        OptionsDialog.secondModeRadio = designModeCell.addRadioButton(StringDecoder.decode(OptionsDialog.strings[6]),
                (OptionsDialog.modeValue.equals(OptionsDialog.strings[7]) || OptionsDialog.modeValue.equals(OptionsDialog.strings[3])));

        radioText = new StringBuffer(OptionsDialog.secondModeRadio.getText());
        radioText.append(OptionsDialog.strings[13]);
        OptionsDialog.secondModeRadio.setText(radioText.toString());
        designModeCell.addLabel(StringDecoder.decode(OptionsDialog.strings[10]));

        Vector unitTypes = new Vector();
        unitTypes.add(StringDecoder.decode(OptionsDialog.strings[4]));
        unitTypes.add(StringDecoder.decode(OptionsDialog.strings[11]));

        String countText;
        String modeUnits;

        // The count field and unit combo start from the count that belongs to the stored unit
        // code, the same choice updateFields makes later.
        if (OptionsDialog.modeValue.equals(OptionsDialog.strings[3])) {
            countText = Integer.toString(OptionsDialog.secondCount);
            modeUnits = StringDecoder.decode(OptionsDialog.strings[11]);

            if (BuildFlags.BUILD_ENTERPRISE) {
                countText = Integer.toString(OptionsDialog.countValue);
                modeUnits = StringDecoder.decode(OptionsDialog.strings[4]);
            }
        } else {
            countText = Integer.toString(OptionsDialog.countValue);
            modeUnits = StringDecoder.decode(OptionsDialog.strings[4]);
        }

        OptionsDialog.countField = designModeCell.addNumberField(countText, 1, 100, 3);
        designModeCell.addLabel(" ");
        OptionsDialog.unitCombo = designModeCell.addComboBox(unitTypes, modeUnits);

        OptionsDialog.unitCombo.addItemListener(new UnitItemListener(this));

        // Select the mode radios and group them
        boolean firstMode = OptionsDialog.modeValue.equals(StringDecoder.decode(OptionsDialog.strings[15]));
        OptionsDialog.firstModeRadio.setSelected(firstMode);
        OptionsDialog.secondModeRadio.setSelected(!firstMode);
        // Once grouped, only one of the two mode radios can be selected at a time.
        OptionsDialog.modeGroup = new ButtonGroup();
        OptionsDialog.modeGroup.add(OptionsDialog.firstModeRadio);
        OptionsDialog.modeGroup.add(OptionsDialog.secondModeRadio);

        OptionsDialog.alwaysEditCheck = alwaysEditCell.addCheckBox(StringDecoder.decode(OptionsDialog.strings[8]), OptionsDialog.alwaysEdit);

        // Style row
        Vector styles = new Vector();
        styles.add(StringDecoder.decode(OptionsDialog.strings[19]));
        styles.add(StringDecoder.decode(OptionsDialog.strings[18]));

        defaultViewCell.addLabel(StringDecoder.decode(OptionsDialog.strings[14]));
        OptionsDialog.styleCombo = defaultViewCell.addComboBox(styles, OptionsDialog.styleValue);
        defaultViewCell.addLabel(StringDecoder.decode(OptionsDialog.strings[17]));

        OptionsDialog.showFormatsCheck = showFormatsCell.addCheckBox(StringDecoder.decode(OptionsDialog.strings[9]), OptionsDialog.showFormats);

        // Layout the general panel
        OptionsDialog.panelGeneral.addComponents(new Component[]{createBoldLabel(StringDecoder.decode(OptionsDialog.strings[12])), Box.createVerticalStrut
                (snapCount), viewModeCell, designModeCell, alwaysEditCell, defaultViewCell, showFormatsCell});
    }

    /**
     * Build the appearance tab for the settings dialog.
     *
     * @param cellSize  The size of the cell to use for the panels.
     * @param snapCount Height of the vertical strut below the heading.
     */
    private void buildAppearancePanel(Dimension cellSize, int snapCount) {
        boolean compile = BuildFlags.BUILD_ENTERPRISE;

        OptionsDialog.panelAppearance = createTabPanel();

        // Create cells for each panel
        final BasePanel choicePanel = new BasePanel(cellSize, 0);
        final BasePanel customizePanel = new BasePanel(cellSize, 0);
        final BasePanel folderPanel = new BasePanel(cellSize, 0);

        // Choice fields
        String choiceOne = StringDecoder.decode(OptionsDialog.strings[44]);
        String choiceTwo = StringDecoder.decode(OptionsDialog.strings[43]);
        String choiceThree = StringDecoder.decode(OptionsDialog.strings[40]);
        String choiceFour = StringDecoder.decode(OptionsDialog.strings[41]);

        String labelText = "";
        selectLabel:
        {
            // Caption for the icon label: the first choice gets none and each other choice its own
            // label constant, while an unmatched value keeps none. With the build flag off the
            // first match ends the block.
            if (OptionsDialog.choiceValue.equals(choiceOne)) {
                labelText = "";
                if (!compile) {
                    break selectLabel;
                }
            }
            if (OptionsDialog.choiceValue.equals(choiceTwo)) {
                labelText = OptionsDialog.labelOptionOne;
                if (!compile) {
                    break selectLabel;
                }
            }
            if (OptionsDialog.choiceValue.equals(choiceThree)) {
                labelText = OptionsDialog.labelOptionTwo;
                if (!compile) {
                    break selectLabel;
                }
            }
            if (OptionsDialog.choiceValue.equals(choiceFour)) {
                labelText = OptionsDialog.labelOptionThree;
            }
        }

        ImageIcon labelIcon = new ImageIcon(ScaleUtil.getDataDirectory() + OptionsDialog.strings[42]);
        OptionsDialog.iconLabel = choicePanel.addIconLabel(labelText, labelIcon);

        OptionsDialog.choiceOneRadio = choicePanel.addRadioButton(choiceOne, OptionsDialog.choiceValue.equals(choiceOne));
        OptionsDialog.choiceTwoRadio = choicePanel.addRadioButton(choiceTwo, OptionsDialog.choiceValue.equals(choiceTwo));
        OptionsDialog.choiceThreeRadio = choicePanel.addRadioButton(choiceThree, OptionsDialog.choiceValue.equals(choiceThree));
        OptionsDialog.choiceFourRadio = choicePanel.addRadioButton(choiceFour, OptionsDialog.choiceValue.equals(choiceFour));
        OptionsDialog.choiceGroup = new ButtonGroup();
        OptionsDialog.choiceGroup.add(OptionsDialog.choiceOneRadio);
        OptionsDialog.choiceGroup.add(OptionsDialog.choiceTwoRadio);
        OptionsDialog.choiceGroup.add(OptionsDialog.choiceThreeRadio);
        OptionsDialog.choiceGroup.add(OptionsDialog.choiceFourRadio);

        // Add the event listeners
        OptionsDialog.choiceOneRadio.addActionListener(new ChoiceListenerOne(this));
        OptionsDialog.choiceTwoRadio.addActionListener(new ChoiceListenerTwo(this));
        OptionsDialog.choiceThreeRadio.addActionListener(new ChoiceListenerThree(this));
        OptionsDialog.choiceFourRadio.addActionListener(new ChoiceListenerFour(this));

        // Checkbox rows
        OptionsDialog.customCheck = customizePanel.addCheckBox(StringDecoder.decode(OptionsDialog.strings[35]), OptionsDialog.customLayout);
        // The dialog handles this checkbox in actionPerformed, which grays or enables the layout
        // radios.
        OptionsDialog.customCheck.addActionListener(this);

        OptionsDialog.folderCheck = folderPanel.addCheckBox(StringDecoder.decode(OptionsDialog.strings[45]), OptionsDialog.folderOption);

        // Layout the appearance panel
        OptionsDialog.panelAppearance.addComponents(new Component[]{createBoldLabel(StringDecoder.decode(OptionsDialog.strings[39])), Box.createVerticalStrut
                (snapCount), OptionsDialog.iconLabel, OptionsDialog.choiceOneRadio, OptionsDialog.choiceTwoRadio,
            OptionsDialog.choiceThreeRadio, OptionsDialog.choiceFourRadio, customizePanel, folderPanel});
    }

    /**
     * Build the format tab for the settings dialog.
     *
     * @param cellSize  The size of the cell to use for the panels.
     * @param snapCount Height of the vertical struts in the panel.
     */
    private void buildFormatPanel(Dimension cellSize, int snapCount) {
        OptionsDialog.panelFormat = createTabPanel();

        // Add title label
        OptionsDialog.panelFormat.add(createBoldLabel(StringDecoder.decode(OptionsDialog.strings[22])));
        OptionsDialog.panelFormat.add(Box.createVerticalStrut(snapCount));

        // Initialize format key radios
        OptionsDialog.panelFormat.addLabel(StringDecoder.decode(OptionsDialog.strings[47]));

        // Format order radios start unselected; updateFields selects the one that matches the
        // stored code.
        OptionsDialog.formatFirstRadio = OptionsDialog.panelFormat.addRadioButton(OptionsDialog.formatKeyFirst, false);
        OptionsDialog.formatSecondRadio = OptionsDialog.panelFormat.addRadioButton(OptionsDialog.formatKeySecond, false);
        OptionsDialog.formatThirdRadio = OptionsDialog.panelFormat.addRadioButton(OptionsDialog.formatKeyThird, false);

        // Attach event listeners to format keys
        FormatListener formatListener = new FormatListener(this);
        OptionsDialog.formatFirstRadio.addActionListener(formatListener);
        OptionsDialog.formatSecondRadio.addActionListener(formatListener);
        OptionsDialog.formatThirdRadio.addActionListener(formatListener);

        OptionsDialog.formatGroup = new ButtonGroup();
        OptionsDialog.formatGroup.add(OptionsDialog.formatFirstRadio);
        OptionsDialog.formatGroup.add(OptionsDialog.formatSecondRadio);
        OptionsDialog.formatGroup.add(OptionsDialog.formatThirdRadio);

        String currentFormat = Preferences.dateFormat().getValue();
        String currentSeparator = Preferences.dateSeparator().getValue();
        // Sample list built from today's date in the stored order; updateDateFormats rebuilds it
        // for whichever order radio is selected.
        Vector formats = DateFormats.sampleFormats(Calendar.getInstance().getTime(), Preferences.formatCode().getValue());

        // Build the date format cell
        BasePanel dateFormatCell = new BasePanel(cellSize, 0);
        OptionsDialog.dateFormatCombo = dateFormatCell.addComboBox(formats, currentFormat);

        // Build the date separator cell
        BasePanel separatorCell = new BasePanel(cellSize, 0);
        separatorCell.addLabel(OptionsDialog.strings[48]);
        OptionsDialog.separatorCombo = separatorCell.addComboBox(StringDecoder.dateSeparators, currentSeparator);

        // LocaleListener receives the separator in force when the tab was built.
        OptionsDialog.separatorCombo.addItemListener(new LocaleListener(this, currentSeparator));

        // Build the lock format checkbox
        BasePanel lockFormatCell = new BasePanel(cellSize, 0);
        OptionsDialog.lockCheck = lockFormatCell.addCheckBox(OptionsDialog.strings[46], OptionsDialog.lockFormat);

        // Add the format panel cells
        OptionsDialog.panelFormat.add(separatorCell);
        OptionsDialog.panelFormat.add(dateFormatCell);
        OptionsDialog.panelFormat.add(Box.createVerticalStrut(snapCount));
        OptionsDialog.panelFormat.add(OptionsDialog.lockCheck);
    }

    /**
     * Create a new panel to hold form fields.
     */
    private BasePanel createTabPanel() {
        // Every tab panel gets this size and a deeper top border.
        BasePanel panel = new BasePanel(new Dimension(240, 200), 1);
        panel.setBorder(BorderFactory.createEmptyBorder(25, 10, 10, 10));
        return panel;
    }

    /**
     * Create a button.
     *
     * @param text The text for display on the button and to use as command action name.
     */
    private JButton createButton(String text) {
        JButton button = new JButton(text);
        button.setActionCommand(text);
        button.addActionListener(this);
        return button;
    }

    /**
     * Create a bold font label for section headings.
     *
     * @param text Text to display in label.
     */
    private JLabel createBoldLabel(String text) {
        JLabel label = new JLabel(text);
        Font font = label.getFont();
        // Keeps the label's font family and size and changes only the style to bold.
        label.setFont(new Font(font.getName(), Font.BOLD, font.getSize()));
        return label;
    }

    /**
     * Update the date formats when the format order changes.
     */
    private static void updateDateFormats() {
        boolean compile = BuildFlags.BUILD_ENTERPRISE;

        // Returns without doing anything before the format panel exists, as when loadSettings runs
        // ahead of the first build.
        if (null != OptionsDialog.dateFormatCombo) {
            String format = null;
            selectFormat:
            {
                // Order key from the radios, with the same mapping as saveSettings: first to
                // strings[0], second to strings[1], otherwise strings[2].
                if (OptionsDialog.formatFirstRadio.isSelected()) {
                    format = OptionsDialog.strings[0];
                    if (!compile) {
                        break selectFormat;
                    }
                }
                if (OptionsDialog.formatSecondRadio.isSelected()) {
                    format = OptionsDialog.strings[1];
                    if (compile) {
                        format = OptionsDialog.strings[2];
                    }
                } else {
                    format = OptionsDialog.strings[2];
                }
            }

            // The selected position is kept across the rebuild, so the same slot stays chosen in
            // the new order; index 2 before is index 2 after.
            int i = OptionsDialog.dateFormatCombo.getSelectedIndex();
            OptionsDialog.dateFormatCombo.removeAllItems();

            Vector formats = DateFormats.sampleFormats(Calendar.getInstance().getTime(), format);
            Iterator f = formats.iterator();

            // With the build flag off the loop adds every sample, then restores the saved index
            // and returns. Only when nothing was selected (-1) does it go on to the key's default
            // format. With the flag on it adds one sample and goes straight to the default.
            while (true) {
                if (f.hasNext()) {
                    String value = (String) f.next();
                    OptionsDialog.dateFormatCombo.addItem(value);

                    if (compile) {
                        break;
                    }

                    if (!compile) {
                        continue;
                    }
                }
                if (i != -1) {
                    OptionsDialog.dateFormatCombo.setSelectedIndex(i);

                    if (compile) {
                        break;
                    }

                    if (!compile) {
                        return;
                    }
                }
                break;
            }
            OptionsDialog.dateFormatCombo.setSelectedItem(DateFormats.defaultFormat(format));
        }
    }

    // Static accessors for various form fields
    static void refreshPasswordField() {
        // Package-private hooks let other classes in this package refresh widgets or read the
        // dialog's static state; before the first show() the widget getters return null.
        updatePasswordField();
    }

    static int getSecondCount() {
        return OptionsDialog.secondCount;
    }

    static NumberField getCountField() {
        return OptionsDialog.countField;
    }

    static int getCountValue() {
        return OptionsDialog.countValue;
    }

    static JLabel getIconLabel() {
        return OptionsDialog.iconLabel;
    }

    static String getLabelOptionOne() {
        return OptionsDialog.labelOptionOne;
    }

    static String getLabelOptionTwo() {
        return OptionsDialog.labelOptionTwo;
    }

    static String getLabelOptionThree() {
        return OptionsDialog.labelOptionThree;
    }

    static void refreshDateFormats() {
        updateDateFormats();
    }

    static JComboBox getSeparatorCombo() {
        return OptionsDialog.separatorCombo;
    }

    static Dimension getDefaultSize() {
        return OptionsDialog.defaultSize;
    }

    // Flips the first character of a one-character string; longer strings pass unchanged
    private static char[] scrambleChars(String input) {
        char[] chars = input.toCharArray();
        int length;

        do {
            length = chars.length;
            if (length != 1) {
                return chars;
            }
        } while (length == 0);

        chars[0] = (char) (chars[0] ^ 'T');
        return chars;
    }

    // Applies the rotating five-value XOR key to every character
    private static String decodeChars(char[] str) {
        // Works on the caller's array in place, and the result is interned so equal results share
        // one instance; the mask variable also serves as the loop's step flag.
        char[] copy1 = str;
        int length = copy1.length;
        int i = 0;
        int mask;

        // A single-character input goes straight to the XOR step; a longer one passes the bounds
        // check first, and in both cases every character is processed.
        if (length == 1) {
            mask = 0;
        } else {
            mask = 1;
        }

        while (true) {
            if (mask != 0) {
                if (length <= i) {
                    return new String(copy1).intern();
                }
                mask = 0;
                continue;
            }
            int code = copy1[i];
            switch (i % 5) {
                case 0:
                    mask = 1;
                    break;
                case 1:
                    mask = 35;
                    break;
                case 2:
                    mask = 107;
                    break;
                case 3:
                    mask = 22;
                    break;
                default:
                    mask = 84;
                    break;
            }

            copy1[i] = (char) (code ^ mask);
            ++i;
            // Setting mask to 1 sends the next pass through the bounds check before the next
            // character is handled.
            mask = 1;
        }
    }
}
