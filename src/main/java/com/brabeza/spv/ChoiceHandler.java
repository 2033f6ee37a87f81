package com.brabeza.spv;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Watches the choice dialog's window: closing it from its title bar counts as cancel, so the
 * dialog's result becomes 2.
 */
public class ChoiceHandler extends WindowAdapter {
    public ChoiceHandler(ChoiceDialog dialog) {
        dialog.addWindowListener(this);
    }

    @Override
    public void windowClosing(WindowEvent e) {
        ChoiceDialog.result = 2;
    }
}
