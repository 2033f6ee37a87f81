package com.brabeza.spv;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

/**
 * Turns the resource box's choice into the resource criterion: the first item means any resource,
 * the others a category or a position.
 */
public class ResourceBoxAction extends AbstractAction {
    private final FilterToolBar toolBar;

    public ResourceBoxAction(FilterToolBar toolBar) {
        this.toolBar = toolBar;
    }

    public void actionPerformed(ActionEvent e) {
        JComboBox box = FilterToolBar.resourceBoxOf(toolBar);
        if (FilterToolBar.isSilentUpdate(toolBar) || FilterToolBar.checkBlocked(toolBar)) {
            return;
        }
        FilterToolBar.applyCriterion(toolBar, FilterField.RESOURCE, box.getSelectedIndex() > 0
                ? FilterToolBar.parseSelectionOf(toolBar, (String) box.getSelectedItem()) : null);
    }
}
