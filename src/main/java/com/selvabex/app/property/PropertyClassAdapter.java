/*
 * Shows grades as groups in an expandable list, with each grade's classes as its child rows.
 * getResInfo supplies the group and child layouts and the ids of their text views. The two render
 * methods fetch those views by id from the holder and fill them from the shared grade list.
 */
package com.selvabex.app.property;

import android.content.Context;
import android.widget.TextView;

import com.selvabex.base.adapter.AbstractExpandableListAdapter;
import com.selvabex.beans.SchoolGrade;
import com.selvabex.paoxiaobenbu.R;

import java.util.List;

public class PropertyClassAdapter extends AbstractExpandableListAdapter<SchoolGrade> {
    public PropertyClassAdapter(Context context, List<SchoolGrade> data) {
        super(context, data);
    }

    @Override
    public ResInfo getResInfo() {
        ResInfo resInfo = new ResInfo();
        resInfo.groupLayout = R.layout.item_propertyclass_group;
        resInfo.childLayout = R.layout.item_propertyclass_child;
        resInfo.groupIds = new int[] { R.id.grade_name };
        resInfo.childIds = new int[] { R.id.class_name };
        return resInfo;
    }

    @Override
    public void renderGroupData(int groupPosition, DataViewHolder dataViewHolder, List<SchoolGrade> data, boolean isExpanded) {
        SchoolGrade grade = data.get(groupPosition);
        dataViewHolder.getView(TextView.class, R.id.grade_name).setText(grade.getGradename());

    }

    @Override
    public void renderChildData(int groupPosition, int childPosition, DataViewHolder dataViewHolder, List<SchoolGrade> data) {

        SchoolGrade grade = data.get(groupPosition);
        // childPosition indexes the class list of the grade at groupPosition, so it must be below
        // that list's size.
        dataViewHolder.getView(TextView.class, R.id.class_name).setText(grade.getSchoolClassList().get(childPosition).getClassname());

    }
}
