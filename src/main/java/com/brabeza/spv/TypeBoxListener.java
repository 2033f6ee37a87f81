package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import com.brabeza.Condition;
import com.brabeza.Criterion;

/**
 * Turns the type box's choice into the type criterion: the first item means any type, item n the
 * contour type n - 1 (the items' texts are hidden, so the index decides).
 */
public class TypeBoxListener implements ActionListener {
    private final FilterToolBar toolBar;

    public TypeBoxListener(FilterToolBar toolBar, String any) {
        this.toolBar = toolBar;
    }

    public void actionPerformed(ActionEvent e) {
        int index = toolBar.getTypeBox().getSelectedIndex();
        if (FilterToolBar.isSilentUpdate(toolBar) || FilterToolBar.checkBlocked(toolBar)) {
            return;
        }
        LinkedList<Criterion> criteria = null;
        if (index > 0) {
            criteria = new LinkedList<Criterion>();
            criteria.add(new Criterion(5, Condition.EQUALS, index - 1, null, true));
        }
        FilterToolBar.applyCriterion(toolBar, FilterField.TYPE, criteria);
    }
}
