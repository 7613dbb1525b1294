/*
 * Renders each class circle post as one list row, filling the name, time and text views that are
 * found by id in the row layout.
 */
package com.selvabex.app.shape;

import android.content.Context;
import android.widget.TextView;

import com.selvabex.base.adapter.XlistAdapter;
import com.selvabex.beans.ShapeInfo;
import com.selvabex.paoxiaobenbu.R;

import java.util.List;

/**
 * One row per class circle post: the poster's name, the time and the text.
 */
public class ShapeAdapter extends XlistAdapter<ShapeInfo> {

    public ShapeAdapter(Context context, List<ShapeInfo> list) {
        super(context, list);
    }

    @Override
    public void renderData(int position, XlistAdapter<ShapeInfo>.ViewHolder holder, List<ShapeInfo> list) {
        // Each id read below is one of the three listed in getResInfo's initIds.
        ShapeInfo shape = list.get(position);
        holder.getView(TextView.class, R.id.shape_name).setText(shape.getName());
        holder.getView(TextView.class, R.id.shape_time).setText(shape.getTime());
        holder.getView(TextView.class, R.id.shape_content).setText(shape.getContent());
    }

    @Override
    public ResInfo getResInfo() {
        // Names the row layout and the three view ids that renderData reads. A view added to the
        // row needs its id listed here too.
        ResInfo info = new ResInfo();
        info.layout = R.layout.item_shape_lv;
        info.initIds = new int[] {R.id.shape_name, R.id.shape_time, R.id.shape_content};
        return info;
    }
}
