package com.brabeza.spv;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * A panel of fixed size that lays its children in a row (alignment 0) or a column (alignment 1)
 * and has helpers that create a control, add it and hand it back. With a debug level above 0 the
 * panel draws a line round itself, to show the layout.
 */
public class BasePanel extends JPanel {
    public BasePanel(Dimension size, int alignment) {
        this(size, alignment, 0);
    }

    public BasePanel(Dimension size, int alignment, int debugLevel) {
        // BoxLayout.X_AXIS is 0 (a row) and Y_AXIS is 1 (a column)
        setLayout(new BoxLayout(this, alignment));
        setPreferredSize(size);
        setMaximumSize(size);
        if (debugLevel > 0) {
            setBorder(BorderFactory.createLineBorder(Color.RED));
        }
    }

    public JCheckBox addCheckBox(String text, boolean selected) {
        JCheckBox checkBox = new JCheckBox(text, selected);
        add(checkBox);
        return checkBox;
    }

    public JComboBox addComboBox(Vector items, String selected) {
        JComboBox comboBox = new JComboBox(items);
        comboBox.setSelectedItem(selected);
        add(comboBox);
        return comboBox;
    }

    public void addComponent(Component component) {
        add(component);
    }

    public void addComponents(Component[] components) {
        for (Component component : components) {
            add(component);
        }
    }

    public void addFiller() {
        add(Box.createHorizontalGlue());
    }

    public JLabel addIconLabel(String text, ImageIcon icon) {
        JLabel label = new JLabel(text, icon, JLabel.LEADING);
        add(label);
        return label;
    }

    public void addLabel(String text) {
        add(new JLabel(text));
    }

    public NumberField addNumberField(String text, int min, int max, int columns) {
        NumberField field = new NumberField(text, columns, min, max);
        add(field);
        return field;
    }

    public JRadioButton addRadioButton(String text, boolean selected) {
        JRadioButton radioButton = new JRadioButton(text, selected);
        // the button group hands out its model's command, which Swing leaves null
        radioButton.setActionCommand(text);
        add(radioButton);
        return radioButton;
    }

    public void addTitle(TitleLabel title) {
        add(title);
    }
}
