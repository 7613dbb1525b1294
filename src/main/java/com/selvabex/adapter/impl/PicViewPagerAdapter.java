/*
 * Builds one full-screen ImageView per Photo when the ViewPager asks for a page, and loads the
 * photo's path into it with Glide. The view itself is the page object, which is why
 * isViewFromObject compares by identity and destroyItem removes it directly.
 */
package com.selvabex.adapter.impl;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.selvabex.final_tag.Photo;

import java.util.List;

/**
 * One full-size picture per page, read from the photo's path.
 */
public class PicViewPagerAdapter extends PagerAdapter {

    private Context context;
    private List<Photo> list;

    public PicViewPagerAdapter(Context context, List<Photo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new view is made for every page, so nothing is cached between instantiateItem calls.
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(context).load(list.get(position).getPath()).into(image);
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the ImageView returned by instantiateItem, so the cast holds.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key and the page view are the same object.
        return view == object;
    }
}
