package com.brabeza.spv;

/**
 * A filter preset that the toolbar has selected; reset clears it.
 */
public class FilterPreset {
}
