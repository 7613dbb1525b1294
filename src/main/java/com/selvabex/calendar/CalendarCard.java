/*
 * Draws one month as a 7-column grid: row 0 holds the weekday names and rows 1 to 6 hold 42 days
 * in a row, starting on the Sunday on or before the 1st. setShowDate picks the month and reports
 * it. onDraw maps each cell to a day through dateOfCell and colours it. onTouchEvent maps a tap
 * back to a cell, stores that day in the static mSelectedDate that every card shares, redraws and
 * reports the day to the listener.
 */
package com.selvabex.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.selvabex.paoxiaobenbu.R;

import java.util.Calendar;

/**
 * One month as a grid: a row of weekday names (Sunday first) and six weeks of days. Days of the
 * neighbouring months are gray, today is written in the theme colour and the selected day
 * (mSelectedDate) sits on a filled circle. Tapping a day selects it and reports it.
 */
public class CalendarCard extends View {

    /**
     * The order must match dateOfCell, which counts columns from Sunday as 0.
     */
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    /**
     * One header row plus six week rows. Six weeks always hold a whole month: at most 6 leading
     * days plus 31 days fill 37 of the 42 cells.
     */
    private static final int ROWS = 7;

    /** The selected day, shared by all cards. */
    public static CustomDate mSelectedDate;

    private final OnCellClickListener listener;
    private CustomDate showDate = new CustomDate();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int baseColor;
    private final int touchSlop;
    /**
     * Touch-down position; the tap test and the cell lookup both use it, not the lift position.
     */
    private float downX, downY;

    public CalendarCard(Context context, OnCellClickListener listener) {
        super(context);
        this.listener = listener;
        baseColor = getResources().getColor(R.color.base_color);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** Shows the month of date. */
    void setShowDate(CustomDate date) {
        showDate = date;
        // The card redraws and calls the listener on every call, even when the month has not
        // changed.
        invalidate();
        if (listener != null)
            listener.changeDate(date);
    }

    /** The day in grid cell index (0 = first cell of the first week). */
    private CustomDate dateOfCell(int index) {
        Calendar c = Calendar.getInstance();
        // clear() drops the time of day and other fields, so only year, month and day 1 decide the
        // weekday.
        c.clear();
        c.set(showDate.year, showDate.month - 1, 1);
        // firstWeekday runs from 0 (Sunday) to 6 (Saturday). A month that starts on a Wednesday
        // gives 3, so cell 0 is 3 days before the 1st and cell 3 is the 1st. add() rolls across
        // month and year ends, which gives the days of the neighbouring months.
        int firstWeekday = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        c.add(Calendar.DAY_OF_MONTH, index - firstWeekday);
        return new CustomDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    private static boolean sameDay(CustomDate a, CustomDate b) {
        return a != null && b != null && a.year == b.year && a.month == b.month && a.day == b.day;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height asks for the width, so the card comes out square unless the parent forces
        // another height.
        setMeasuredDimension(width, resolveSize(width, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellW = getWidth() / 7f, cellH = getHeight() / (float) ROWS;
        float radius = Math.min(cellW, cellH) * 0.4f;
        paint.setTextSize(Math.min(cellW, cellH) * 0.38f);
        // ascent is negative, so this offset moves the baseline from the cell centre down far
        // enough for the glyphs to sit centred vertically.
        float textOffset = -(paint.ascent() + paint.descent()) / 2f;
        paint.setColor(Color.GRAY);
        for (int col = 0; col < 7; col++)
            canvas.drawText(WEEK[col], (col + 0.5f) * cellW, cellH / 2f + textOffset, paint);
        CustomDate today = new CustomDate();
        for (int i = 0; i < (ROWS - 1) * 7; i++) {
            CustomDate date = dateOfCell(i);
            float cx = (i % 7 + 0.5f) * cellW;
            float cy = (i / 7 + 1.5f) * cellH;
            // Comparing the month alone is enough, because the 42 cells span at most three
            // neighbouring months and each has a different month number.
            boolean inMonth = date.month == showDate.month;
            // The selected day takes precedence over today, and today over the plain colour. The
            // selected day is white text on a filled circle in the theme colour.
            if (sameDay(date, mSelectedDate)) {
                paint.setColor(baseColor);
                canvas.drawCircle(cx, cy, radius, paint);
                paint.setColor(Color.WHITE);
            } else if (sameDay(date, today)) {
                paint.setColor(baseColor);
            } else {
                paint.setColor(inMonth ? Color.rgb(51, 51, 51) : Color.rgb(195, 195, 195));
            }
            canvas.drawText(String.valueOf(date.day), cx, cy + textOffset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Returning true on down is what lets the view receive the matching up event.
                return true;
            case MotionEvent.ACTION_UP:
                // Only a touch that moved less than touchSlop on both axes counts as a tap, so a
                // drag selects nothing.
                if (Math.abs(event.getX() - downX) < touchSlop && Math.abs(event.getY() - downY) < touchSlop) {
                    int col = (int) (downX / (getWidth() / 7f));
                    int row = (int) (downY / (getHeight() / (float) ROWS));
                    // Row 0 is the weekday header, so a tap there selects nothing.
                    if (row >= 1 && row < ROWS && col >= 0 && col < 7) {
                        mSelectedDate = dateOfCell((row - 1) * 7 + col);
                        invalidate();
                        if (listener != null)
                            listener.clickDate(mSelectedDate);
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    public interface OnCellClickListener {
        /** A day was tapped. */
        void clickDate(CustomDate date);

        /** The card now shows the month of date. */
        void changeDate(CustomDate date);
    }
}
