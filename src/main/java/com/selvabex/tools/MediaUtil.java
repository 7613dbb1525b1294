package com.selvabex.tools;

import java.util.Formatter;
import java.util.Locale;

/**
 * Play times for the media screen.
 */
public class MediaUtil {

    /**
     * Milliseconds as "mm:ss", or "h:mm:ss" from an hour on; builder is used as scratch space.
     */
    public static String convertMills(StringBuilder builder, int mills) {
        builder.setLength(0);
        int seconds = mills / 1000;
        int hours = seconds / 3600;
        Formatter formatter = new Formatter(builder, Locale.US);
        if (hours > 0) {
            formatter.format("%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        } else {
            formatter.format("%02d:%02d", seconds / 60, seconds % 60);
        }
        return builder.toString();
    }

    /** "position/total", each as convertMills gives it, e.g. "01:05/03:20". */
    public static String convertToMediaTime(int position, int total) {
        return convertMills(new StringBuilder(), position) + "/" + convertMills(new StringBuilder(), total);
    }
}
