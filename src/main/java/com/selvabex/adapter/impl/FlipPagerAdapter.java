/*
 * Runs an endlessly looping, self-advancing image carousel in a ViewPager over at most num news
 * items. With two or more items the pager holds an extra copy page at each end: the last item at
 * position 0 and the first item at the last position. getFactPos maps pager positions back to data
 * indices, and the page-change listener snaps from a copy to the matching real page without
 * animation. A Timer inside ImageFlower posts a message every duration ms to a Handler, which
 * moves the pager on. Callers get scroll, selection and image-click events through
 * OnExtraPageChangeListener, and drive the timer with startFlow, pause, resume and destory.
 */
package com.selvabex.adapter.impl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.selvabex.beans.SchoolNews;
import com.selvabex.glide.GlideTools;
import com.selvabex.paoxiaobenbu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class FlipPagerAdapter extends PagerAdapter {

    private static final String TAG = FlipPagerAdapter.class.getSimpleName();
    private ViewPager mPager;
    private ImageFlower flower;
    private LayoutInflater inflater;
    /**
     * Pages added to the pager, keyed by pager position, so destroyItem removes the same view that
     * instantiateItem added.
     */
    @SuppressLint("UseSparseArrays")
    private Map<Integer, View> instantMap = new HashMap<>();
    /**
     * One inflated page view per pager position, copy pages included; rebuilt only by reSetData or
     * notifyDataSetChanged(List).
     */
    private List<View> mListViews = new ArrayList<>();
    private List<SchoolNews> schoolNewsList;
    private OnExtraPageChangeListener onExtraPageChangeListener = null;
    private MyPageChangeListener myPageChangeListener = new MyPageChangeListener();
    private Activity context;
    /**
     * Upper limit on the number of items shown. getDataCount and getCount read it on every call,
     * but the page views are re-inflated only when the data list is replaced.
     */
    private int num = 4;

    /**
     * Order matters: schoolNewsList and inflater must be set before reSetData, because it calls
     * getCount and inflates. The pager's own page-change listener is installed here so copy-page
     * snapping works, but the timer does not tick until startFlow.
     */
    public FlipPagerAdapter(Activity context, List<SchoolNews> schoolNewsList, ViewPager mPager) {
        this.mPager = mPager;
        mPager.setOnPageChangeListener(myPageChangeListener);
        flower = new ImageFlower();
        this.schoolNewsList = schoolNewsList;
        this.context = context;
        inflater = LayoutInflater.from(context);
        reSetData();
    }

    /**
     * Inflates one view per pager position; 3 items with num 4 give 5 views. With no parent
     * passed, each view stays detached until instantiateItem adds it.
     */
    @SuppressLint("InflateParams")
    private void reSetData() {
        mListViews.clear();
        for (int i = 0; i < getCount(); i++) {
            View view = inflater.inflate(R.layout.item_news_top_viewpager, null);
            mListViews.add(view);
        }
    }

    public void setNum(int num) {
        this.num = num;
    }

    /**
     * Halts auto-advance while a finger is on an image and restarts the timer on release or
     * cancel. Returning false leaves the event unconsumed, so the image's click listener still
     * fires.
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    flower.stop();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    flower.startTimer();
                    break;
            }
            return false;
        }
    };

    @Override
    public Object instantiateItem(View container, int position) {
        // The data index is resolved once and captured by the click listener, so a click on a copy
        // page reports the real item's index.
        final int facPos = getFactPos(position);
        // Views are looked up by pager position, not by data index.
        View page = mListViews.get(position);
        ImageView img = page.findViewById(R.id.news_cover_pic);
        SchoolNews schoolNews = schoolNewsList.get(facPos);
        GlideTools.chanMult(context, schoolNews.getNewslist_image(), img);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onExtraPageChangeListener != null) {
                    onExtraPageChangeListener.onClick(v, facPos, schoolNewsList);
                }
            }
        });
        img.setOnTouchListener(onTouchListener);
        instantMap.put(position, page);
        // A page that is already attached is not added again, since ViewGroup.addView throws for a
        // child that has a parent.
        if (page.getParent() == null) {
            ((ViewPager) container).addView(page);
        }
        return page;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(instantMap.get(position));
    }

    /**
     * Replaces the data, inflates fresh views for the new count and restarts the timer (startFlow
     * does nothing below two pages). It then lets the pager refresh; because getItemPosition
     * returns POSITION_NONE, every page is rebuilt from the new views.
     */
    @SuppressLint("InflateParams")
    public void notifyDataSetChanged(List<SchoolNews> schoolNewsList) {
        this.schoolNewsList = schoolNewsList;
        mListViews.clear();
        for (int i = 0; i < getCount(); i++) {
            View view = inflater.inflate(R.layout.item_news_top_viewpager, null);
            mListViews.add(view);
        }
        startFlow();
        super.notifyDataSetChanged();
    }

    /**
     * Takes a pager position, not a data index: with 3 items, pager position 4 returns item 0's
     * headline.
     */
    public String getCurrentTitle(int pos) {
        int factPos = getFactPos(pos);
        return schoolNewsList.get(factPos).getNewslist_head();
    }

    /**
     * Two or more items get two copy pages, so 3 items give 5 pages. Zero or one item gets no
     * copies, so a single item never loops.
     */
    @Override
    public int getCount() {
        int len = getDataCount();
        if (len == 0) {
            return 0;
        } else if (len == 1) {
            return 1;
        }
        return len + 2;
    }

    /**
     * List size capped at num: 7 items with num 4 give 4, and items past num are never shown.
     */
    public int getDataCount() {
        int len;
        if (schoolNewsList.size() < num) {
            len = schoolNewsList.size();
        } else {
            len = num;
        }
        return len;
    }

    /**
     * Position 0 holds the copy of the last item and the last position holds the copy of the
     * first; every other position shifts down by one. With 3 items (5 pages): 0→2, 1→0, 2→1, 3→2,
     * 4→0. A single item takes the first branch and resolves to 0.
     */
    public int getFactPos(int position) {
        int realPos;
        if (position == 0) {
            realPos = getDataCount() - 1;
        } else if (position == getCount() - 1) {
            realPos = 0;
        } else {
            realPos = position - 1;
        }
        return realPos;
    }

    class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
            if (onExtraPageChangeListener != null) {
                onExtraPageChangeListener.onExtraPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (onExtraPageChangeListener != null) {
                onExtraPageChangeListener.onExtraPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int index) {
            if (onExtraPageChangeListener != null) {
                onExtraPageChangeListener.onExtraPageSelected(index);
            }
            // With 5 pages, index 4 shows item 0, the same item as position 1.
            if (index == getCount() - 1) {
                // 滑到首尾的副本页后，延迟300ms无动画跳到对应的真实页
                mPager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPager.setCurrentItem(1, false);
                    }
                }, 300);

            } else if (index == 0) {
                // On the leading copy, jump to the last real page, getCount() - 2; with 5 pages
                // that is position 3, which shows the same item.
                mPager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPager.setCurrentItem(getCount() - 2, false);
                    }
                }, 300);
            }
        }
    }


    public OnExtraPageChangeListener getOnExtraPageChangeListener() {
        return onExtraPageChangeListener;
    }

    public void setOnExtraPageChangeListener(OnExtraPageChangeListener onPageChangeListener) {
        this.onExtraPageChangeListener = onPageChangeListener;
    }

    /**
     * Self-rescheduling one-shot timer. Each tick posts message 0 to the handler and schedules the
     * next tick after duration, but only while isRunning. stop() cancels the pending tick.
     * destory() also ends the Timer thread and nulls it. The tick checks isRunning under the same
     * lock, so a stop or destory from the main thread is never followed by a new schedule.
     */
    private class ImageFlower {
        /**
         * Milliseconds between ticks, which gives one automatic page turn every 4 seconds.
         */
        private int duration = 4000;
        private Timer timer = new Timer();
        private TimerTask timeTask;
        private boolean isRunning = false;

        /**
         * Each call makes a new TimerTask and overwrites timeTask, so stop() cancels only the tick
         * scheduled most recently.
         */
        public synchronized void startTimer() {
            isRunning = true;
            timeTask = new TimerTask() {
                @Override
                public void run() {
                    // The pager is moved on the Handler's thread rather than on the Timer thread,
                    // so this only posts a message.
                    handler.sendEmptyMessage(0);
                    synchronized (ImageFlower.this) {
                        if (isRunning) {
                            startTimer();
                        }
                    }
                }
            };
            timer.schedule(timeTask, duration);
        }

        public synchronized void stop() {
            isRunning = false;
            if (timeTask != null) {
                timeTask.cancel();
            }
        }

        public boolean isRunning() {
            return isRunning;
        }

        public synchronized void destory() {
            stop();
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        }
    }


    /**
     * Created without a Looper argument, so it is bound to the looper of the thread that
     * constructs the adapter.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                int nextPosition = mPager.getCurrentItem();
                Log.e(TAG, "position=" + nextPosition);
                // At the trailing copy the pager first jumps without animation to position 1,
                // which shows the same item, then animates to 2, so scrolling keeps going forward;
                // with 5 pages, 4 → 1 → 2. Otherwise it animates one step; landing on the last
                // copy triggers the delayed snap in onPageSelected.
                if (nextPosition == getCount() - 1) {
                    mPager.setCurrentItem(1, false);
                    mPager.setCurrentItem(2, true);
                } else {
                    mPager.setCurrentItem(nextPosition + 1, true);   // 设置view间的滚动动画
                }
            }
        }
    };


    /**
     * A class with empty bodies rather than an interface, so a caller overrides only the callbacks
     * it needs. onClick receives the data index, not the pager position, together with the current
     * list.
     */
    public static class OnExtraPageChangeListener {
        public void onExtraPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public void onExtraPageScrollStateChanged(int state) {
        }

        public void onExtraPageSelected(int position) {
        }

        public void onReload() {
        }
        public void onClick(View v, int position, List<SchoolNews> schoolNewsList) {
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    /**
     * Needs at least two pages, so with zero or one item no timer runs. Any previous ImageFlower
     * is destroyed first, ending its Timer thread, so repeated calls keep a single tick chain.
     */
    public void startFlow() {
        if (getCount() > 1) {
            if (flower != null) {
                flower.destory();
            }
            flower = new ImageFlower();
            flower.startTimer();
        }
    }

    /**
     * Halts ticks but keeps the Timer so resume can restart it; after destory both do nothing.
     */
    public synchronized void pause() {
        if (flower != null) {
            flower.stop();
        }
    }

    public synchronized void resume() {
        // The isRunning check stops a second tick chain from being scheduled next to one already
        // running.
        if (flower != null && !flower.isRunning()) {
            flower.startTimer();
        }
    }

    /**
     * Ends the timer thread for good; only startFlow, directly or through
     * notifyDataSetChanged(List), creates a new one.
     */
    public void destory() {
        if (flower != null) {
            flower.destory();
            flower = null;
        }
    }

    /**
     * Every page counts as changed on notifyDataSetChanged, so the pager destroys and
     * re-instantiates all pages rather than keeping views from the old data.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
