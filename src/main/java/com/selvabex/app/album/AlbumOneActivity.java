/*
 * Queries the device's image store, newest first, into photoList and shows it in a grid. In single
 * mode one tap returns that photo at once. Otherwise taps toggle each Photo's selected flag and
 * keep selectedList in step, and the 确定 text returns the list. Both lists are shared with the
 * inner adapter. selectedList is the only thing put into the result intent.
 */
package com.selvabex.app.album;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selvabex.base.BaseActivity;
import com.selvabex.final_tag.Photo;
import com.selvabex.paoxiaobenbu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：相册选图
 * Extras: index (the page opened, always 0) and single. The pictures chosen go back under
 * "album_tag" as an ArrayList of Photo. In single mode the first tap returns at once.
 */
public class AlbumOneActivity extends BaseActivity implements View.OnClickListener {

    /**
     * From the "single" extra, false when absent. It hides the confirm text and makes a tap return
     * at once.
     */
    private boolean single;
    private TextView right_tv;
    private AlbumAdapter adapter;
    /**
     * Filled once by loadPhotos. The grid positions index straight into it.
     */
    private List<Photo> photoList = new ArrayList<>();
    /**
     * Kept in tap order; a photo is appended when checked and removed when unchecked.
     */
    private ArrayList<Photo> selectedList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.album_one);

        single = getIntent().getBooleanExtra("single", false);
        setTextViewText(R.id.head_title, "相册");
        right_tv = (TextView) findViewById(R.id.right_tv);
        // Single mode has no confirm step, so the confirm text is hidden.
        right_tv.setVisibility(single ? View.GONE : View.VISIBLE);
        setOnClickListener(this, R.id.left_rela, R.id.right_tv);

        // Photos are loaded before the adapter is set, so the grid has its rows on the first draw.
        loadPhotos();
        GridView gridView = (GridView) findViewById(R.id.album_grid);
        adapter = new AlbumAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Photo photo = photoList.get(position);
                if (single) {
                    // In single mode the selected flag is not touched; the tapped photo is the
                    // only entry returned.
                    selectedList.add(photo);
                    back();
                    return;
                }
                // The flag drives the check mark in getView, and selectedList follows it.
                photo.setSelected(!photo.isSelected());
                if (photo.isSelected()) {
                    selectedList.add(photo);
                } else {
                    // Removes the entry added when this same photo was checked.
                    selectedList.remove(photo);
                }
                // For example, after checking three photos and unchecking one, the text reads
                // 确定(2).
                right_tv.setText("确定(" + selectedList.size() + ")");
                // Redraws the grid so the check mark shows or hides.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Newest pictures first.
     */
    private void loadPhotos() {
        // DATA is the only column in the projection, which is why the loop reads column 0.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves photoList empty and the grid blank.
        if (cursor == null) return;
        while (cursor.moveToNext()) {
            Photo photo = new Photo();
            photo.setPath(cursor.getString(0));
            photoList.add(photo);
        }
        cursor.close();
    }

    private void back() {
        Intent intent = new Intent();
        // Photo is put in as a Parcelable list, so the caller reads it back as the same type.
        intent.putParcelableArrayListExtra("album_tag", selectedList);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_rela:
                // Leaving here sets no result, so the caller gets RESULT_CANCELED and no data.
                finish();
                break;
            case R.id.right_tv:
                back();
                break;
        }
    }

    /**
     * Reads the outer photoList directly, so any change to it is shown after notifyDataSetChanged.
     */
    private class AlbumAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return photoList.size();
        }

        @Override
        public Object getItem(int position) {
            return photoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.album_item, parent, false);
            }
            Photo photo = photoList.get(position);
            ImageView image = (ImageView) convertView.findViewById(R.id.album_item_iv);
            Glide.with(mActivity).load(photo.getPath()).apply(new RequestOptions().centerCrop()).into(image);
            // The check mark shows only for photos whose selected flag was set in multi-select
            // mode.
            convertView.findViewById(R.id.album_item_check).setVisibility(photo.isSelected() ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }
}
