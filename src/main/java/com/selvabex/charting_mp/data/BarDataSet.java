package com.selvabex.charting_mp.data;

import android.graphics.Color;

import java.util.List;

/**
 * A series of bars drawn in one colour. Each set takes one slot in every group.
 */
public class BarDataSet {

    private List<BarEntry> entries;
    private String label;
    private int color = Color.rgb(140, 234, 255);
    /** Space left empty inside the bar's slot, in percent of the slot width. */
    private float barSpace = 15f;

    public BarDataSet(List<BarEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /** Values outside 0..90 are clipped, so a negative value gives bars that fill their slot. */
    public void setBarSpacePercent(float percent) {
        barSpace = Math.max(0f, Math.min(90f, percent));
    }

    public List<BarEntry> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    public int getColor() {
        return color;
    }

    public float getBarSpace() {
        return barSpace;
    }
}
