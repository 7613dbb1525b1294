/*
 * Renders a compact homework row with title, class name and a permit icon. Submitted homework
 * (getIssumbit equal to "是") shows the icon and dark #444444 text; anything else hides the icon
 * and greys the text to #a3a3a3.
 */
package com.selvabex.app.work.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvabex.base.adapter.AbstractAdapter;
import com.selvabex.beans.HomeWork;
import com.selvabex.paoxiaobenbu.R;

import java.util.List;

public class HomeworkListAdapter extends AbstractAdapter<HomeWork> {

	public HomeworkListAdapter(Context context, List<HomeWork> list) {
		super(context, list);
	}

	@Override
	public void renderData(int position, DataViewHolder holder, List<HomeWork> list) {
		HomeWork homework = list.get(position);
		TextView course_nameTv = holder.getView(TextView.class, R.id.course_name);
		TextView admin_nameTv = holder.getView(TextView.class, R.id.admin_name);
		ImageView permit_iv = holder.getView(ImageView.class, R.id.permit_iv);
		
		course_nameTv.setText(homework.getTitle());
		// A class name stored as the literal text "null" is shown as blank; a real null reference
		// would throw on equals.
		admin_nameTv.setText(homework.getClassname().equals("null") ? "" : homework.getClassname());

		// Every branch sets icon visibility and both text colours, so recycled rows never keep the
		// previous row's state.
		if (homework.getIssumbit().equals("是")){
			permit_iv.setVisibility(View.VISIBLE);
			course_nameTv.setTextColor(Color.parseColor("#444444"));
			admin_nameTv.setTextColor(Color.parseColor("#444444"));
		} else {
			// INVISIBLE rather than GONE keeps the icon's space, so text lines up across rows
			// whether or not the icon shows.
			permit_iv.setVisibility(View.INVISIBLE);
			course_nameTv.setTextColor(Color.parseColor("#a3a3a3"));
			admin_nameTv.setTextColor(Color.parseColor("#a3a3a3"));
		}

	}

	@Override
	public ResInfo getResInfo() {
		ResInfo res = new ResInfo();
		res.layout = R.layout.work_list_adp_item;
		res.initIds = new int[] { R.id.course_name, R.id.admin_name, R.id.permit_iv };
		return res;
	}

}
