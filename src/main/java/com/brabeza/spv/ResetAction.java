package com.brabeza.spv;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The edit panel's toggle that clears the description in the status line; pressed again, it lets the
 * description be written anew.
 */
public class ResetAction extends AbstractAction {
    private boolean cleared = false;

    public ResetAction(ScheduleEditPanel panel, String label) {
        super(label);
    }

    public void actionPerformed(ActionEvent e) {
        cleared = !cleared;
        ScheduleEditPanel.setToggleText(cleared);
        StatusLine.field.setEditable(!cleared);
        if (cleared) {
            StatusLine.setText("");
        }
    }
}
