/*
 * Shows each path in pathList as a square picture in a GridView cell, loaded with Glide. Every
 * cell takes its width and height from itemWidth. initItemSize must run before the grid draws its
 * cells, or they keep the 10-pixel default.
 */
package com.selvabex.adapter.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.selvabex.base.BaseActivity;
import com.selvabex.paoxiaobenbu.R;
import com.selvabex.tools.ViewUtils;

import java.util.List;

/**
 * Square picture cells for a GridView, one per path. initItemSize sizes them to the grid's
 * columns.
 */
public class PicShowAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<String> pathList;
    /**
     * Cell edge in pixels. It stays 10 until initItemSize replaces it, and the same value is used
     * for both width and height.
     */
    private int itemWidth = 10;

    public PicShowAdapter(Context context, List<String> pathList) {
        this.context = context;
        this.pathList = pathList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return pathList.size();
    }

    @Override
    public Object getItem(int position) {
        return pathList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        // A recycled cell already holds the inflated layout, so only a new cell is inflated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.news_item_pic_show, null);
        }
        imageView = convertView.findViewById(R.id.show_pic);
        // The size is set again on every call, including recycled cells, so a later initItemSize
        // also reaches cells that already exist.
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = itemWidth;
        params.height = itemWidth;
        imageView.setLayoutParams(params);
        Glide.with(context).load(pathList.get(position)).into(imageView);
        return convertView;
    }

    /**
     * Splits the screen width, less the grid's padding and the gaps between columns, evenly over
     * the columns.
     */
    public void initItemSize(GridView gridView) {
        int numColumns = ViewUtils.getNumColumn(gridView);
        int spacing = ViewUtils.getHorizontalSpacing(gridView);
        // Example: screen 1080, padding 20 on each side, spacing 10 and 3 columns gives (1080 - 20
        // - 20 - 10 * 2) / 3 = 340. Integer division drops any remainder.
        itemWidth = (BaseActivity.mScreenWidth - gridView.getPaddingLeft() - gridView.getPaddingRight()
                - spacing * (numColumns - 1)) / numColumns;
    }
}
