package com.brabeza.spv;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Listener of the options dialog's date separator box. It remembers the separator in use; when
 * another one is selected, it keeps the new one as the date separator setting (the date formats
 * are built from that setting) and fills the date format box again with samples that use it.
 */
public class LocaleListener implements ItemListener {
    private final OptionsDialog dialog;
    private String current;

    public LocaleListener(OptionsDialog dialog, String current) {
        this.dialog = dialog;
        this.current = current;
    }

    public void itemStateChanged(ItemEvent e) {
        String selected = (String) OptionsDialog.getSeparatorCombo().getSelectedItem();
        if (!selected.equals(current)) {
            current = selected;
            Preferences.dateSeparator().setValue(selected);
            OptionsDialog.refreshDateFormats();
        }
    }
}
