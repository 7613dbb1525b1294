/*
 * Keeps the list from scrolling on its own by measuring it as tall as all its rows, so it can sit
 * inside another scrolling container.
 */
package com.selvabex.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ListViewForScroll extends ListView {
    public ListViewForScroll(Context context) {
        super(context);
    }
    public ListViewForScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public ListViewForScroll(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The top two bits of a MeasureSpec hold the mode, so the largest size that fits is
        // shifted right by two.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
