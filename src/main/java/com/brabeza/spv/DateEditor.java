package com.brabeza.spv;

import java.awt.Frame;
import java.text.ParseException;
import java.util.Date;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * A modal dialog that asks for a date in the options' date format. The result is 1 after a date
 * was entered, 2 otherwise.
 */
public class DateEditor {
    private static int result = 2;
    private static Date date = null;

    public static void showDialog(Frame parent, FieldKind kind) {
        JTextField field = new JTextField(12);
        result = 2;
        if (JOptionPane.showConfirmDialog(parent, field, kind.name(), JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
            try {
                date = DateFormats.getDateFormat().parse(field.getText());
                result = 1;
            } catch (ParseException e) {
                ErrorLog.warn(e.getMessage());
            }
        }
    }

    public static int getResult() {
        return result;
    }

    public static Date getDate() {
        return date;
    }
}
