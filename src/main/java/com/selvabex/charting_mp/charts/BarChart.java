/*
 * Draws grouped bars from BarData in a fixed order in onDraw: valueRange finds the value scale,
 * computeContent sizes the plot area, then the value axes, bars, x labels, legend and marker are
 * drawn. content and bar are shared scratch rectangles: computeContent fills content, and barRect
 * reads content and writes bar, so content must be computed before any barRect call. Touch input
 * changes two pieces of state: a drag changes firstVisible, and a tap resolved through barAt sets
 * or clears highlight. setData resets both.
 */
package com.selvabex.charting_mp.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.selvabex.charting_mp.components.Legend;
import com.selvabex.charting_mp.components.MarkerView;
import com.selvabex.charting_mp.components.XAxis;
import com.selvabex.charting_mp.components.YAxis;
import com.selvabex.charting_mp.data.BarData;
import com.selvabex.charting_mp.data.BarDataSet;
import com.selvabex.charting_mp.data.BarEntry;
import com.selvabex.charting_mp.highlight.Highlight;
import com.selvabex.charting_mp.utils.ValueFormatter;

import java.text.DecimalFormat;
import java.util.List;

/**
 * A grouped bar chart drawn with Canvas. Every x label is one group; each data set puts one bar
 * into each group. Values are written above the bars, the left (and right) axis carries value
 * labels, and the x axis carries the group labels. When there are more groups than the visible
 * range, a horizontal drag scrolls the groups. Tapping a bar highlights it and shows the marker
 * view over it; tapping it again hides the marker.
 */
public class BarChart extends View {

    /** About this many steps between value labels. */
    private static final int Y_LABEL_COUNT = 5;
    private static final int GRID_COLOR = Color.rgb(220, 220, 220);
    private static final int AXIS_COLOR = Color.rgb(150, 150, 150);
    private static final int TEXT_COLOR = Color.rgb(80, 80, 80);

    /**
     * Stays null until setData. groupCount treats null as zero groups, so onDraw then shows only
     * the placeholder text.
     */
    private BarData data;
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private MarkerView markerView;
    /** Groups shown at once; 0 shows them all. */
    private float visibleXRangeMaximum = 0f;
    /** Index of the first group shown. */
    private int firstVisible = 0;
    /**
     * The tapped bar as a data set index plus an x index, or null when nothing is highlighted.
     */
    private Highlight highlight;

    /**
     * One paint serves every drawing step, so each step sets its own colour, size and alignment
     * before drawing.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Up to two decimals with trailing zeros dropped, so 3.50 shows as "3.5" and 4.0 as "4".
     */
    private final DecimalFormat defaultFormat = new DecimalFormat("0.##");
    private final float density;
    private final int touchSlop;
    /**
     * The plot area in view pixels. It is rebuilt on every draw and every tap lookup, because the
     * view size or the label widths may have changed.
     */
    private final RectF content = new RectF();
    private final RectF bar = new RectF();

