package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

import com.brabeza.Condition;
import com.brabeza.Criterion;

/**
 * Turns the level box's choice into the level criterion: the first two items mean any level, the
 * numbered items the groups down to that outline level.
 */
public class LevelBoxAction extends AbstractAction {
    private final FilterToolBar toolBar;

    public LevelBoxAction(FilterToolBar toolBar) {
        this.toolBar = toolBar;
    }

    public void actionPerformed(ActionEvent e) {
        JComboBox box = FilterToolBar.levelBoxOf(toolBar);
        if (FilterToolBar.isSilentUpdate(toolBar) || FilterToolBar.checkBlocked(toolBar)) {
            return;
        }
        LinkedList<Criterion> criteria = null;
        if (box.getSelectedIndex() > 1) {
            criteria = new LinkedList<Criterion>();
            criteria.add(new Criterion(4, Condition.IS_AT_MOST, box.getSelectedIndex() - 1, null, true));
        }
        FilterToolBar.applyCriterion(toolBar, FilterField.LEVEL, criteria);
    }
}
