package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener of the second layout choice of the options dialog: when that choice is picked, it
 * puts the first label option on the dialog's icon label.
 */
public class ChoiceListenerTwo implements ActionListener {
    private final OptionsDialog dialog;

    public ChoiceListenerTwo(OptionsDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        OptionsDialog.getIconLabel().setText(OptionsDialog.getLabelOptionOne());
    }
}