    private float downX;
    /**
     * firstVisible at touch-down. Each move is measured from the start of the gesture instead of
     * adding up small steps.
     */
    private int downFirst;
    private boolean dragging;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMarkerView(MarkerView markerView) {
        this.markerView = markerView;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /** Shows new data from its first group, with no bar highlighted. */
    public void setData(BarData data) {
        this.data = data;
        firstVisible = 0;
        highlight = null;
        invalidate();
    }

    /** At most this many groups are shown; the rest is reached by dragging sideways. */
    public void setVisibleXRangeMaximum(float maxXRange) {
        visibleXRangeMaximum = maxXRange;
        // Keeps the last window full. With 12 groups and a maximum of 5, firstVisible is clamped
        // to between 0 and 7.
        firstVisible = Math.max(0, Math.min(firstVisible, groupCount() - visibleCount()));
        invalidate();
    }

    private int groupCount() {
        return data == null || data.getXVals() == null ? 0 : data.getXVals().size();
    }

    private int visibleCount() {
        int count = groupCount();
        // 0, values below 1 and values of at least the group count show every group. A fraction
        // such as 5.7 shows 5 groups.
        if (visibleXRangeMaximum >= 1f && visibleXRangeMaximum < count)
            count = (int) visibleXRangeMaximum;
        // Never 0, so dividing the content width by this count stays defined even with no groups.
        return Math.max(1, count);
    }

    private float dp(float v) {
        return v * density;
    }

    private String format(ValueFormatter formatter, float value) {
        return formatter != null ? formatter.getFormattedValue(value) : defaultFormat.format(value);
    }

    /**
     * The lowest and highest value shown on the value axis and the step between its labels. The
     * room on top is added to the highest value, then both ends are rounded out to whole steps of
     * 1, 2 or 5 times a power of ten.
     */
    private float[] valueRange() {
        // Both extremes start at 0, so zero always lies inside the range and bars grow from a zero
        // line.
        float min = 0f, max = 0f;
        for (BarDataSet set : data.getDataSets()) {
            for (BarEntry e : set.getEntries()) {
                min = Math.min(min, e.getVal());
                max = Math.max(max, e.getVal());
            }
        }
        // With no entries or only zero values the span would be 0, so it is widened to 1 to keep
        // the later divisions defined.
        if (max - min <= 0f)
            max = min + 1f;
        // Worked example with values 0 to 37 and spaceTop 10: max becomes 40.7 and raw is 8.14.
        // The magnitude is 1 and normalized is 8.14, which rounds up to a step of 10. That gives
        // low 0 and high 50.
        max += (max - min) * axisLeft.getSpaceTop() / 100f;
        double raw = (max - min) / Y_LABEL_COUNT;
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double normalized = raw / magnitude;
        double step = (normalized <= 1 ? 1 : normalized <= 2 ? 2 : normalized <= 5 ? 5 : 10) * magnitude;
        float low = (float) (Math.floor(min / step) * step);
        float high = (float) (Math.ceil(max / step) * step);
        return new float[]{low, high, (float) step};
    }

    private float valueToY(float value, float[] range) {
        // Linear map from value to pixel. range[1] is above range[0] after valueRange, so the
        // division is never by zero.
        return content.bottom - (value - range[0]) / (range[1] - range[0]) * content.height();
    }

    /** Computes the drawing area, leaving room for the axis labels. */
    private void computeContent(float[] range) {
        float pad = dp(8);
        paint.setTextSize(dp(axisLeft.getTextSize()));
        float labelWidth = 0f;
        // The half-step tolerance lets floating-point error still include the top label.
        for (int i = 0; range[0] + i * range[2] <= range[1] + range[2] / 2; i++) {
            float v = range[0] + i * range[2];
            // Only the left formatter is measured, and the right axis reserves the same width.
            labelWidth = Math.max(labelWidth, paint.measureText(format(axisLeft.getValueFormatter(), v)));
        }
        float left = pad + (axisLeft.isEnabled() ? labelWidth + dp(4) : 0f);
        float right = getWidth() - pad - (axisRight.isEnabled() ? labelWidth + dp(4) : 0f);
        // The extra dp(12) above leaves room for the value text over the tallest bar.
        float top = pad + dp(12);
        paint.setTextSize(dp(xAxis.getTextSize()));
        float bottom = getHeight() - pad - (xAxis.isEnabled() ? paint.getFontSpacing() + dp(4) : 0f);
        // Width and height are kept at least 1 px, so a very small view still yields a valid
        // rectangle.
        content.set(left, top, Math.max(left + 1f, right), Math.max(top + 1f, bottom));
    }

    /** The bar rect of one entry, in view pixels; the group may lie outside the visible part. */
    private void barRect(int dataSetIndex, int xIndex, float value, float[] range) {
        int sets = data.getDataSets().size();
        // Worked example: groupWidth 100 with 2 sets and groupSpace 80 gives slot = 100 / 2.8 ≈
        // 35.7 and groupGap ≈ 28.6. A group is then half a gap, two slots and half a gap. The
        // set's barSpace percent trims each bar by space, half on each side.
        float groupWidth = content.width() / visibleCount();
        float slot = groupWidth / (sets + data.getGroupSpace() / 100f);
        float groupGap = slot * data.getGroupSpace() / 100f;
        float space = slot * data.getDataSets().get(dataSetIndex).getBarSpace() / 100f;
        // The x index is taken relative to firstVisible, so groups before the window get negative
        // positions and drawBars skips them.
        float left = content.left + (xIndex - firstVisible) * groupWidth + groupGap / 2f
                + dataSetIndex * slot + space / 2f;
        float zero = valueToY(Math.max(0f, range[0]), range);
        float y = valueToY(value, range);
        // The bar spans from the value to the zero line in either direction, with top and bottom
        // ordered so negative values hang below.
        bar.set(left, Math.min(y, zero), left + slot - space, Math.max(y, zero));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // This placeholder also covers null data, since groupCount returns 0 for it.
        if (groupCount() == 0 || data.getDataSets() == null || data.getDataSets().isEmpty()) {
            paint.setColor(TEXT_COLOR);
            paint.setTextSize(dp(12));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("暂无数据", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        // content must be ready before anything is drawn. The marker comes last so it sits on top
        // of the bars and the legend.
        float[] range = valueRange();
        computeContent(range);
        drawValueAxes(canvas, range);
        drawBars(canvas, range);
        drawXAxis(canvas);
        drawLegend(canvas);
        drawMarker(canvas, range);
    }

    private void drawValueAxes(Canvas canvas, float[] range) {
        paint.setStrokeWidth(1f);
        paint.setTextSize(dp(axisLeft.getTextSize()));
        // The same stepping as in computeContent, so every measured label is drawn.
        for (int i = 0; range[0] + i * range[2] <= range[1] + range[2] / 2; i++) {
            float v = range[0] + i * range[2];
            float y = valueToY(v, range);
            if (axisLeft.isDrawGridLinesEnabled()) {
                paint.setColor(GRID_COLOR);
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
            paint.setColor(TEXT_COLOR);
            String label = format(axisLeft.getValueFormatter(), v);
            // Adding a third of the text size puts the label roughly centred on its grid line.
            float baseline = y + paint.getTextSize() / 3f;
            if (axisLeft.isEnabled()) {
                paint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(label, content.left - dp(4), baseline, paint);
            }
            if (axisRight.isEnabled()) {
                paint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(format(axisRight.getValueFormatter(), v), content.right + dp(4), baseline, paint);
            }
        }
        paint.setColor(AXIS_COLOR);
        if (axisLeft.isEnabled())
            canvas.drawLine(content.left, content.top, content.left, content.bottom, paint);
        if (axisRight.isEnabled())
            canvas.drawLine(content.right, content.top, content.right, content.bottom, paint);
    }

    private void drawBars(Canvas canvas, float[] range) {
        // Exclusive end of the visible window of groups.
        int last = firstVisible + visibleCount();
        canvas.save();
        // The clip is only horizontal: bars and value text stay out of the side label margins,
        // while text above the tallest bar is not cut.
        canvas.clipRect(content.left, 0, content.right, getHeight());
        paint.setTextSize(dp(9));
        paint.setTextAlign(Paint.Align.CENTER);
        List<BarDataSet> sets = data.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            BarDataSet set = sets.get(s);
            for (BarEntry e : set.getEntries()) {
                if (e.getXIndex() < firstVisible || e.getXIndex() >= last)
                    continue;
                barRect(s, e.getXIndex(), e.getVal(), range);
                paint.setColor(set.getColor());
                canvas.drawRect(bar, paint);
                // A translucent black rectangle drawn over the bar darkens the highlighted bar.
                if (highlight != null && highlight.getDataSetIndex() == s
                        && highlight.getXIndex() == e.getXIndex()) {
                    paint.setColor(Color.argb(80, 0, 0, 0));
                    canvas.drawRect(bar, paint);
                }
                paint.setColor(TEXT_COLOR);
                // The value text sits above a positive bar and below a negative one.
                float y = e.getVal() >= 0 ? bar.top - dp(3) : bar.bottom + paint.getTextSize();
                canvas.drawText(format(data.getValueFormatter(), e.getVal()), bar.centerX(), y, paint);
            }
        }
        canvas.restore();
    }

    private void drawXAxis(Canvas canvas) {
        paint.setColor(AXIS_COLOR);
        canvas.drawLine(content.left, content.bottom, content.right, content.bottom, paint);
        if (!xAxis.isEnabled())
            return;
        List<String> labels = data.getXVals();
        paint.setTextSize(dp(xAxis.getTextSize()));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(TEXT_COLOR);
        float groupWidth = content.width() / visibleCount();
        float widest = 0f;
        for (String label : labels)
            widest = Math.max(widest, paint.measureText(label == null ? "" : label));
        // Worked example: widest label 40 px, and 4 characters of "Q" at 6 px each gives 64 px
        // needed. With groupWidth 30, modulus is ceil(2.13) = 3, so only indices 0, 3, 6 and so on
        // are labelled.
        float needed = widest + xAxis.getSpaceBetweenLabels() * paint.measureText("Q");
        int modulus = Math.max(1, (int) Math.ceil(needed / groupWidth));
        // ascent is negative, so the top of the text sits dp(2) below the axis line.
        float baseline = content.bottom + dp(2) - paint.ascent();
        int last = Math.min(labels.size(), firstVisible + visibleCount());
        for (int i = firstVisible; i < last; i++) {
            // The test uses the absolute index, so the same labels stay shown while scrolling.
            if (i % modulus != 0 || labels.get(i) == null)
                continue;
            float x = content.left + (i - firstVisible + 0.5f) * groupWidth;
            canvas.drawText(labels.get(i), x, baseline, paint);
        }
    }

    private void drawLegend(Canvas canvas) {
        if (!legend.isEnabled())
            return;
        paint.setTextSize(dp(legend.getTextSize()));
        paint.setTextAlign(Paint.Align.RIGHT);
        float form = dp(legend.getFormSize());
        // Each legend line is as tall as the larger of the form and the text line, plus dp(2).
        float line = Math.max(form, paint.getFontSpacing()) + dp(2);
        float y = content.top + dp(4);
        for (BarDataSet set : data.getDataSets()) {
            // A set without a label takes no line, so the following entries move up.
            if (set.getLabel() == null || set.getLabel().length() == 0)
                continue;
            float textRight = content.right - dp(4);
            float textWidth = paint.measureText(set.getLabel());
            paint.setColor(TEXT_COLOR);
            canvas.drawText(set.getLabel(), textRight, y + line / 2f + paint.getTextSize() / 3f, paint);
            // The coloured form is placed to the left of its right-aligned label.
            float formRight = textRight - textWidth - dp(4);
            paint.setColor(set.getColor());
            if (legend.getForm() == Legend.LegendForm.CIRCLE)
                canvas.drawCircle(formRight - form / 2f, y + line / 2f, form / 2f, paint);
            else
                canvas.drawRect(formRight - form, y + (line - form) / 2f, formRight, y + (line + form) / 2f, paint);
            y += line;
        }
    }

    private void drawMarker(Canvas canvas, float[] range) {
        if (markerView == null || highlight == null)
            return;
        // Returns null when the set has no entry at that x index; then no marker is drawn.
        BarEntry entry = data.getEntry(highlight.getDataSetIndex(), highlight.getXIndex());
        if (entry == null)
            return;
        markerView.refreshContent(entry, highlight);
        // The marker is never attached to a window, so it is measured and laid out here. Its
        // offsets read getWidth and getHeight, which are 0 before layout.
        markerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        markerView.layout(0, 0, markerView.getMeasuredWidth(), markerView.getMeasuredHeight());
        barRect(highlight.getDataSetIndex(), entry.getXIndex(), entry.getVal(), range);
        // Anchored at the top centre of the bar. For a negative bar, bar.top is the zero line.
        markerView.draw(canvas, bar.centerX(), bar.top);
    }

    /** The bar under x, or null when x is not over a bar of a shown group. */
    private Highlight barAt(float x) {
        // The range and content are recomputed, because a tap may arrive before the first draw or
        // after a size change.
        float[] range = valueRange();
        computeContent(range);
        int last = firstVisible + visibleCount();
        List<BarDataSet> sets = data.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            for (BarEntry e : sets.get(s).getEntries()) {
                if (e.getXIndex() < firstVisible || e.getXIndex() >= last)
                    continue;
                barRect(s, e.getXIndex(), e.getVal(), range);
                // Only x is tested, so a tap anywhere in a bar's column selects it. Within that
                // column the first set in list order wins.
                if (x >= bar.left && x <= bar.right)
                    return new Highlight(e.getXIndex(), s);
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (groupCount() == 0)
            return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downFirst = firstVisible;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                // Dragging starts only once the finger passes the slop and there are more groups
                // than fit. Disallowing intercept keeps a scrolling parent from taking over the
                // gesture.
                if (!dragging && Math.abs(dx) > touchSlop && groupCount() > visibleCount()) {
                    dragging = true;
                    if (getParent() != null)
                        getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    float groupWidth = content.width() / visibleCount();
                    // A drag to the right (positive dx) shows earlier groups. With groupWidth 60
                    // and dx 130, round(2.17) = 2, so the window moves back two groups.
                    int first = downFirst - Math.round(dx / groupWidth);
                    first = Math.max(0, Math.min(first, groupCount() - visibleCount()));
                    if (first != firstVisible) {
                        firstVisible = first;
                        invalidate();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    Highlight h = barAt(event.getX());
                    // Tapping the highlighted bar again clears it. A tap that hits no bar also
                    // clears it, because h is null.
                    if (h != null && highlight != null && h.getXIndex() == highlight.getXIndex()
                            && h.getDataSetIndex() == highlight.getDataSetIndex())
                        h = null;
                    highlight = h;
                    invalidate();
                    // Lets click listeners and accessibility services see the tap.
                    performClick();
                }
                dragging = false;
                return true;
            // A cancelled gesture ends any drag and leaves the current window and highlight as
            // they are.
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
        }
        return super.onTouchEvent(event);
    }
}
