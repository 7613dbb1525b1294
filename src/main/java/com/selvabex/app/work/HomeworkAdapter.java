/*
 * Renders HomeWork entries as list rows showing title, class, time and a status label.
 * AbstractAdapter takes the row layout and view ids from getResInfo. It then calls renderData for
 * each position to fill that row.
 */
package com.selvabex.app.work;

import android.content.Context;
import android.content.res.Resources;
import android.widget.TextView;

import com.selvabex.base.adapter.AbstractAdapter;
import com.selvabex.beans.HomeWork;
import com.selvabex.paoxiaobenbu.R;

import java.util.List;

/**
 * 作业列表适配器：已发布 / 待审核
 */
public class HomeworkAdapter extends AbstractAdapter<HomeWork> {

    private int orange;
    private int base_color;

    public HomeworkAdapter(Context context, List<HomeWork> array) {
        super(context, array);
        Resources res = context.getResources();
        // Both colors are resolved once here instead of on every row render.
        base_color = res.getColor(R.color.base_color);
        orange = res.getColor(R.color.orange);
    }

    @Override
    public void renderData(int position, DataViewHolder holder, List<HomeWork> array) {
        HomeWork homework = array.get(position);

        holder.getView(TextView.class, R.id.course_name).setText(homework.getTitle());
        TextView state = holder.getView(TextView.class, R.id.state_tv);
        // Only the exact value "是" counts as published, in base_color; any other value shows "待审核"
        // in orange.
        if (homework.getIssumbit().equals("是")) {
            state.setText("已发布");
            state.setTextColor(base_color);
        } else {
            state.setText("待审核");
            state.setTextColor(orange);
        }
        // Unlike AuditorWorkActivity, the class name is not checked for "null" and is shown as it
        // comes.
        holder.getView(TextView.class, R.id.class_name).setText(homework.getClassname());
        holder.getView(TextView.class, R.id.date).setText(homework.getTime());
    }

    @Override
    public ResInfo getResInfo() {
        ResInfo resInfo = new ResInfo();
        resInfo.layout = R.layout.item_homework_lv;
        // These are the four ids that renderData reads through holder.getView.
        resInfo.initIds = new int[]{R.id.course_name, R.id.state_tv, R.id.class_name, R.id.date};
        return resInfo;
    }
}
