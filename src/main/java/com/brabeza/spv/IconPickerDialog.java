/*
 * Shows a modal dialog for choosing an annotation icon and writing notes, and reports the result
 * through static state. showDialog reuses one lazily created instance and fills it from the given
 * annotation, or with defaults for a new one. It then sets choice to cancel and shows the dialog;
 * because the dialog is modal, the call returns only after a button or the close box hides it.
 * Callers then read choice, getSelectedId, getSelectedIcon and getNotesText. The combo box, notes
 * area and icon array are static, so all instances share them, and iconFor can build them before
 * any dialog exists.
 */
package com.brabeza.spv;

import com.brabeza.Group;
import com.brabeza.spv.data.shadowData.Annotation;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;

public class IconPickerDialog extends JDialog implements ActionListener {
    /**
     * Single dialog reused by showDialog; HIDE_ON_CLOSE keeps it alive between uses.
     */
    private static IconPickerDialog instance = null;
    private static JPanel contentPanel = null;
    private static JComboBox iconCombo = null;
    private static JTextArea notesArea = null;
    // 2 = OK, 1 = cancel, 3 = delete
    public static int choice = 2;
    /**
     * Icon file names, appended to the data subdirectory path; their order fixes the index of each
     * icon and of each combo item.
     */
    private final static String[] iconNames = {decodeString(xorChars("")),
                                               decodeString(xorChars("")),
                                               decodeString(xorChars("")),
                                               decodeString(xorChars("")),
                                               decodeString(xorChars("")),
                                               decodeString(xorChars("")),
                                               decodeString(xorChars("")),
                                               decodeString(xorChars("")),
                                               decodeString(xorChars("")),
                                               decodeString(xorChars("")),
                                               decodeString(xorChars("")),
                                               decodeString(xorChars("")),
                                               decodeString(xorChars("")),
                                               decodeString(xorChars("")),
                                               decodeString(xorChars("")),
                                               decodeString(xorChars("")),
                                               decodeString(xorChars("")),
                                               decodeString(xorChars("")),
                                               decodeString(xorChars("")),
                                               decodeString(xorChars("")),
                                               decodeString(xorChars("")),
                                               decodeString(xorChars("")),
                                               decodeString(xorChars("")),
                                               decodeString(xorChars(""))};
    /**
     * Parallel to iconNames and filled by loadIcons; null until the combo is first built.
     */
    private static ImageIcon[] icons = null;
    private Group source = null;
    private Annotation annotation = null;
    /**
     * Kept as a field so setAnnotation can enable it only when an existing annotation is edited.
     */
    private JButton deleteButton = null;


    public IconPickerDialog() throws HeadlessException {
        super(SPVFrame.frame);

        setModal(true);
        setResizable(false);

        buildLayout();

        getContentPane().add(contentPanel, strings[9]);

        pack();
        // Widens the packed size by 25 pixels; the height stays as packed.
        setSize((int) getSize().getWidth() + 25, (int) getSize().getHeight());
        // Hiding rather than disposing lets showDialog show the same instance again.
        setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
    }

