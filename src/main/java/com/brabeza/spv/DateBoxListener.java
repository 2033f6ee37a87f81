package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Applies the date box's choice as a date preset of the current day.
 */
public class DateBoxListener implements ActionListener {
    private final FilterToolBar toolBar;

    public DateBoxListener(FilterToolBar toolBar, String any) {
        this.toolBar = toolBar;
    }

    public void actionPerformed(ActionEvent e) {
        if (FilterToolBar.isSilentUpdate(toolBar) || FilterToolBar.checkBlocked(toolBar)) {
            return;
        }
        toolBar.applyDatePreset((String) FilterToolBar.dateBoxOf(toolBar).getSelectedItem(), null);
    }
}
