package com.selvabex.charting_mp.components;

/**
 * What the legend and the axes share: whether they are drawn, and their text size in dp.
 */
public abstract class ComponentBase {

    protected boolean enabled = true;
    protected float textSize = 10f;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTextSize(float size) {
        textSize = size;
    }

    public float getTextSize() {
        return textSize;
    }
}
