/*
 * Renders each BoxLetter row with its time, message, reply and publish state, and keeps at most
 * one row's action menu expanded. The activity calls setPosition on item clicks and then rebinds
 * the list. renderData shows the menu only for the row whose index equals mPosition, and hides the
 * others with a negative bottom margin equal to the menu's measured height.
 */
package com.selvabex.app.boss;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvabex.base.BaseActivity;
import com.selvabex.base.adapter.AbstractAdapter;
import com.selvabex.paoxiaobenbu.R;

import java.util.List;

public class ManageBoxAdapter extends AbstractAdapter<BoxLetter> {


    public ManageBoxAdapter(Context context, List<BoxLetter> list) {
        super(context, list);
    }

    @Override
    public void renderData(int position, AbstractAdapter.DataViewHolder holder, List<BoxLetter> list) {
        BoxLetter letter = list.get(position);
        TextView tv_words = holder.getView(TextView.class, R.id.words_content);
        TextView tv_reply = holder.getView(TextView.class, R.id.reply_content);
        TextView tv_status = holder.getView(TextView.class, R.id.status_tv);
        TextView tv_release = holder.getView(TextView.class, R.id.release_tv);

        holder.getView(TextView.class, R.id.words_time).setText(letter.getAdddate());
        tv_words.setText("留言内容:"+letter.getWords_content());
        tv_reply.setText("校长回复:"+letter.getReply_content());
        // Status "0" greys the texts and offers publishing; any other value shows the row as
        // published and offers forbidding.
        if (letter.getStatus().equals("0")) {
            tv_words.setTextColor(Color.GRAY);
            tv_reply.setTextColor(Color.GRAY);
            tv_status.setText("当前状态:禁止");
            tv_release.setText("发布");
        } else {
            tv_words.setTextColor(Color.BLACK);
            tv_reply.setTextColor(Color.BLACK);
            tv_status.setText("当前状态:发布");
            tv_release.setText("禁止");
        }

        LinearLayout ll_menu = holder.getView(LinearLayout.class, R.id.pull_menu);
        // The menu height is measured once, at full screen width with an unspecified height, and
        // reused for every row.
        if (mHeight < 0) {
            ll_menu.measure(View.MeasureSpec.makeMeasureSpec(BaseActivity.mScreenWidth, View.MeasureSpec.EXACTLY), 0);
            mHeight = ll_menu.getMeasuredHeight();
        }

        LinearLayout.LayoutParams params= (LinearLayout.LayoutParams) ll_menu.getLayoutParams();
        // The expanded row gets margin 0 and is visible; every other row is pulled up by its full
        // height and set to GONE.
        if (mPosition == position) {
            params.bottomMargin = 0;
            ll_menu.setVisibility(View.VISIBLE);
        } else {
            params.bottomMargin = -mHeight;
            ll_menu.setVisibility(View.GONE);
        }
    }

    /**
     * Adapter index of the expanded row, or -1 when none is expanded.
     */
    private int mPosition = -1;
    private int mHeight = -1;


    /**
     * Toggles the row: passing the current index collapses it, and any other index expands that
     * row instead.
     */
    public void setPosition(int position) {
        if (position == mPosition)
            mPosition = -1;
        else
            mPosition = position;
    }


    @Override
    public AbstractAdapter.ResInfo getResInfo() {
        AbstractAdapter.ResInfo info = new AbstractAdapter.ResInfo();
        info.layout = R.layout.item_manage_box_lv;
        info.initIds = new int[]{R.id.words_content, R.id.words_time, R.id.reply_content, R.id.status_tv,
                R.id.reply_tv, R.id.release_tv, R.id.delete_tv,R.id.pull_menu};
        // Clicks on these three buttons reach the activity's onAdapterClick, which switches on the
        // same ids.
        info.listnnerIds = new int[]{R.id.reply_tv, R.id.release_tv, R.id.delete_tv};
        return info;
    }
}
