package com.brabeza.spv;

import java.awt.Frame;
import java.util.Date;

/**
 * Asks for a start and an end date with the date editor. The result is 1 after both were entered.
 */
public class DateIntervalEditor {
    private static int result = 2;
    private static Date startDate = null;
    private static Date endDate = null;

    public static void showDialog(Frame parent) {
        DateEditor.showDialog(parent, FieldKind.DATE);
        startDate = DateEditor.getDate();
        if (DateEditor.getResult() == 1) {
            DateEditor.showDialog(parent, FieldKind.DATE);
            endDate = DateEditor.getDate();
        }
        result = DateEditor.getResult();
    }

    public static int getResult() {
        return result;
    }

    public static Date getStartDate() {
        return startDate;
    }

    public static Date getEndDate() {
        return endDate;
    }
}
