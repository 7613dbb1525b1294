/*
 * Shows the classes of one grade as toggleable cells. Selection lives in two places: each
 * SchoolClass's selected flag and the shared Variables.selectedClassList. renderData paints a cell
 * from its flag. onInnerClick flips the flag, repaints the tapped TextView immediately, and adds
 * the class to or removes it from the shared list before calling super.
 */
package com.selvabex.adapter.impl;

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

    public ClassSelectGvAdapter(Context context, List<SchoolClass> schoolClassList) {
        super(context, schoolClassList);
    }

    @Override
    public void renderData(int position, DataViewHolder holder, List<SchoolClass> dataSource) {
        SchoolClass schoolClass = dataSource.get(position);
        TextView class_tv = holder.getView(TextView.class, R.id.class_tv);
        class_tv.setText(schoolClass.getClassname());
        // Selected cells get the base-color background with white text. The rest get a gray
        // outline on white with black text.
        if(schoolClass.isSelected()){
            class_tv.setBackgroundResource(R.drawable.radius8_bgbasecolor);
            class_tv.setTextColor(Color.WHITE);
        }else{
            class_tv.setBackgroundResource(R.drawable.radius8_grayline_bgwhite);
            class_tv.setTextColor(Color.BLACK);
        }
    }

    @Override
    public ResInfo getResInfo() {
        ResInfo resInfo = new ResInfo();
        resInfo.layout = R.layout.item_class_select_gv;
        resInfo.initIds = new int[]{R.id.class_tv};
        // onInnerClick casts its view to TextView, so every id listed here must be a TextView.
        // class_tv is the only one.
        resInfo.listnnerIds = new int[]{R.id.class_tv};
        return resInfo;
    }

    @Override
    public void onInnerClick(View view, int position, List<SchoolClass> dataSource, DataViewHolder holder) {
        // The tapped view is repainted directly, so the change shows without waiting for
        // renderData.
        TextView textView = (TextView)view;
        SchoolClass schoolClass = dataSource.get(position);
        // Each branch updates the flag and the shared list together, which keeps the two in step.
        if(schoolClass.isSelected()){
            textView.setBackgroundResource(R.drawable.radius8_grayline_bgwhite);
            textView.setTextColor(Color.BLACK);
            schoolClass.setSelected(false);
            Variables.selectedClassList.remove(schoolClass);
        }else{
            textView.setBackgroundResource(R.drawable.radius8_bgbasecolor);
            textView.setTextColor(Color.WHITE);
            schoolClass.setSelected(true);
            Variables.selectedClassList.add(schoolClass);
        }
        // Runs after the flag and shared list are updated, so the base handling sees the new
        // state.
        super.onInnerClick(view, position, dataSource, holder);
    }
}
