package com.selvabex.calendar;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pages of months for a ViewPager. One page is tied to a date with setDatePos; every other page
 * shows the month that many months before or after it. The given cards are reused in turn.
 */
public class CalendarViewAdapter extends PagerAdapter {

    private static final int PAGE_COUNT = 1000;

    private final CalendarCard[] views;
    private int basePos = 0;
    private CustomDate baseDate = new CustomDate();

    public CalendarViewAdapter(CalendarCard[] views) {
        this.views = views;
    }

    /** Page pos shows the month of date. */
    public void setDatePos(int pos, CustomDate date) {
        basePos = pos;
        baseDate = date;
        notifyDataSetChanged();
    }

    /** The first day of the month shown on page position. */
    public CustomDate getCustomDate(int position) {
        int months = baseDate.year * 12 + (baseDate.month - 1) + (position - basePos);
        return new CustomDate(months / 12, months % 12 + 1, 1);
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        CalendarCard card = views[position % views.length];
        if (card.getParent() != null)
            ((ViewGroup) card.getParent()).removeView(card);
        card.setShowDate(getCustomDate(position));
        container.addView(card);
        return card;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
