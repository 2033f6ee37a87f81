package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import com.brabeza.Condition;
import com.brabeza.Criterion;

/**
 * Turns the status box's choice into the status criterion: the first item means any status, the
 * others the status of the same number (the items' texts are hidden, so the index decides).
 */
public class StatusBoxListener implements ActionListener {
    private final FilterToolBar toolBar;

    public StatusBoxListener(FilterToolBar toolBar, String any) {
        this.toolBar = toolBar;
    }

    public void actionPerformed(ActionEvent e) {
        int index = FilterToolBar.statusBoxOf(toolBar).getSelectedIndex();
        if (FilterToolBar.isSilentUpdate(toolBar) || FilterToolBar.checkBlocked(toolBar)) {
            return;
        }
        LinkedList<Criterion> criteria = null;
        if (index > 0) {
            criteria = new LinkedList<Criterion>();
            criteria.add(new Criterion(0, Condition.EQUALS, index, null, true));
        }
        FilterToolBar.applyCriterion(toolBar, FilterField.STATUS, criteria);
    }
}
