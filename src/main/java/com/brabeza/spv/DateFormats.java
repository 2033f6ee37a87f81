package com.brabeza.spv;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Vector;

/**
 * The date patterns the options offer. A format key picks the order of the parts: a key starting
 * with "d" puts the day first, one starting with "y" the year, any other the month. Each order has
 * a short list of patterns, joined with the separator of the date separator setting; the date
 * format setting holds the pattern in use.
 */
public class DateFormats {
    private static final String[] MONTH_FIRST = {"MM/dd/yyyy", "MM/dd/yy", "MMM/dd/yyyy"};
    private static final String[] DAY_FIRST = {"dd/MM/yyyy", "dd/MM/yy", "dd/MMM/yyyy"};
    private static final String[] YEAR_FIRST = {"yyyy/MM/dd", "yy/MM/dd", "yyyy/MMM/dd"};

    /** The patterns of the key's order, with the separator of the settings. */
    private static String[] patterns(String key) {
        String[] forms = key.startsWith("d") ? DAY_FIRST : key.startsWith("y") ? YEAR_FIRST : MONTH_FIRST;
        String separator = Preferences.dateSeparator().getValue();
        String[] patterns = new String[forms.length];
        for (int i = 0; i < forms.length; i++) {
            patterns[i] = forms[i].replace("/", separator);
        }
        return patterns;
    }

    public static SimpleDateFormat getDateFormat() {
        return new SimpleDateFormat(Preferences.dateFormat().getValue());
    }

    public static String format(Date date) {
        return getDateFormat().format(date);
    }

    /** The i-th pattern of the key's order, or its first one when there is no i-th. */
    public static String formatAt(int i, String key) {
        String[] patterns = patterns(key);
        return (i >= 0 && i < patterns.length) ? patterns[i] : patterns[0];
    }

    /** The date written with each pattern of the key's order, in the order of the patterns. */
    public static Vector sampleFormats(Date date, String key) {
        Vector samples = new Vector();
        for (String pattern : patterns(key)) {
            samples.add(new SimpleDateFormat(pattern).format(date));
        }
        return samples;
    }

    /** Today written with the first pattern of the key's order. */
    public static String defaultFormat(String key) {
        return new SimpleDateFormat(formatAt(0, key)).format(new Date());
    }

    /** The index of the pattern in use among those of the format code's order, or -1. */
    public static int selectedIndex() {
        String[] patterns = patterns(Preferences.formatCode().getValue());
        return Arrays.asList(patterns).indexOf(Preferences.dateFormat().getValue());
    }
}
