/*
 * Lets the user pick a date from a month pager and returns it to the caller. The incoming "date"
 * extra becomes CalendarCard's static selected date. Five CalendarCard pages feed a
 * CalendarViewAdapter whose page 500 is set to the current date. Swipes and the previous/next
 * buttons change the page, and each change updates the month label. Tapping a cell returns that
 * date with RESULT_OK.
 */
package com.selvabex.app.work;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.selvabex.base.BaseActivity;
import com.selvabex.calendar.CalendarCard;
import com.selvabex.calendar.CalendarViewAdapter;
import com.selvabex.calendar.CustomDate;
import com.selvabex.jpush.Logger;
import com.selvabex.paoxiaobenbu.R;

public class CalendarActivity extends BaseActivity implements CalendarCard.OnCellClickListener {
    private static final String TAG = "zxx";

    /**
     * The pager opens at this position, leaving pages below it for the previous-month button and
     * backward swipes.
     */
    private int mCurrentIndex = 500;

    @Bind(R.id.vp_calendar)
    ViewPager mViewPager;

    @Bind(R.id.tvCurrentMonth)
    TextView monthText;

    private CalendarViewAdapter adapter;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // Android requires this window feature to be requested before setContentView adds content;
        // calling it later throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.calendar);
        getData();

        CalendarCard[] views = new CalendarCard[5];
        for (int i = 0; i < 5; i++) {
            views[i] = new CalendarCard(this, this);
        }
        adapter = new CalendarViewAdapter(views);
        setViewPager();
    }

    private void getData() {
        //取上个页面传来的选中日期
        CalendarCard.mSelectedDate = (CustomDate) getIntent().getSerializableExtra("date");
    }

    private void setViewPager() {
        // Ties the start position to a fresh CustomDate before the pager reads the adapter.
        adapter.setDatePos(mCurrentIndex, new CustomDate());

        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(mCurrentIndex);
        // The listener below fires only on a page change, so the first month is shown here.
        monthText.setText(adapter.getCustomDate(mCurrentIndex).month + "月");

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int page) {
                CustomDate mDate = adapter.getCustomDate(page);
                monthText.setText(mDate.month + "月");
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    @OnClick(R.id.btnPreMonth)
    void setBtnPreMonth() {
        // Steps one page back; the page listener then updates the month label, just as it does for
        // a swipe.
        mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
    }

    @OnClick(R.id.btnNextMonth)
    void setBtnNextMonth() {
        mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
    }

    @Override
    public void clickDate(CustomDate date) {
        Logger.e(date.toString());
        Intent intent = new Intent();
        intent.putExtra("date", date);
        // The picked date goes back under "date", the same key the screen reads on entry.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void changeDate(CustomDate date) {

    }
}
