package com.selvabex.charting_mp.data;

import com.selvabex.charting_mp.utils.ValueFormatter;

import java.util.List;

/**
 * The x labels and the bar sets of a bar chart. Entries with the same x index form one group.
 */
public class BarData {

    private List<String> xVals;
    private List<BarDataSet> dataSets;
    private ValueFormatter valueFormatter;
    /** Space between two groups, in percent of one bar's width. */
    private float groupSpace = 80f;

    public BarData(List<String> xVals, List<BarDataSet> dataSets) {
        this.xVals = xVals;
        this.dataSets = dataSets;
    }

    public void setValueFormatter(ValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    public void setGroupSpace(float percent) {
        groupSpace = Math.max(0f, percent);
    }

    public List<String> getXVals() {
        return xVals;
    }

    public List<BarDataSet> getDataSets() {
        return dataSets;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public float getGroupSpace() {
        return groupSpace;
    }

    /** The entry of the given set at x index xIndex, or null. */
    public BarEntry getEntry(int dataSetIndex, int xIndex) {
        for (BarEntry e : dataSets.get(dataSetIndex).getEntries()) {
            if (e.getXIndex() == xIndex)
                return e;
        }
        return null;
    }
}
