/*
 * A small stand-in for the com.roamer slide list library (com.roamer.slidelistview), which no
 * package registry serves. It has only what this app uses.
 */
package com.roamer.slidelistview;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

/**
 * Adapter for a SlideListView. A row is built by createConvertView from three layouts: the front
 * view, and the optional back views at its left and right (id 0 means none), which show when the
 * front view slides aside.
 */
public abstract class SlideBaseAdapter extends BaseAdapter {

    private final LayoutInflater inflater;

    public SlideBaseAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public abstract int getFrontViewId(int position);

    public abstract int getLeftBackViewId(int position);

    public abstract int getRightBackViewId(int position);

    /** Which sides of the row at position may be revealed: the sides that have a back view. */
    public SlideListView.SlideMode getSlideModeInPosition(int position) {
        boolean left = getLeftBackViewId(position) != 0;
        boolean right = getRightBackViewId(position) != 0;
        if (left && right)
            return SlideListView.SlideMode.BOTH;
        if (left)
            return SlideListView.SlideMode.LEFT;
        if (right)
            return SlideListView.SlideMode.RIGHT;
        return SlideListView.SlideMode.NONE;
    }

    /** A new row for position: back views below, the front view on top. */
    protected View createConvertView(int position) {
        SlideItem item = new SlideItem(inflater.getContext());
        item.leftBack = addBack(item, getLeftBackViewId(position), Gravity.LEFT);
        item.rightBack = addBack(item, getRightBackViewId(position), Gravity.RIGHT);
        item.front = inflater.inflate(getFrontViewId(position), item, false);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(item.front.getLayoutParams());
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        item.addView(item.front, lp);
        return item;
    }

    private View addBack(SlideItem item, int layout, int gravity) {
        if (layout == 0)
            return null;
        View back = inflater.inflate(layout, item, false);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(back.getLayoutParams());
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = gravity;
        back.setVisibility(View.INVISIBLE);
        item.addView(back, lp);
        return back;
    }

    /** A row: the front view and its back views. */
    static class SlideItem extends FrameLayout {
        View front, leftBack, rightBack;

        SlideItem(Context context) {
            super(context);
        }

        /** Moves the front view by offset px (negative shows the right back view). */
        void setOffset(float offset) {
            front.setTranslationX(offset);
            if (leftBack != null)
                leftBack.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
            if (rightBack != null)
                rightBack.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
        }

        float getOffset() {
            return front.getTranslationX();
        }

        int getLeftWidth() {
            return leftBack == null ? 0 : leftBack.getWidth();
        }

        int getRightWidth() {
            return rightBack == null ? 0 : rightBack.getWidth();
        }
    }
}
