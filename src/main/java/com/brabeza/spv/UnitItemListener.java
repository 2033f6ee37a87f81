package com.brabeza.spv;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/**
 * Listener of the options dialog's unit box: when a unit is chosen, the count field shows the
 * count kept for that unit (the first unit's count or the second's).
 */
public class UnitItemListener implements ItemListener {
    private final OptionsDialog dialog;

    public UnitItemListener(OptionsDialog dialog) {
        this.dialog = dialog;
    }

    public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED) {
            int unit = ((JComboBox) e.getItemSelectable()).getSelectedIndex();
            int count = (unit == 0) ? OptionsDialog.getCountValue() : OptionsDialog.getSecondCount();
            OptionsDialog.getCountField().setText(Integer.toString(count));
        }
    }
}
