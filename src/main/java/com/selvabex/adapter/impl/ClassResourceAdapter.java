/*
 * Lists class resources by name and highlights one selected row in gray, leaving every other row
 * transparent. mCurPos holds the selected index. renderData paints each row from it and records
 * that row's container view by position in mViewMaps. setSelection uses that map to repaint rows
 * already on screen at once, while setSelectionInt only moves the index. Both setters are
 * synchronized and ignore an unchanged or out-of-range position.
 */
package com.selvabex.adapter.impl;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.selvabex.base.adapter.AbstractAdapter;
import com.selvabex.beans.ClassResource;
import com.selvabex.paoxiaobenbu.R;

import java.util.List;

public class ClassResourceAdapter extends AbstractAdapter<ClassResource> {
    private int selectedColor;
    /**
     * Container views, keyed by the adapter position they were last rendered for.
     */
    private SparseArray<View> mViewMaps = new SparseArray<>();

    /**
     * Starts at 0, so the first row is highlighted before any selection is made.
     */
    private int mCurPos = 0;

    public ClassResourceAdapter(Context context, List<ClassResource> dataSource) {
        super(context, dataSource);
        selectedColor = context.getResources().getColor(R.color.d3_gray);
    }

    @Override
    public void renderData(final int position,
                           DataViewHolder holder, List<ClassResource> dataSource) {

        holder.getView(View.class, R.id.container)
                .setBackgroundColor(position == mCurPos ? selectedColor : Color.TRANSPARENT);
        holder.getView(TextView.class, R.id.class_resource_tv).setText(dataSource.get(position).getName());
        mViewMaps.put(position, holder.getView(View.class, R.id.container));
    }

    @Override
    public ResInfo getResInfo() {
        ResInfo resInfo = new ResInfo();
        // Returns the row layout, plus the view ids listed in initIds that renderData fetches from
        // the holder.
        resInfo.layout = R.layout.item_class_resource_lv;
        resInfo.initIds = new int[]{R.id.class_resource_tv, R.id.container};
        return resInfo;
    }

    public synchronized int getSelected() {
        return mCurPos;
    }

    /**
     * Changes only the index. No view is repainted until a row is rendered again.
     */
    public synchronized void setSelectionInt(int position) {
        if (position == mCurPos) return;
        // The valid range is 0 to getCount()-1. With 5 items, -1 and 5 are both ignored.
        if (position < 0 || position > this.getCount() - 1)
            return;

        mCurPos = position;
    }

    /**
     * Repaints the old and new rows directly, then stores the new position. A row never rendered
     * yet is skipped; renderData paints it when it shows.
     */
    public synchronized void setSelection(int position) {
        if (position == mCurPos) return;
        if (position < 0 || position > this.getCount() - 1)
            return;

        // The old highlight is cleared first, so only one row stays gray.
        if (mViewMaps.get(mCurPos) != null)
            mViewMaps.get(mCurPos).setBackgroundColor(Color.TRANSPARENT);
        if (mViewMaps.get(position) != null)
            mViewMaps.get(position).setBackgroundColor(selectedColor);
        mCurPos = position;
    }

}
