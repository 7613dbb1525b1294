package com.selvabex.charting_mp.data;

/**
 * One bar: its value and the x index (group) it belongs to.
 */
public class BarEntry extends Entry {

    public BarEntry(float val, int xIndex) {
        super(val, xIndex);
    }
}
