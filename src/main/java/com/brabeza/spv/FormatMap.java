package com.brabeza.spv;

import com.brabeza.FormatInfo;

/**
 * Switch map for the order of a schedule's date format: maps each FormatInfo.Order ordinal to
 * the case label the options dialog switches on (1 = first format key, 2 = second, any other
 * value = third).
 */
class FormatMap {
    static final int[] ordinalMap = new int[FormatInfo.Order.values().length];

    static {
        ordinalMap[FormatInfo.Order.MONTH.ordinal()] = 1;
        ordinalMap[FormatInfo.Order.DAY.ordinal()] = 2;
        // YEAR stays 0 and takes the default branch
    }
}
