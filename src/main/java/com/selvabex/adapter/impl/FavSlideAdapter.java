/*
 * Lists favorites in a slide list. Each row has a front view with the title and a right-side back
 * view with a delete control. getView builds rows through createConvertView, caches the lookups in
 * a ViewHolder stored as the view's tag, binds the title, and forwards delete taps to the
 * registered OnAdapterListenner. notifyDataSetChanged(List) swaps the backing list before
 * refreshing. favList must not be null, because getCount calls size on it.
 */
package com.selvabex.adapter.impl;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.roamer.slidelistview.SlideBaseAdapter;
import com.selvabex.beans.Favorite;
import com.selvabex.paoxiaobenbu.R;

import java.util.List;

public class FavSlideAdapter extends SlideBaseAdapter {
    private List<Favorite> favList = null;
    private OnAdapterListenner listenner = null;

    public FavSlideAdapter(Context context, List<Favorite> favList) {
        super(context);
        this.favList = favList;
    }

    @Override
    public int getCount() {
        return favList.size();
    }

    @Override
    public Object getItem(int position) {
        return favList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is just the position, so ids shift when the list changes.
        return position;
    }

    @Override
    public int getFrontViewId(int position) {
        return R.layout.item_slide_above;
    }

    @Override
    public int getLeftBackViewId(int position) {
        // Returns 0 rather than a layout resource, unlike the right side, which has a real back
        // layout.
        return 0;
    }

    @Override
    public int getRightBackViewId(int position) {
        return R.layout.item_slide_behind;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Only a new row needs inflating and id lookups. A recycled row gets its holder back from
        // the tag.
        if (convertView == null) {
            convertView = createConvertView(position);
            holder = new ViewHolder();
            holder.news_title = convertView
                    .findViewById(R.id.news_title);
            holder.delete_news = convertView
                    .findViewById(R.id.delete_news);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Favorite favorite = favList.get(position);
        holder.news_title.setText(favorite.getTitle());
        Log.e("getView",favorite.getTitle());
        // A new listener is attached on every bind, so the captured position always matches the
        // row's current position after recycling.
        holder.delete_news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listenner is read at click time, so a listener registered after binding still
                // receives clicks.
                if (listenner != null) {
                    // Passes the current favList field, which is whichever list the last
                    // notifyDataSetChanged(List) installed.
                    listenner.onAdapterClick(holder.delete_news,position,favList);
                }
            }
        });
        return convertView;
    }

    public void notifyDataSetChanged(List<Favorite> favList){
        // The field is replaced before the refresh, so getCount and getView read the new list.
        this.favList = favList;
        super.notifyDataSetChanged();
    }

    public void setOnAdapterListenner(OnAdapterListenner listenner) {
        this.listenner = listenner;
    }

    private class ViewHolder {
        public TextView news_title, delete_news;
    }

    /**
     * Callback for delete taps, receiving the tapped view, the row position and the current list.
     */
    public interface OnAdapterListenner{
        void onAdapterClick(View v, int position, List<Favorite> favList);
    }
}
