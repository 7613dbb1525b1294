/*
 * Shows a list of image path strings one per page in a pager, with a one-based page counter and a
 * back button that closes the screen. getData reads the "pathList" and "position" extras.
 * initViews then sets the counter from them, and initViewPager hands the same list to the adapter
 * and opens the requested page, so getData has to run before the other two. No selection state is
 * kept, and the list is only read.
 */
package com.selvabex.app;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.selvabex.adapter.impl.PicViewPagerAdapter3;
import com.selvabex.base.BaseActivity;
import com.selvabex.paoxiaobenbu.R;

import java.util.List;

public class ShowPicActivity3 extends BaseActivity implements OnClickListener {

    private TextView head_title;
    private ViewPager viewPager;
    private PicViewPagerAdapter3 adapter;

    private List<String> photoList;
    /**
     * Starts as the index from the intent and is updated on each page change; the counter reads
     * the listener's position directly, so this field only records the last page shown.
     */
    private int mPosition = 0;

    private OnPageChangeListener onPageChangeListener = new OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // Example: index 0 of 4 paths shows "1/4".
            head_title.setText((position + 1) + "/" + photoList.size());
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

        setContentView(R.layout.activity_show_pic2);
        initAll();
    }

    private void initAll() {
        getData();
        initViews();
        initViewPager();
    }

    private void getData() {
        Bundle bundle = getIntent().getExtras();

        // The same list object goes to the adapter later, so the counter and the pager count the
        // same items.
        photoList = bundle.getStringArrayList("pathList");
        mPosition = bundle.getInt("position");
    }

    private void initViews() {
        head_title = (TextView) findViewById(R.id.head_title);

        head_title.setText((mPosition + 1) + "/" + photoList.size());
        head_title.setVisibility(View.VISIBLE);
        setOnClickListener(this, new int[]{R.id.left_rela});
    }

    private void initViewPager() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        adapter = new PicViewPagerAdapter3(this, photoList);
        viewPager.setAdapter(adapter);
        // The start page is set before the listener is attached, so the first counter text is the
        // one written in initViews.
        viewPager.setCurrentItem(mPosition);
        viewPager.setOnPageChangeListener(onPageChangeListener);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_rela:
                finish();
                break;
        }
    }
}
