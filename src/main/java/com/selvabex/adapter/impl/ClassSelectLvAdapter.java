/*
 * Shows one row per grade, each holding a GridView of that grade's classes. When a row view is
 * recycled, renderData reuses the grid's existing ClassSelectGvAdapter and passes it this grade's
 * class list. Otherwise it creates a new grid adapter and registers the hosting context as its
 * listener.
 */
package com.selvabex.adapter.impl;

import android.content.Context;
import android.widget.GridView;
import android.widget.TextView;

import com.selvabex.base.adapter.AbstractAdapter;
import com.selvabex.beans.SchoolGrade;
import com.selvabex.paoxiaobenbu.R;
import com.selvabex.ui.activity.ClassSelectActivity;

import java.util.List;

public class ClassSelectLvAdapter extends AbstractAdapter<SchoolGrade> {

    public ClassSelectLvAdapter(Context c, List<SchoolGrade> schoolGradeList) {
        super(c, schoolGradeList);
    }

    @Override
    public void renderData(int position, DataViewHolder holder, List<SchoolGrade> dataSource) {
        SchoolGrade schoolGrade = dataSource.get(position);
        GridView gridView = holder.getView(GridView.class, R.id.gridView);
        // A recycled row already has a grid adapter. Reusing it avoids building a new adapter on
        // every bind.
        if(gridView.getAdapter()!=null)
            ((ClassSelectGvAdapter)gridView.getAdapter()).notifyDataSetChanged(schoolGrade.getSchoolClassList());
        else {
            ClassSelectGvAdapter classSelectGvAdapter = new ClassSelectGvAdapter(context,
                    schoolGrade.getSchoolClassList());
            gridView
                    .setAdapter(classSelectGvAdapter);
            // The context must be a ClassSelectActivity, or this cast throws ClassCastException.
            // The listener is set only when the adapter is created, and reused adapters keep it.
            classSelectGvAdapter.setOnAdapterListenner((ClassSelectActivity)context);
        }
        holder.getView(TextView.class, R.id.grade_tv).setText(schoolGrade.getGradename());
    }

    @Override
    public ResInfo getResInfo() {
        ResInfo resInfo = new ResInfo();
        resInfo.layout = R.layout.item_class_select_lv;
        resInfo.initIds = new int[]{R.id.grade_tv, R.id.gridView};
        return resInfo;
    }
}
