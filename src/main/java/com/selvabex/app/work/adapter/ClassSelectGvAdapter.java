/*
 * Shows one grid cell per school class and lets the user toggle each class in or out of the shared
 * Variables.selectedClassList. renderData styles a cell from the class's selected flag: the _p
 * background with white text when selected, the plain background with black text otherwise. A tap
 * on class_tv reaches onInnerClick, which flips the flag, restyles that one cell directly and adds
 * or removes the class in the shared list, so other screens see the same selection.
 */
package com.selvabex.app.work.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.selvabex.base.Variables;
import com.selvabex.base.adapter.AbstractAdapter;
import com.selvabex.beans.SchoolClass;
import com.selvabex.paoxiaobenbu.R;

import java.util.List;

public class ClassSelectGvAdapter extends AbstractAdapter<SchoolClass> {

	public ClassSelectGvAdapter(Context context, List<SchoolClass> datas) {
		super(context, datas);
	}

	@Override
	public void renderData(int position, DataViewHolder holder,
							  List<SchoolClass> datas) {
		SchoolClass clas = datas.get(position);

		TextView view = holder.getView(TextView.class, R.id.class_tv);
		view.setText(clas.getClassname());
		// Both branches set background and text colour, so a recycled cell never keeps the look of
		// the class it showed before.
		if (clas.isSelected()) {
			view.setBackgroundResource(R.drawable.work_shape_classsel_item_bg_p);
			view.setTextColor(Color.WHITE);
		} else {
			view.setBackgroundResource(R.drawable.work_classsel_item_bg);
			view.setTextColor(Color.BLACK);
		}
	}

	@Override
	public ResInfo getResInfo() {
		ResInfo resInfo = new ResInfo();
		resInfo.layout = R.layout.work_class_select_gv_adp_item;
		resInfo.initIds = new int[]{R.id.class_tv};
		// Registering class_tv as a listener id is what routes taps on the cell to onInnerClick
		// below.
		resInfo.listnnerIds = new int[]{R.id.class_tv};
		return resInfo;
	}

	@Override
	public void onInnerClick(View view, int position, List<SchoolClass> list, DataViewHolder holder) {
		// The tapped view is restyled in place instead of refreshing the whole grid; the styles
		// must stay the same as in renderData or a later redraw would change the cell's look.
		TextView textView = (TextView)view;
		SchoolClass clas = list.get(position);
		if (clas.isSelected()){
			textView.setBackgroundResource(R.drawable.work_classsel_item_bg);
			textView.setTextColor(Color.BLACK);
			clas.setSelected(false);
			Variables.selectedClassList.remove(clas);
		} else {
			textView.setBackgroundResource(R.drawable.work_shape_classsel_item_bg_p);
			textView.setTextColor(Color.WHITE);
			clas.setSelected(true);
			Variables.selectedClassList.add(clas);
		}
		// The base handler runs only after the flag and the shared list are updated, so anything
		// it triggers sees the new selection.
		super.onInnerClick(view, position, list, holder);
	}
}
