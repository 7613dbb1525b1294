/*
 * Gives an android.widget.Gallery one square ImageView per address in the list. Each image is
 * loaded with Glide and cropped to fill its square.
 */
package com.selvabex.app;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * Pictures of an android.widget.Gallery, one ImageView per address.
 */
public class GalleryAdapter extends BaseAdapter {

    private Context context;
    private List<String> list;
    private int size;

    public GalleryAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
        // A 100 dp edge in pixels, computed once; for example, density 2.0 gives 200.
        size = (int) (100 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is the ImageView built earlier, so the cast holds and its layout params
        // are kept.
        ImageView image = (ImageView) convertView;
        if (image == null) {
            image = new ImageView(context);
            image.setLayoutParams(new Gallery.LayoutParams(size, size));
        }
        // centerCrop fills the square, cutting off whatever overflows on the longer side.
        Glide.with(context).load(list.get(position)).apply(new RequestOptions().centerCrop()).into(image);
        return image;
    }
}
