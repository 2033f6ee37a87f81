package com.brabeza.spv;

/**
 * The kinds of value that the date editor edits.
 */
public enum FieldKind {
    DATE
}
