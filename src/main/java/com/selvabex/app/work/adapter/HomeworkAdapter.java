/*
 * Renders homework rows with title, class name, time and a status label. The two status colours
 * are resolved once in the constructor and reused for each row instead of being looked up on every
 * render. The status text and colour depend only on getIssumbit: the value "是" shows "已发布"
 * (published) in base_color; any other value shows "待审核" (pending review) in orange.
 */
package com.selvabex.app.work.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.widget.TextView;

import com.selvabex.base.adapter.AbstractAdapter;
import com.selvabex.beans.HomeWork;
import com.selvabex.paoxiaobenbu.R;

import java.util.List;

public class HomeworkAdapter extends AbstractAdapter<HomeWork> {
    private int base_color;
    private int orange;

    public HomeworkAdapter(Context context, List<HomeWork> datas) {
        super(context, datas);
        // Colours are read once here so renderData does no resource lookups per row.
        Resources resources = context.getResources();
        base_color = resources.getColor(R.color.base_color);
        orange = resources.getColor(R.color.orange);
    }

    @Override
    public void renderData(int position, DataViewHolder holder,
                              List<HomeWork> datas) {
        HomeWork homework = datas.get(position);
        TextView courseName = holder.getView(TextView.class, R.id.course_name);
        courseName.setText(homework.getTitle());


        TextView stateTv = holder.getView(TextView.class, R.id.state_tv);
        // equals is called on the returned value, so getIssumbit must not return null; comparing
        // against the literal the other way round would not have that precondition.
        if (homework.getIssumbit().equals("是")){
            stateTv.setText("已发布");
            stateTv.setTextColor(base_color);
        } else {
            stateTv.setText("待审核");
            stateTv.setTextColor(orange);
        }

        TextView className = holder.getView(TextView.class, R.id.class_name);
        className.setText(homework.getClassname());
        TextView date = holder.getView(TextView.class, R.id.date);
        date.setText(homework.getTime());
    }

    @Override
    public ResInfo getResInfo() {
        ResInfo res = new ResInfo();
        res.layout = R.layout.work_adp_item;
        // All four ids are listed so holder.getView can find each view renderData fills.
        res.initIds = new int[]{R.id.course_name, R.id.state_tv,
                R.id.class_name, R.id.date};
        return res;
    }

}
