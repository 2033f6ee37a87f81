package com.brabeza;

/**
 * How a criterion compares a field with its values.
 */
public enum Condition {
    IS_ANY_VALUE, EQUALS, IS_AT_MOST, IS_AT_LEAST, IS_WITHIN
}
