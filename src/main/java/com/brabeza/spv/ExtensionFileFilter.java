package com.brabeza.spv;

/**
 * The file chooser filter of the export: the schedule's tariffs are written as CSV text, so it
 * shows folders and .csv files.
 */
public class ExtensionFileFilter extends AppFileFilter {
    @Override
    public String getExtension() {
        return ".csv";
    }

    @Override
    public String getDescription() {
        return "CSV files (*.csv)";
    }
}
