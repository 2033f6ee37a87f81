package com.brabeza.spv;

/**
 * A set of integer ranges; each IntRange belongs to one.
 */
public class RangeSet {
}
