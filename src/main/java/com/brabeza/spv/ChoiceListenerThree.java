package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener of the third layout choice of the options dialog: when that choice is picked, it
 * puts the second label option on the dialog's icon label.
 */
public class ChoiceListenerThree implements ActionListener {
    private final OptionsDialog dialog;

    public ChoiceListenerThree(OptionsDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        OptionsDialog.getIconLabel().setText(OptionsDialog.getLabelOptionTwo());
    }
}
