/*
 * Shows the photos from the shared selection one per page in a swipeable pager, with a page
 * counter and a tick that lets the user drop or restore each photo. getData copies
 * Variables.selectedPhotoList into photoList and reads the start index, then initViews sets the
 * header from them and initViewPager builds the adapter on the copy, so getData has to run first.
 * The page listener and onClick share mPosition. A toggle edits the shared list and the photo's
 * own flag, while the local copy keeps every photo, so an unticked photo can be ticked again.
 */
package com.selvabex.app;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.selvabex.adapter.impl.PicViewPagerAdapter;
import com.selvabex.base.BaseActivity;
import com.selvabex.base.Variables;
import com.selvabex.final_tag.Photo;
import com.selvabex.paoxiaobenbu.R;
import com.selvabex.view.CheckImageView;

import java.util.ArrayList;
import java.util.List;

public class ShowPicActivity2 extends BaseActivity implements OnClickListener {

    private TextView head_title;
    private ViewPager viewPager;
    private PicViewPagerAdapter adapter;
    private CheckImageView right_check_iv;

    private List<Photo> photoList;
    /**
     * Index of the page on screen: it starts from the intent, and onPageSelected keeps it current
     * so that onClick acts on the visible photo.
     */
    private int mPosition = 0;

    private OnPageChangeListener onPageChangeListener = new OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // The counter is one-based, so position 2 of 5 photos shows "3/5".
            head_title.setText((position + 1) + "/" + photoList.size());
            // The tick follows the photo's own selected flag, not whether the photo is in the
            // shared list.
            right_check_iv.setChecked(photoList.get(position).isSelected());
            mPosition = position;
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_show_pic);
        initAll();
    }

    private void initAll() {
        getData();
        initViews();
        initViewPager();
    }

    private void getData() {
        Bundle bundle = getIntent().getExtras();

        // A separate list, so removing a photo from the shared selection doesn't shift the pager's
        // pages or indices.
        photoList = new ArrayList<Photo>(Variables.selectedPhotoList);
        // Bundle.getInt gives 0 when the key is absent, which opens the first page.
        mPosition = (bundle.getInt("position"));
    }

    private void initViews() {
        head_title = (TextView) findViewById(R.id.head_title);
        right_check_iv = (CheckImageView) findViewById(R.id.right_check_iv);

        head_title.setText((mPosition + 1) + "/" + photoList.size());
        head_title.setVisibility(View.VISIBLE);
        // The first page starts ticked because every photo here was copied from the selected list.
        right_check_iv.setChecked(true);

        setOnClickListener(this, new int[]{R.id.left_rela, R.id.right_rela});
    }

    private void initViewPager() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        adapter = new PicViewPagerAdapter(this, photoList);
        viewPager.setAdapter(adapter);
        // The start page is set before the listener is attached, so the first counter text comes
        // from initViews rather than from onPageSelected.
        viewPager.setCurrentItem(mPosition);
        viewPager.setOnPageChangeListener(onPageChangeListener);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_rela:
                // Reports RESULT_OK before closing; the selection edits are already in the shared
                // list.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.right_rela:
                Photo photo = photoList.get(mPosition);
                if (photo.isSelected()) {
                    Variables.selectedPhotoList.remove(photo);
                } else {
                    Variables.selectedPhotoList.add(photo);
                }
                // Both lines read the old flag, so the icon gets the new state first and the flag
                // is flipped after it; in the other order the icon would show the old state.
                right_check_iv.setChecked(!photo.isSelected());
                photo.setSelected(!photo.isSelected());
                break;
        }
    }
}
