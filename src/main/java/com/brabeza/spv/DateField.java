package com.brabeza.spv;

import java.util.Date;

import javax.swing.JTextField;

/**
 * A field of a date in the options' date format, in the panel's font; it starts with the given date
 * (or empty when that is null).
 */
public class DateField extends JTextField {
    public DateField(ScheduleEditPanel panel, Object date) {
        super(date == null ? "" : DateFormats.getDateFormat().format((Date) date), 10);
        setFont(panel.getFont());
    }
}
