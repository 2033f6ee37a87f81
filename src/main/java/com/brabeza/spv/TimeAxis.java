package com.brabeza.spv;

import java.util.Date;

/**
 * The chart's time axis: a column of 40 pixels a day from the axis origin (TimeOffset.current()).
 */
public class TimeAxis {
    public float positionOf(Date date) {
        return (date.getTime() - TimeOffset.current().getTime()) / 86400000f * 40f;
    }
}
