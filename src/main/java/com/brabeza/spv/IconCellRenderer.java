package com.brabeza.spv;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Draws the items of the icon picker's box as their icons. An item is found by its index, as the
 * icon names are hidden; the box's own field (index -1) shows the icon of the selected item.
 */
public class IconCellRenderer extends JLabel implements ListCellRenderer {
    public IconCellRenderer() {
        setOpaque(true);
    }

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                                                  boolean cellHasFocus) {
        int item = (index == -1) ? IconPickerDialog.getIconCombo().getSelectedIndex() : index;
        setIcon(IconPickerDialog.getIcons()[item]);
        setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
        return this;
    }
}
