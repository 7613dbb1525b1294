/*
 * Renders comment-moderation rows: column title, review state, date, content, and a pull-down menu
 * of preview, release/forbid and delete actions. Status "0" shows a pending state in red with a
 * publish button, and "1" shows an approved state in the base color with a forbid button. The menu
 * is shown for at most one row, mPosition, and only while myIsSelected is false. setPosition
 * toggles that row and setMyIsSelected resets it along with the cached menu height.
 */
package com.selvabex.adapter.impl;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvabex.base.BaseActivity;
import com.selvabex.base.adapter.AbstractAdapter;
import com.selvabex.beans.Comment;
import com.selvabex.paoxiaobenbu.R;

import java.util.List;

public class ManageCommentAdapter extends AbstractAdapter<Comment> {
    private int base_color, forbid_color;
    /**
     * Row whose menu is open; -1 means none.
     */
    private int mPosition = -1;
    /**
     * Cached natural height of the menu; -1 means it has not been measured yet.
     */
    private int mHeight = -1;
    /**
     * While true, every row's menu is hidden and no height is measured.
     */
    private boolean myIsSelected = true;

    public ManageCommentAdapter(Context context, List<Comment> data) {
        super(context, data);
        base_color = context.getResources().getColor(R.color.base_color);
        forbid_color = Color.RED;
    }

    @Override
    public void renderData(int position, DataViewHolder dataViewHolder, List<Comment> list) {
        Comment comment = list.get(position);
        String title = comment.getTitle();
        String status = comment.getStatus();
        TextView news_menu_name = dataViewHolder.getView(TextView.class, R.id.news_menu_name);
        TextView comment_state = dataViewHolder.getView(TextView.class, R.id.comment_state);
        TextView release_tv = dataViewHolder.getView(TextView.class, R.id.release_tv);
        LinearLayout pull_menu_lila = dataViewHolder.getView(LinearLayout.class, R.id.pull_menu_lila);
        if (TextUtils.isEmpty(title)) {
            news_menu_name.setText("未知栏目");
        } else {
            news_menu_name.setText(title);
        }
        // Any status other than "0" or "1" leaves the state text, its color and the button label
        // as the view already had them.
        if (status.equals("0")) {
            comment_state.setText("评论状态:" + "等待审核...");
            comment_state.setTextColor(forbid_color);
            release_tv.setText("发布");
        } else if (status.equals("1")) {
            comment_state.setText("评论状态:" + "已通过");
            comment_state.setTextColor(base_color);
            release_tv.setText("禁止");
        }
        TextView comment_time = dataViewHolder.getView(TextView.class, R.id.comment_time);
        comment_time.setText(comment.getDate());
        TextView comment_content = dataViewHolder.getView(TextView.class, R.id.comment_content);
        comment_content.setText(comment.getComment_content());
        if (myIsSelected) {
            pull_menu_lila.setVisibility(View.GONE);
        } else {
            initHeightIfNeed(pull_menu_lila);
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) pull_menu_lila.getLayoutParams();
            // The open row gets margin 0 so the menu takes its full height. Every other row gets a
            // margin of -mHeight, which pulls the layout up by exactly the menu's height.
            if (mPosition == position) {
                linearLayoutParams.bottomMargin = 0;
                pull_menu_lila.setVisibility(View.VISIBLE);
            } else {
                linearLayoutParams.bottomMargin = -mHeight;
                pull_menu_lila.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Measures the menu once at the exact screen width. A height spec of 0 is UNSPECIFIED mode, so
     * the menu reports its natural height. The result is kept until setMyIsSelected clears it.
     */
    private void initHeightIfNeed(ViewGroup viewGroup) {
        if (mHeight < 0) {
            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(BaseActivity.mScreenWidth, View.MeasureSpec.EXACTLY);
            int heightMeasureSpec = 0;
            // 通知其子控件测量
            viewGroup.measure(widthMeasureSpec, heightMeasureSpec);
            mHeight = viewGroup.getMeasuredHeight();
        }
    }

    /**
     * Toggles the open row: from -1, setPosition(3) opens row 3, a second setPosition(3) closes
     * it, and setPosition(5) moves it to row 5.
     */
    public void setPosition(int position) {
        if (position == mPosition) {
            mPosition = -1;
        } else {
            mPosition = position;
        }
    }

    /**
     * Also drops the cached height and closes any open row, so the next render starts fresh.
     */
    public void setMyIsSelected(boolean myIsSelected) {
        mHeight = -1;
        mPosition = -1;
        this.myIsSelected = myIsSelected;
    }

    @Override
    public ResInfo getResInfo() {
        ResInfo resInfo = new ResInfo();
        resInfo.layout = R.layout.item_manage_comment_lv;
        resInfo.initIds = new int[]{
                R.id.news_menu_name,
                R.id.comment_state,
                R.id.comment_time,
                R.id.comment_content,
                R.id.preview_tv,
                R.id.release_tv,
                R.id.delete_tv,
                R.id.pull_menu_lila
        };
        resInfo.listnnerIds = new int[]{
                R.id.preview_tv,
                R.id.release_tv,
                R.id.delete_tv
        };
        return resInfo;
    }
}
