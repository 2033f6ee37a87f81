package com.brabeza.spv;

import java.util.Locale;

/**
 * The locales the program treats specially: the locale the locale file can force, the groups of
 * locales that share a folder of localized files (PATH_GROUP*) and the groups that share a choice
 * of fonts (FONT_GROUP*).
 */
public class LocaleConstants {
    public static final Locale FILE_OVERRIDE = Locale.US;

    public static final Locale PATH_GROUP1_PRIMARY = Locale.GERMANY;
    public static final Locale PATH_GROUP1_SECOND = new Locale("de", "AT");
    public static final Locale PATH_GROUP1_THIRD = new Locale("de", "CH");
    public static final Locale PATH_GROUP2_PRIMARY = Locale.FRANCE;
    public static final Locale PATH_GROUP2_SECOND = Locale.CANADA_FRENCH;
    public static final Locale PATH_GROUP3 = Locale.JAPAN;

    public static final Locale FONT_GROUP1_FIRST = Locale.JAPAN;
    public static final Locale FONT_GROUP1_SECOND = Locale.JAPANESE;
    public static final Locale FONT_GROUP2_FIRST = Locale.SIMPLIFIED_CHINESE;
    public static final Locale FONT_GROUP2_SECOND = new Locale("zh", "SG");
    public static final Locale FONT_GROUP2_THIRD = Locale.CHINESE;
    public static final Locale FONT_GROUP3_FIRST = Locale.TRADITIONAL_CHINESE;
    public static final Locale FONT_GROUP3_SECOND = new Locale("zh", "HK");
    public static final Locale FONT_GROUP4_FIRST = Locale.KOREA;
    public static final Locale FONT_GROUP4_SECOND = Locale.KOREAN;
}
