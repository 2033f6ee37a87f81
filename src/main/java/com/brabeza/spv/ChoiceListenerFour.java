package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener of the fourth layout choice of the options dialog: when that choice is picked, it
 * puts the third label option on the dialog's icon label.
 */
public class ChoiceListenerFour implements ActionListener {
    private final OptionsDialog dialog;

    public ChoiceListenerFour(OptionsDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        OptionsDialog.getIconLabel().setText(OptionsDialog.getLabelOptionThree());
    }
}
