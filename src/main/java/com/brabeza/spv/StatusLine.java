package com.brabeza.spv;

import javax.swing.JTextField;

/**
 * The main window's status line, where the user writes the description of a schedule edit.
 */
public class StatusLine {
    static final JTextField field = new JTextField();

    public static String getText() {
        return field.getText();
    }

    public static void setText(String text) {
        field.setText(text);
    }
}
