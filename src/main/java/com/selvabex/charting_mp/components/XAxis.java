package com.selvabex.charting_mp.components;

/**
 * The x axis: one label per group, under the bars.
 */
public class XAxis extends ComponentBase {

    public enum XAxisPosition {
        BOTTOM
    }

    private XAxisPosition position = XAxisPosition.BOTTOM;
    private int spaceBetweenLabels = 4;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    /**
     * Room to keep free between two labels, counted in characters. Labels that would come closer
     * are skipped (every 2nd, 3rd ... label is drawn).
     */
    public void setSpaceBetweenLabels(int characters) {
        spaceBetweenLabels = characters;
    }

    public int getSpaceBetweenLabels() {
        return spaceBetweenLabels;
    }
}
