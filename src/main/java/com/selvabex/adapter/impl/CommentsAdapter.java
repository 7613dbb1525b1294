/*
 * Renders news comments, one row each, showing the author, date and content. A fixed placeholder
 * label stands in when the author name is missing.
 */
package com.selvabex.adapter.impl;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.selvabex.base.adapter.AbstractAdapter;
import com.selvabex.beans.NewsComment;
import com.selvabex.paoxiaobenbu.R;

import java.util.List;

public class CommentsAdapter extends AbstractAdapter<NewsComment> {
    public CommentsAdapter(Context context, List<NewsComment> dataSource) {
        super(context, dataSource);
    }

    @Override
    public void renderData(int position, DataViewHolder holder, List<NewsComment> dataSource) {
        TextView comment_title = holder.getView(TextView.class, R.id.comment_title);
        TextView comment_time = holder.getView(TextView.class, R.id.comment_time);
        TextView comment_content = holder.getView(TextView.class, R.id.comment_content);
        NewsComment newsComment = dataSource.get(position);
        // TextUtils.isEmpty covers both null and "", so either case shows the placeholder.
        if(TextUtils.isEmpty(newsComment.getName())) comment_title.setText("游客");
        else comment_title.setText(newsComment.getName());
        comment_time.setText(newsComment.getDate());
        comment_content.setText(newsComment.getContent());
    }

    @Override
    public ResInfo getResInfo() {
        ResInfo resInfo = new ResInfo();
        resInfo.layout = R.layout.item_comment_lv;
        // These ids must match the three TextViews that renderData fetches.
        resInfo.initIds = new int[]{R.id.comment_title, R.id.comment_time,R.id.comment_content};
        return resInfo;
    }
}
