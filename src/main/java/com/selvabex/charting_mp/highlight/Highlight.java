package com.selvabex.charting_mp.highlight;

/**
 * The bar the user tapped: its group (x index) and its data set.
 */
public class Highlight {

    private int xIndex;
    private int dataSetIndex;

    public Highlight(int xIndex, int dataSetIndex) {
        this.xIndex = xIndex;
        this.dataSetIndex = dataSetIndex;
    }

    public int getXIndex() {
        return xIndex;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }
}
