/*
 * Fills each row of the vote list with a vote's title, date and a voted or not-voted label.
 * getResInfo names the row layout and the three view ids that renderData then reads from the
 * holder.
 */
package com.selvabex.app.vote.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.selvabex.app.vote.bean.Vote;
import com.selvabex.base.adapter.AbstractAdapter;
import com.selvabex.paoxiaobenbu.R;

import java.util.List;

public class VoteListAdapter extends AbstractAdapter<Vote> {

    private int green;

    public VoteListAdapter(Context context, List<Vote> objects) {
        super(context, objects);
        green = context.getResources().getColor(R.color.green);
    }

    @Override
    public void renderData(int position, DataViewHolder holder, List<Vote> list) {
        Vote item = list.get(position);
        holder.getView(TextView.class, android.support.v4.R.id.title).setText(item.getTitle());
        holder.getView(TextView.class, R.id.date).setText(item.getData());
        TextView issend = holder.getView(TextView.class, R.id.issend);
        // Only the exact string "false" counts as not voted and is shown in red. Any other value
        // shows the voted label in the green that was read once in the constructor.
        if (item.getIsend().equals("false")) {
            issend.setText("未投票");
            issend.setTextColor(Color.RED);
        } else {
            issend.setText("已投票");
            issend.setTextColor(green);
        }
    }

    @Override
    public ResInfo getResInfo() {
        ResInfo resInfo = new ResInfo();
        resInfo.layout = R.layout.item_vote_lv;
        resInfo.initIds = new int[]{
                android.support.v4.R.id.title,
                R.id.date, R.id.issend
        };
        return resInfo;
    }
}
