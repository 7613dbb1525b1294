package com.selvabex.charting_mp.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.selvabex.charting_mp.data.Entry;
import com.selvabex.charting_mp.highlight.Highlight;

/**
 * A small view the chart draws over a tapped bar. Subclasses fill it in refreshContent; the chart
 * then measures it and draws it with its offsets from the top centre of the bar.
 */
public abstract class MarkerView extends RelativeLayout {

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    /** Called with the tapped entry before the marker is drawn. */
    public abstract void refreshContent(Entry e, Highlight highlight);

    /** Horizontal shift from the point, in px: by default the marker is centred on it. */
    public int getXOffset(float xpos) {
        return -(getWidth() / 2);
    }

    /** Vertical shift from the point, in px: by default the marker sits above it. */
    public int getYOffset(float ypos) {
        return -getHeight();
    }

    /** Draws the marker with its offsets applied to the point (posx, posy). */
    public void draw(Canvas canvas, float posx, float posy) {
        posx += getXOffset(posx);
        posy += getYOffset(posy);
        canvas.save();
        canvas.translate(posx, posy);
        draw(canvas);
        canvas.restore();
    }
}
