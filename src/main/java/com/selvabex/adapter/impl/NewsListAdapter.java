/*
 * Shows news items in a list, each row with a cover image, a headline, a summary point and a time.
 * The layout and the four view ids come from getResInfo, and renderData fills them from the
 * SchoolNews at each position.
 */
package com.selvabex.adapter.impl;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvabex.base.adapter.AbstractAdapter;
import com.selvabex.beans.SchoolNews;
import com.selvabex.glide.GlideTools;
import com.selvabex.paoxiaobenbu.R;

import java.util.List;

public class NewsListAdapter extends AbstractAdapter<SchoolNews> {
    public NewsListAdapter(Context context, List<SchoolNews> data) {
        super(context, data);
    }

    @Override
    public void renderData(int position, DataViewHolder dataViewHolder, List<SchoolNews> list) {
        SchoolNews schoolNews = list.get(position);
        ImageView imageView = dataViewHolder.getView(ImageView.class, R.id.news_pic);
        TextView news_title = dataViewHolder.getView(TextView.class, R.id.news_title);
        TextView news_content = dataViewHolder.getView(TextView.class, R.id.news_content);
        TextView news_date = dataViewHolder.getView(TextView.class, R.id.news_date);
        // The image address and the target view are handed to GlideTools.chanMult, the same call
        // the carousel pages use for their covers.
        GlideTools.chanMult(context, schoolNews.getNewslist_image(), imageView);
        news_title.setText(schoolNews.getNewslist_head());
        news_content.setText(schoolNews.getNewslist_point());
        news_date.setText(schoolNews.getNewslist_time());
    }

    @Override
    public ResInfo getResInfo() {
        ResInfo resInfo = new ResInfo();
        resInfo.layout = R.layout.item_news_listview;
        resInfo.initIds = new int[]{
                R.id.news_pic,
                R.id.news_title,
                R.id.news_content,
                R.id.news_date
        };
        return resInfo;
    }
}
