package com.selvabex.adapter.impl;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.selvabex.beans.NewsMenu;
import com.selvabex.ui.fragment.NewsListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One NewsListFragment page per news column. Like FlipPagerAdapter it sets its own page listener
 * on the pager and passes page selections on to an OnExtraPageChangeListener.
 */
public class NewsPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Built for the whole menu list at once, so getFragment has a page for every position even
     * before the pager has shown it.
     */
    private List<NewsListFragment> fragmentList = new ArrayList<>();
    private OnExtraPageChangeListener onExtraPageChangeListener = null;

    public NewsPagerAdapter(FragmentManager fm, List<NewsMenu> newsMenuList, ViewPager mPager) {
        super(fm);
        mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (onExtraPageChangeListener != null) {
                    onExtraPageChangeListener.onExtraPageSelected(position);
                }
            }
        });
        reSetData(newsMenuList);
    }

    private void reSetData(List<NewsMenu> newsMenuList) {
        fragmentList.clear();
        for (NewsMenu newsMenu : newsMenuList) {
            fragmentList.add(NewsListFragment.newInstance(newsMenu.getPrograma_id()));
        }
    }

    /**
     * New columns get new pages; getItemPosition drops every old one.
     */
    public void notifyDataSetChanged(List<NewsMenu> newsMenuList) {
        reSetData(newsMenuList);
        super.notifyDataSetChanged();
    }

    public NewsListFragment getFragment(int position) {
        return fragmentList.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public void setOnExtraPageChangeListener(OnExtraPageChangeListener onExtraPageChangeListener) {
        this.onExtraPageChangeListener = onExtraPageChangeListener;
    }

    public static class OnExtraPageChangeListener {
        public void onExtraPageSelected(int position) {
        }
    }
}
