/*
 * A small stand-in for the com.roamer slide list library (com.roamer.slidelistview), which no
 * package registry serves. It has only what this app uses.
 */
package com.roamer.slidelistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView whose rows (made by a SlideBaseAdapter) slide sideways: dragging a row's front view
 * reveals the back view on that side, as far as the adapter's slide mode for the row allows.
 * Letting go past half the back view leaves the row open; one row is open at a time. Touching
 * another row, or a change of the data, closes it.
 */
public class SlideListView extends ListView {

    /** Which sides of a row may be revealed. */
    public enum SlideMode {
        NONE, LEFT, RIGHT, BOTH
    }

    private final int touchSlop;
    private SlideBaseAdapter.SlideItem touchedItem;
    private SlideBaseAdapter.SlideItem openItem;
    private SlideMode touchedMode = SlideMode.NONE;
    private float downX, downY, startOffset;
    private boolean sliding;
    /** The gesture only closed the open row; the list ignores the rest of it. */
    private boolean swallowing;
    private ListAdapter observedAdapter;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            closeDirect();
        }
    };

    public SlideListView(Context context) {
        this(context, null);
    }

    public SlideListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SlideListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (observedAdapter != null)
            observedAdapter.unregisterDataSetObserver(observer);
        observedAdapter = adapter;
        if (adapter != null)
            adapter.registerDataSetObserver(observer);
        super.setAdapter(adapter);
    }

    private SlideBaseAdapter getSlideAdapter() {
        ListAdapter adapter = getAdapter();
        if (adapter instanceof HeaderViewListAdapter)
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        return adapter instanceof SlideBaseAdapter ? (SlideBaseAdapter) adapter : null;
    }

    private SlideMode modeAt(int position) {
        SlideBaseAdapter adapter = getSlideAdapter();
        int index = position - getHeaderViewsCount();
        if (adapter == null || index < 0 || index >= adapter.getCount())
            return SlideMode.NONE;
        return adapter.getSlideModeInPosition(index);
    }

    private SlideBaseAdapter.SlideItem itemAt(int position) {
        View child = getChildAt(position - getFirstVisiblePosition());
        return child instanceof SlideBaseAdapter.SlideItem ? (SlideBaseAdapter.SlideItem) child : null;
    }

    /**
     * Opens the row at list position at once. left true shows its left back view, false its
     * right back view.
     */
    public void openDirect(int position, boolean left) {
        SlideBaseAdapter.SlideItem item = itemAt(position);
        if (item == null)
            return;
        if (openItem != null && openItem != item)
            openItem.setOffset(0);
        item.setOffset(left ? item.getLeftWidth() : -item.getRightWidth());
        openItem = item;
    }

    /** Closes the open row at once. */
    public void closeDirect() {
        if (openItem != null) {
            openItem.setOffset(0);
            openItem = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                sliding = false;
                swallowing = false;
                int position = pointToPosition((int) downX, (int) downY);
                touchedItem = position == INVALID_POSITION ? null : itemAt(position);
                touchedMode = position == INVALID_POSITION ? SlideMode.NONE : modeAt(position);
                startOffset = touchedItem == null ? 0 : touchedItem.getOffset();
                if (openItem != null && openItem != touchedItem) {
                    // A touch elsewhere only closes the open row.
                    closeDirect();
                    swallowing = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (shouldSlide(ev))
                    return true;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private boolean shouldSlide(MotionEvent ev) {
        if (sliding)
            return true;
        float dx = ev.getX() - downX;
        if (touchedItem == null || touchedMode == SlideMode.NONE || Math.abs(dx) <= touchSlop
                || Math.abs(dx) <= Math.abs(ev.getY() - downY))
            return false;
        sliding = true;
        if (getParent() != null)
            getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (swallowing)
            return true;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (!sliding && Math.abs(ev.getY() - downY) > touchSlop)
                    closeDirect();
                if (shouldSlide(ev)) {
                    float offset = startOffset + ev.getX() - downX;
                    float max = touchedMode == SlideMode.LEFT || touchedMode == SlideMode.BOTH
                            ? touchedItem.getLeftWidth() : 0;
                    float min = touchedMode == SlideMode.RIGHT || touchedMode == SlideMode.BOTH
                            ? -touchedItem.getRightWidth() : 0;
                    touchedItem.setOffset(Math.max(min, Math.min(max, offset)));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (sliding) {
                    sliding = false;
                    float offset = touchedItem.getOffset();
                    if (offset > 0 && offset > touchedItem.getLeftWidth() / 2f) {
                        openDirect(getPositionForView(touchedItem), true);
                    } else if (offset < 0 && -offset > touchedItem.getRightWidth() / 2f) {
                        openDirect(getPositionForView(touchedItem), false);
                    } else {
                        touchedItem.setOffset(0);
                        if (openItem == touchedItem)
                            openItem = null;
                    }
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
