package com.selvabex.charting_mp.components;

/**
 * The legend: one coloured form plus the label of each data set that has a label.
 */
public class Legend extends ComponentBase {

    public enum LegendPosition {
        RIGHT_OF_CHART_INSIDE
    }

    public enum LegendForm {
        SQUARE, CIRCLE
    }

    private LegendPosition position = LegendPosition.RIGHT_OF_CHART_INSIDE;
    private LegendForm form = LegendForm.SQUARE;
    private float formSize = 8f;
    private boolean wordWrapEnabled = false;

    public void setPosition(LegendPosition position) {
        this.position = position;
    }

    public LegendPosition getPosition() {
        return position;
    }

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public LegendForm getForm() {
        return form;
    }

    /** Size of the coloured form, in dp. */
    public void setFormSize(float size) {
        formSize = size;
    }

    public float getFormSize() {
        return formSize;
    }

    /** The chart draws every legend entry on its own line, so no wrapping ever happens. */
    public void setWordWrapEnabled(boolean enabled) {
        wordWrapEnabled = enabled;
    }
}
