/*
 * Feeds a GridView of photo thumbnails that ends with one extra trailing cell showing a fixed
 * drawable, so the cell count is the photo count plus one. Each cell view is inflated once, made
 * square at itemWidth, and reused through a ViewHolder stored in its tag. Glide loads each image
 * into the cell. initItemSize computes itemWidth from the grid's geometry, and
 * notifyDataSetChanged(List) swaps in a new list before the refresh.
 */
package com.selvabex.app.property;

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
import com.selvabex.final_tag.Photo;
import com.selvabex.paoxiaobenbu.R;
import com.selvabex.tools.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class NoticePicAdapter extends BaseAdapter {
    private List<Photo> photoList = new ArrayList<>();

    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Side length in pixels of each square cell; it stays 10 until initItemSize runs.
     */
    private int itemWidth = 10;

    public NoticePicAdapter(Context context, List<Photo> photoList) {
        super();
        // The list reference is kept, not copied, so a later refresh shows the caller's edits; it
        // must be non-null because getCount calls size() on it.
        this.photoList = photoList;
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // With 3 photos, positions 0 to 2 are photos and position 3 is the trailing cell; an empty
        // list still yields that single cell.
        return photoList.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The trailing position has no backing Photo, so null is returned for it.
        return position == getCount() - 1 ? null
                : photoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_add_notice_pic, null);
            holder.imageView = (ImageView) convertView
                    .findViewById(R.id.add_pic);
            // The size is applied only when a cell is first inflated, and recycled cells keep
            // their old size, so initItemSize must run before the grid first lays out cells.
            ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
            params.width = itemWidth;
            params.height = itemWidth;
            holder.imageView.requestLayout();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Photo photo = null;
        // the last cell is the "add picture" placeholder drawable
        if (position == getCount() - 1) {
            // This built Photo carries the "drawable" tag so that the branch below loads its path
            // as a resource id.
            photo = new Photo("", "2131165278", "", 0, false,
                    "drawable", false);
        } else {
            photo = photoList.get(position);
        }
        // A "drawable" description means the path holds an integer resource id, which
        // Integer.valueOf parses for Glide. Any other path goes to Glide as a string. A
        // non-numeric path under that tag throws NumberFormatException.
        if (photo.getDescription().equals("drawable"))
            Glide.with(mContext)
                    .load(Integer.valueOf(photo.getPath()))
                    .into(holder.imageView);
        else
            Glide.with(mContext)
                    .load(photo.getPath())
                    .into(holder.imageView);
        return convertView;
    }

    private class ViewHolder {
        public ImageView imageView;
    }

    /**
     * Splits the screen width across the columns, less one spacing between each two. Example: 1080
     * wide, 20 padding per side, spacing 10, 4 columns gives (1080-20-20-3*10)/4 = 252 (integer
     * division). Column count must be nonzero.
     */
    public void initItemSize(GridView mAddGridView){
        final int numColumns = ViewUtils.getNumColumn(mAddGridView);
        int mHorizontalSpacing = ViewUtils.getHorizontalSpacing(mAddGridView);
        itemWidth = (BaseActivity.mScreenWidth
                - mAddGridView.getPaddingLeft()
                - mAddGridView.getPaddingRight()
                - (mHorizontalSpacing * (numColumns - 1)))
                / numColumns;
    }

    public void notifyDataSetChanged(List<Photo> list){
        // The reference is replaced before the base refresh so that the next getCount and getView
        // calls read the new list.
        this.photoList = list;
        super.notifyDataSetChanged();
    }
}
