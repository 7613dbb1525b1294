package com.selvabex.charting_mp.utils;

import java.text.DecimalFormat;

/**
 * Writes large values short: 1500 as "1.5k", 2300000 as "2.3m", 4000000000 as "4b". Smaller
 * values keep up to two decimals (85.5 stays "85.5").
 */
public class LargeValueFormatter implements ValueFormatter {

    private static final String[] SUFFIX = {"", "k", "m", "b", "t"};
    private final DecimalFormat format = new DecimalFormat("0.##");

    @Override
    public String getFormattedValue(float value) {
        double v = value;
        int i = 0;
        while (Math.abs(v) >= 1000 && i < SUFFIX.length - 1) {
            v /= 1000;
            i++;
        }
        return format.format(v) + SUFFIX[i];
    }
}
