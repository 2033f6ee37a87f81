package com.brabeza.spv;

/**
 * The slots of a filter's values, in order.
 */
public enum FilterField {
    STATUS, TYPE, DATE, LEVEL, RESOURCE
}
