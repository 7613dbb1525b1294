/*
 * Renders one row per grade with the grade name and a grid of that grade's classes. Each grid owns
 * a ClassSelectGvAdapter, which receives the class listener passed to the constructor so that
 * class-level events reach the caller.
 */
package com.selvabex.adapter.impl;

import android.content.Context;
import android.widget.GridView;
import android.widget.TextView;

import com.selvabex.base.adapter.AbstractAdapter;
import com.selvabex.beans.SchoolClass;
import com.selvabex.beans.SchoolGrade;
import com.selvabex.paoxiaobenbu.R;

import java.util.List;

public class NewsClassSelectAdapter extends AbstractAdapter<SchoolGrade> {
    private OnAdapterListenner<SchoolClass> mOnAdapterListenner;

    public NewsClassSelectAdapter(Context context, List<SchoolGrade> data, OnAdapterListenner<SchoolClass> onAdapterListenner) {
        super(context, data);
        mOnAdapterListenner = onAdapterListenner;
    }

    /**
     * Without a listener, the class grids receive a null OnAdapterListenner.
     */
    public NewsClassSelectAdapter(Context context, List<SchoolGrade> data) {
        super(context, data);
    }

    @Override
    public void renderData(int position, DataViewHolder dataViewHolder, List<SchoolGrade> list) {
        SchoolGrade schoolGrade = list.get(position);
        GridView gridView = dataViewHolder.getView(GridView.class, R.id.gridView);
        // A recycled row already has a grid adapter, expected to be a ClassSelectGvAdapter, and is
        // given the new grade's classes. Only a new grid gets an adapter and the listener.
        if (gridView.getAdapter() != null) {
            ClassSelectGvAdapter classSelectGvAdapter = (ClassSelectGvAdapter) gridView.getAdapter();
            classSelectGvAdapter.notifyDataSetChanged(schoolGrade.getSchoolClassList());
        } else {
            ClassSelectGvAdapter classSelectGvAdapter = new ClassSelectGvAdapter(context, schoolGrade.getSchoolClassList());
            gridView.setAdapter(classSelectGvAdapter);
            classSelectGvAdapter.setOnAdapterListenner(mOnAdapterListenner);
        }
        TextView grade_tv = dataViewHolder.getView(TextView.class, R.id.grade_tv);
        grade_tv.setText(schoolGrade.getGradename());
    }

    @Override
    public ResInfo getResInfo() {
        ResInfo resInfo = new ResInfo();
        resInfo.layout = R.layout.item_class_select_lv;
        resInfo.initIds = new int[]{
                R.id.grade_tv,
                R.id.gridView
        };
        return resInfo;
    }
}
