/*
 * Lists school grades, each row showing the grade name above a nested GridView of that grade's
 * classes driven by ClassSelectGvAdapter. The activity used as context also receives the grid
 * adapters' callbacks.
 */
package com.selvabex.app.work.adapter;

import android.content.Context;
import android.widget.GridView;
import android.widget.TextView;

import com.selvabex.app.work.ClassSelectActivity;
import com.selvabex.base.adapter.AbstractAdapter;
import com.selvabex.beans.SchoolGrade;
import com.selvabex.paoxiaobenbu.R;

import java.util.List;

public class ClassSelectLvAdapter extends AbstractAdapter<SchoolGrade> {

	public ClassSelectLvAdapter(Context context, List<SchoolGrade> datas) {
		super(context, datas);
	}

	@Override
	public void renderData(int position, DataViewHolder holder,
			List<SchoolGrade> datas) {
		SchoolGrade grade = datas.get(position);
		GridView gv = holder.getView(GridView.class, R.id.gridView);
		// A recycled row already has a grid adapter, so it is given the new grade's class list
		// instead of building another adapter.
		if (gv.getAdapter() != null){
			((ClassSelectGvAdapter) gv.getAdapter()).notifyDataSetChanged(grade.getSchoolClassList());
		} else {
			ClassSelectGvAdapter selectGvAdapter = new ClassSelectGvAdapter(context, grade.getSchoolClassList());
			gv.setAdapter(selectGvAdapter);
			// The cast requires this adapter to be built with a ClassSelectActivity as its
			// context, or a ClassCastException is thrown here.
			selectGvAdapter.setOnAdapterListenner((ClassSelectActivity)context);
		}
		TextView gradeTv = holder.getView(TextView.class, R.id.grade_tv);
		gradeTv.setText(grade.getGradename());
	}

	@Override
	public ResInfo getResInfo() {
		ResInfo resInfo = new ResInfo();
		resInfo.layout = R.layout.work_class_select_lv_adp_item;
		// No listener ids are set, so taps are handled only inside the nested grid.
		resInfo.initIds = new int[]{R.id.grade_tv, R.id.gridView};
		return resInfo;
	}

}
