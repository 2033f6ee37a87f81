package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener of the options dialog's use-password check box: when it is ticked or cleared, the
 * dialog shows or hides its password label and field.
 */
public class PasswordCheckListener implements ActionListener {
    private final OptionsDialog dialog;

    public PasswordCheckListener(OptionsDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        OptionsDialog.refreshPasswordField();
    }
}
