/*
 * Lets the sliding list be placed inside another scrolling container by measuring it as tall as
 * all its rows instead of scrolling itself.
 */
package com.selvabex.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.roamer.slidelistview.SlideListView;

public class MySlideListView extends SlideListView {
    public MySlideListView(Context context) {
        super(context);
    }

    public MySlideListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySlideListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The top two bits of a MeasureSpec hold the mode, so the size is shifted right by two to
        // fit.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
