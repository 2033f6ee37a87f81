package com.brabeza.spv;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JLabel;

/**
 * A heading label of fixed size in its own font, as the schedule edit panel puts at the top of
 * its rows.
 */
public class TitleLabel extends JLabel {
    public TitleLabel(String text, Dimension size, Font font) {
        super(text);
        setFont(font);
        setPreferredSize(size);
        setMaximumSize(size);
    }
}
