package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener of the first layout choice of the options dialog: when that choice is picked, it
 * clears the text of the dialog's icon label.
 */
public class ChoiceListenerOne implements ActionListener {
    private final OptionsDialog dialog;

    public ChoiceListenerOne(OptionsDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        OptionsDialog.getIconLabel().setText("");
    }
}
