/*
 * Builds one full-screen ImageView per string in the list and hands the string straight to Glide.
 * The view returned from instantiateItem is both the page key and the page view, so destroyItem
 * and isViewFromObject work on it directly.
 */
package com.selvabex.adapter.impl;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * One full-size picture per page, read from a path or address.
 */
public class PicViewPagerAdapter3 extends PagerAdapter {

    private Context context;
    private List<String> list;

    public PicViewPagerAdapter3(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Whatever Glide accepts as a string source (a file path or a web address) can be loaded
        // here.
        Glide.with(context).load(list.get(position)).into(image);
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast holds because instantiateItem returned an ImageView.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
