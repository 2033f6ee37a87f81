package com.brabeza.spv;

/**
 * A table of rows and columns that the filters and the choice dialog read.
 */
public interface DataSource {
    int getRowCount();

    Object getValueAt(int row, int column);

    /** The deepest outline level in the table. */
    int getMaxLevel();
}
