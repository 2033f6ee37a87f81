/*
 * Binds the Escape key on a filter toolbar to an action that resets the toolbar.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * Lets the Escape key reset every box of a filter toolbar.
 */
public class FilterToolBarSupport extends AbstractAction {
    private final FilterToolBar toolBar;

    public FilterToolBarSupport(FilterToolBar toolBar) {
        this.toolBar = toolBar;
        // The ancestor map makes Escape work while focus is on any box inside the toolbar, not
        // only on the toolbar itself.
        toolBar.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), this);
        toolBar.getActionMap().put(this, this);
    }

    public void actionPerformed(ActionEvent e) {
        toolBar.reset();
    }
}
