/*
 * Lists grade names and highlights one row with a gray background. Rendering reads each
 * ClassInfo's selected flag to pick the highlighted row and records its index in selectedPos. A
 * click on another row moves the flag and the highlight from selectedPos to that row, then hands
 * the click to the base adapter.
 */
package com.selvabex.adapter.impl;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.selvabex.base.adapter.AbstractAdapter;
import com.selvabex.beans.ClassInfo;
import com.selvabex.paoxiaobenbu.R;

import java.util.List;

public class GradeSelectAdapter extends AbstractAdapter<ClassInfo> {
    /**
     * Last container view rendered for each position, so onInnerClick can clear the old row's
     * background without rendering it again.
     */
    private SparseArray<View> sparseArray = new SparseArray<>();
    /**
     * Stays 0 if no rendered item is flagged selected.
     */
    private int selectedPos;
    private int selected_color;

    public GradeSelectAdapter(Context context, List<ClassInfo> data) {
        super(context, data);
        selected_color = context.getResources().getColor(R.color.c3_gray);
    }

    @Override
    public void renderData(int position, DataViewHolder dataViewHolder, List<ClassInfo> list) {
        ClassInfo classInfo = list.get(position);
        dataViewHolder.getView(TextView.class,R.id.grade_name).setText(classInfo.getGradename());
        View container = dataViewHolder.getView(View.class,R.id.container);
        if (classInfo.isSelected()) {
            selectedPos = position;
            container.setBackgroundColor(selected_color);
        } else {
            container.setBackgroundColor(Color.TRANSPARENT);
        }
        sparseArray.put(position, container);
    }

    @Override
    public ResInfo getResInfo() {
        ResInfo resInfo = new ResInfo();
        resInfo.initIds = new int[]{
                R.id.grade_name,
                R.id.container
        };
        resInfo.layout = R.layout.item_grade_select_lv;
        resInfo.listnnerIds = new int[]{
                R.id.container
        };
        return resInfo;
    }

    @Override
    public void onInnerClick(View view, int position, List<ClassInfo> data, DataViewHolder dataViewHolder) {
        // A click on the row already selected changes nothing, but the click is still passed to
        // super. Otherwise the flags in data and both backgrounds are updated directly, so the
        // list is not re-rendered.
        if (position != selectedPos) {
            data.get(selectedPos).setSelected(false);
            sparseArray.get(selectedPos).setBackgroundColor(Color.TRANSPARENT);
            data.get(position).setSelected(true);
            view.setBackgroundColor(selected_color);
            selectedPos = position;
        }
        super.onInnerClick(view, position, data, dataViewHolder);
    }
}
