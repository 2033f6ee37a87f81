package com.brabeza.spv;

import com.brabeza.Schedule;

/**
 * Told of the settings of the schedule that is opened.
 */
public interface SettingsListener {
    void applySettings(Schedule schedule);
}
