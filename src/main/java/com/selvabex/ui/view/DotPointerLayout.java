package com.selvabex.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.selvabex.paoxiaobenbu.R;

/**
 * A row of page dots, one per page; the dot of the selected page is white, the others are
 * translucent.
 */
public class DotPointerLayout extends LinearLayout {

    private int selectedItem = 0;

    public DotPointerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /** Replaces the dots with num new ones, keeping the selection if it still exists. */
    public void setDotNum(int num) {
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        int size = (int) (6 * density);
        int margin = (int) (3 * density);
        for (int i = 0; i < num; i++) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(margin, margin, margin, margin);
            addView(dot, lp);
        }
        if (selectedItem >= num)
            selectedItem = 0;
        setSelectedItem(selectedItem);
    }

    public void setSelectedItem(int position) {
        selectedItem = position;
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.WHITE : getResources().getColor(R.color.widget_dot_normal));
            getChildAt(i).setBackgroundDrawable(dot);
            getChildAt(i).setSelected(i == position);
        }
    }
}