    private void buildLayout() {

        contentPanel = new JPanel();
        contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));
        contentPanel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));

        JLabel iconLabel = new JLabel(Messages.get(strings[3]) + "");


        iconLabel.setAlignmentX(LEFT_ALIGNMENT);

        // The combo may already exist if iconFor ran first; it is then reused rather than rebuilt.
        if(iconCombo == null)
            buildIconCombo();

        iconCombo.setAlignmentX(LEFT_ALIGNMENT);

        JPanel iconPanel = new JPanel();
        iconPanel.setLayout(new BoxLayout(iconPanel, BoxLayout.LINE_AXIS));

        iconPanel.setAlignmentX(LEFT_ALIGNMENT);
        iconPanel.add(iconLabel);
        iconPanel.add(Box.createHorizontalStrut(10));
        iconPanel.add(iconCombo);
        iconPanel.add(Box.createHorizontalGlue());

        contentPanel.add(Box.createVerticalStrut(10));
        contentPanel.add(iconPanel);
        contentPanel.add(Box.createVerticalStrut(10));

        // Reused when present, so notes typed earlier remain until setAnnotation replaces them.
        if(notesArea == null)
            notesArea = new JTextArea(5,40);

        JLabel notesLabel = new JLabel(Messages.get(strings[6]));
        notesLabel.setAlignmentX(LEFT_ALIGNMENT);
        JScrollPane pane = new JScrollPane(notesArea);
        pane.setAlignmentX(LEFT_ALIGNMENT);

        JPanel notesPanel = new JPanel();
        notesPanel.setLayout(new BoxLayout(notesPanel, BoxLayout.Y_AXIS));
        notesPanel.setAlignmentX(LEFT_ALIGNMENT);
        notesPanel.add(notesLabel);
        notesPanel.add(Box.createVerticalStrut(5));
        notesPanel.add(pane);

        contentPanel.add(notesPanel);

        contentPanel.add(Box.createVerticalStrut(10));

        // actionPerformed identifies each button by comparing the action command with these same
        // Messages lookups, so labels and comparisons must use the same keys.
        JButton okButton = ScaleUtil.createButton(Messages.get(strings[1]), this);
        JButton cancelButton = ScaleUtil.createButton(Messages.get(strings[2]), this);
        deleteButton = ScaleUtil.createButton(Messages.get(strings[0]), this);

        JPanel buttonBar = new JPanel();
        buttonBar.setLayout(new BoxLayout(buttonBar, BoxLayout.LINE_AXIS));
        buttonBar.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        buttonBar.add(Box.createHorizontalGlue());
        buttonBar.add(cancelButton);
        buttonBar.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonBar.add(deleteButton);
        buttonBar.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonBar.add(okButton);
        buttonBar.add(Box.createHorizontalGlue());

        Container contentPane = getContentPane();

        contentPane.add(contentPanel, strings[4]);
        contentPane.add(buttonBar, strings[5]);

        // Pressing Enter activates cancel rather than OK or delete.
        getRootPane().setDefaultButton(cancelButton);
    }

    /**
     * Fixes the combo and its renderer to 50 by 20 pixels, then fills the items and icons
     * together.
     */
    private static void buildIconCombo() {
        iconCombo = new JComboBox();

        Dimension iconComboSize = new Dimension(50, 20);

        iconCombo.setSize(iconComboSize);
        iconCombo.setPreferredSize(iconComboSize);
        iconCombo.setMaximumSize(iconComboSize);

        IconCellRenderer rend = new IconCellRenderer();

        rend.setMaximumSize(iconComboSize);
        rend.setSize(iconComboSize);
        rend.setPreferredSize(iconComboSize);

        iconCombo.setRenderer(rend);

        loadIcons();
    }

    private static void loadIcons() {
        String imagePath = ScaleUtil.getDataSubdirectory();

        icons = new ImageIcon[iconNames.length];

        int i = 0;
        // Combo item i and icons[i] come from the same name, which keeps the two in step.
        for(String iconName : iconNames) {
            icons[i++] = new ImageIcon(imagePath + iconName);
            iconCombo.addItem(iconName);
        }
    }


    /**
     * A command that matches no label leaves choice unchanged; the dialog hides in every case,
     * which returns control to the caller of showDialog.
     */
    public void actionPerformed(ActionEvent actionEvent) {
        String command = actionEvent.getActionCommand();

        if(command.equals(Messages.get(strings[1])))
            choice = 2;
        else if(command.equals(Messages.get(strings[2])))
            choice = 1;
        else if(command.equals(Messages.get(strings[0])))
            choice = 3;

        setVisible(false);
    }

    public static void showDialog(Group source, Annotation annotation) {
        if(instance == null) {
            instance = new IconPickerDialog();
        }

        instance.setSource(source);
        instance.setAnnotation(annotation);

        Frame frame = JOptionPane.getFrameForComponent(SPVFrame.frame);
        instance.setLocationRelativeTo(frame);
        // Reset before showing, so closing the window without pressing a button counts as cancel.
        choice = 1;
        instance.setVisible(true);
    }

    private void setSource(Group source) {
        this.source = source;
    }

    private void setAnnotation(Annotation annotation) {
        this.annotation = annotation;

        // The title distinguishes a new annotation (null) from an edit of an existing one.
        this.setTitle(annotation == null ? Messages.get(strings[8]) : Messages.get(strings[7]));

        if(annotation != null) {
            // Compares exactly, unlike the case-insensitive iconFor; when no name matches, the
            // selection left from the previous showing stays.
            for(int i = 0; i < iconCombo.getItemCount(); ++i) {
                if(iconCombo.getItemAt(i).equals(annotation.getIcon())) {
                    iconCombo.setSelectedIndex(i);
                }
            }

            notesArea.setText(annotation.getNotes());
            deleteButton.setEnabled(true);

        } else {
            // A new annotation starts with the first icon, empty notes and delete disabled.
            iconCombo.setSelectedIndex(0);
            notesArea.setText("");
            deleteButton.setEnabled(false);
        }

    }

    /**
     * Returns 0 when the dialog was opened for a new annotation; showDialog must have run first,
     * since instance is used directly.
     */
    public static long getSelectedId() {
        return instance.annotation == null ? 0 : instance.annotation.getId();
    }

    /**
     * Returns the selected icon name as added to the combo, not the ImageIcon.
     */
    public static String getSelectedIcon() {
        return iconCombo.getSelectedItem().toString();
    }

    public static String getNotesText() {
        return notesArea.getText();
    }

    /**
     * Looks up the icon loaded for a name, ignoring case, and returns null when none matches. It
     * first builds the combo and icons if that has not happened yet, so it works before any dialog
     * is shown.
     */
    public static ImageIcon iconFor(String name) {
        if(icons == null)
            buildIconCombo();

        int i = 0;
        for(String iconName : iconNames) {
            if(iconName.equalsIgnoreCase(name)) {
                return icons[i];
            }
            i++;
        }

        return null;
    }

    static ImageIcon[] getIcons() {
        return icons;
    }

    static JComboBox getIconCombo() {
        return iconCombo;
    }

    /**
     * Built once at class load. Indexes 0 to 2 are the Messages keys for the delete, OK and cancel
     * buttons, and 4, 5 and 9 are content-pane constraints.
     */
    private final static String[] strings = {decodeString(xorChars("")),
                                             decodeString(xorChars("")),
                                             decodeString(xorChars("")),
                                             decodeString(xorChars("")),
                                             decodeString(xorChars("")),
                                             decodeString(xorChars("")),
                                             decodeString(xorChars("")),
                                             decodeString(xorChars("")),
                                             decodeString(xorChars("")),
                                             decodeString(xorChars(""))};

    // Inputs of two or more chars pass through; a single char gets its first char masked.
    private static char[] xorChars(String arg) {
        char[] chars = arg.toCharArray();
        int length;

        // The loop body runs once: a length other than one returns at once, and a length of one
        // fails the while test and falls through to the mask.
        do {
            length = chars.length;
            if(length != 1)
                return chars;
        } while(length == 0);

        chars[0] ^= 0x45;
        return chars;
    }

    /**
     * XORs each char in place with a mask chosen by its index modulo 5; interning makes equal
     * labels share one String.
     */
    private static String decodeString(char[] chars) {
        int i = 0;

        while(i < chars.length) {
            int mask

              = i % 5 == 0
                ? 0x1A
                : (i % 5 == 1 ? 0x13 : (i % 5 == 2 ? 0x43 : (i % 5 == 3 ? 0x7D : 0x45)));

            chars[i] = (char) (chars[i] ^ mask);
            i++;
        }

        return new String(chars).intern();
    }

}
