package com.selvabex.charting_mp.components;

import com.selvabex.charting_mp.utils.ValueFormatter;

/**
 * A value axis at the left or right side of the chart.
 */
public class YAxis extends ComponentBase {

    private ValueFormatter valueFormatter;
    private boolean drawGridLines = true;
    /** Free room above the highest bar, in percent of the value range. */
    private float spaceTop = 10f;

    public void setValueFormatter(ValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setDrawGridLines(boolean draw) {
        drawGridLines = draw;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setSpaceTop(float percent) {
        spaceTop = percent;
    }

    public float getSpaceTop() {
        return spaceTop;
    }
}
