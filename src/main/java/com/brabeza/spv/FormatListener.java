package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener of the options dialog's format order buttons: when an order is picked, the date
 * format box is filled again with samples in that order.
 */
public class FormatListener implements ActionListener {
    private final OptionsDialog dialog;

    public FormatListener(OptionsDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        OptionsDialog.refreshDateFormats();
    }
}
