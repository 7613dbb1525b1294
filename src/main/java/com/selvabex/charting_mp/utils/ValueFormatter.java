package com.selvabex.charting_mp.utils;

/**
 * Turns a chart value into the text drawn for it (bar values and axis labels).
 */
public interface ValueFormatter {
    String getFormattedValue(float value);
}
