/*
 * Extends ListView with a pull-down header and a pull-up footer, both driven from onTouchEvent.
 * The header is a container whose layout height follows the finger, divided by PULL_RATIO;
 * releasing past headerHeight sets refreshing, calls the listener and parks the header at full
 * height until stopRefresh folds it to zero. The footer is added once in setAdapter and grows by
 * bottom padding kept in footerPull; releasing past loadMoreDistance, or a tap, goes through
 * startLoadMore, guarded by the loading flag until stopLoadMore. lastY carries the previous raw Y
 * between move events.
 */
package com.selvabex.xlist.xlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selvabex.paoxiaobenbu.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A ListView with pull-down refresh and load-more. Its header row always takes position 0, so
 * adapter item i is list position i + 1. Pulling the header down past its height and letting go
 * calls onRefresh; pulling the footer up past 50dp, or tapping it, calls onLoadMore. Both stay in
 * their loading state until stopRefresh / stopLoadMore.
 */
public class XListView extends ListView {

    /**
     * Finger travel is divided by this, so a 90px drag moves the header or footer by 50px.
     */
    private static final float PULL_RATIO = 1.8f;

    private IXListViewListener listener;

    private LinearLayout headerView;
    /** Inside headerView; its height is the part of the header that shows. */
    private LinearLayout headerContainer;
    private TextView headerHint;
    private TextView headerTime;
    private ProgressBar headerProgress;
    /**
     * 60dp in pixels, used both as the full header height and as the refresh threshold; at a
     * density of 2 it is 120px.
     */
    private int headerHeight;
    private boolean pullRefreshEnabled = true;
    private boolean refreshing = false;

    private LinearLayout footerView;
    private View footerContent;
    private TextView footerHint;
    private ProgressBar footerProgress;
    /**
     * Extra bottom padding of the footer while it is being pulled, and 0 otherwise.
     */
    private int footerPull = 0;
    private int loadMoreDistance;
    private boolean pullLoadEnabled = false;
    private boolean loading = false;
    private boolean footerAdded = false;

    /**
     * -1 marks that no previous Y is known.
     */
    private float lastY = -1;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        headerHeight = (int) (60 * density);
        loadMoreDistance = (int) (50 * density);
        initHeader(context);
        initFooter(context);
    }

    private void initHeader(Context context) {
        headerView = new LinearLayout(context);
        headerContainer = new LinearLayout(context);
        headerContainer.setGravity(Gravity.BOTTOM);
        // Starts at height 0, so the header takes no space until it is pulled.
        headerView.addView(headerContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER);
        headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        headerProgress.setVisibility(View.GONE);
        content.addView(headerProgress);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setGravity(Gravity.CENTER);
        texts.setPadding(headerHeight / 6, 0, 0, 0);
        headerHint = makeText(context, "下拉刷新", 14);
        headerTime = makeText(context, "", 12);
        headerTime.setVisibility(View.GONE);
        texts.addView(headerHint);
        texts.addView(headerTime);
        content.addView(texts);
        headerContainer.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, headerHeight));
        // Added as not selectable, so the header row cannot be clicked; being added in the
        // constructor, it takes position 0.
        addHeaderView(headerView, null, false);
    }

    private void initFooter(Context context) {
        footerView = new LinearLayout(context);
        footerView.setOrientation(LinearLayout.VERTICAL);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER);
        // A fifth of 60dp, so the footer gets 12dp of padding above and below its content.
        int pad = headerHeight / 5;
        content.setPadding(0, pad, 0, pad);
        footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        footerProgress.setVisibility(View.GONE);
        content.addView(footerProgress);
        footerHint = makeText(context, "查看更多", 14);
        footerHint.setPadding(pad / 2, 0, 0, 0);
        content.addView(footerHint);
        footerView.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        footerContent = content;
        // Hidden until setPullLoadEnable(true), so by default the footer row shows nothing.
        footerContent.setVisibility(View.GONE);
        footerContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
    }

    private TextView makeText(Context context, String text, int sp) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(sp);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(getResources().getColor(R.color.widget_xlist_text));
        return tv;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer goes after any header the caller added, once.
        if (!footerAdded) {
            footerAdded = true;
            // The flag keeps repeated setAdapter calls from adding a second footer.
            addFooterView(footerView, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnabled = enable;
        // Disabling also collapses any part of the header that is showing.
        if (!enable)
            setHeaderVisibleHeight(0);
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnabled = enable;
        if (enable) {
            // Enabling resets loading and the footer text, so a load still pending is no longer
            // tracked.
            loading = false;
            footerContent.setVisibility(View.VISIBLE);
            setFooterState(false, false);
        } else {
            footerContent.setVisibility(View.GONE);
        }
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    /** Ends the refresh state and folds the header away, noting the time. */
    public void stopRefresh() {
        if (refreshing) {
            refreshing = false;
            // The time line appears only once a refresh has actually finished.
            headerTime.setText("最近更新：" + new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(new Date()));
            headerTime.setVisibility(View.VISIBLE);
        }
        setHeaderState(false);
        // Folds the header even when no refresh was running.
        setHeaderVisibleHeight(0);
    }

    /** Ends the load-more state. */
    public void stopLoadMore() {
        if (loading) {
            loading = false;
            setFooterState(false, false);
        }
    }

    private void startLoadMore() {
        // Stops a second onLoadMore while one is pending, whether it was asked for by a tap or by
        // a release.
        if (!pullLoadEnabled || loading)
            return;
        loading = true;
        setFooterState(false, true);
        if (listener != null)
            listener.onLoadMore();
    }

    private void setHeaderVisibleHeight(int height) {
        ViewGroup.LayoutParams lp = headerContainer.getLayoutParams();
        // Negative heights are floored at 0, so pushing up past the top just closes the header.
        lp.height = Math.max(0, height);
        headerContainer.setLayoutParams(lp);
    }

    private int getHeaderVisibleHeight() {
        return headerContainer.getLayoutParams().height;
    }

    /**
     * While refreshing, the loading text takes precedence over ready, so pulling during a refresh
     * leaves the hint unchanged.
     */
    private void setHeaderState(boolean ready) {
        if (refreshing) {
            headerProgress.setVisibility(View.VISIBLE);
            headerHint.setText("正在加载...");
        } else {
            headerProgress.setVisibility(View.GONE);
            headerHint.setText(ready ? "松开刷新数据" : "下拉刷新");
        }
    }

    private void setFooterState(boolean ready, boolean isLoading) {
        footerProgress.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        footerHint.setText(isLoading ? "正在加载..." : ready ? "松开载入更多" : "查看更多");
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // If no down event reached this view, the first event seen here starts the tracking.
        if (lastY == -1)
            lastY = ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // Only when the header row is at the top; while any header shows, moves in either
                // direction resize it, so pushing back shrinks it.
                if (pullRefreshEnabled && getFirstVisiblePosition() == 0
                        && (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
                    int height = getHeaderVisibleHeight() + (int) (deltaY / PULL_RATIO);
                    // During a refresh the header cannot be pushed below its full height.
                    setHeaderVisibleHeight(refreshing ? Math.max(height, headerHeight) : height);
                    // Example with headerHeight 120: a visible height of 130 shows the release
                    // hint, and 110 the pull hint.
                    setHeaderState(height > headerHeight);
                    // Keeps the list at the top so the growing header is not scrolled away.
                    setSelection(0);
                    // The move is consumed here, so ListView does not scroll while the header
                    // changes size.
                    return true;
                }
                // Only at the last row; footerPull grows as the finger moves up, which gives a
                // negative deltaY.
                if (pullLoadEnabled && !loading && getLastVisiblePosition() == getCount() - 1
                        && (footerPull > 0 || deltaY < 0)) {
                    // Example: a deltaY of -90 adds 50 to footerPull; the event is not consumed,
                    // so the list still scrolls.
                    footerPull = Math.max(0, footerPull - (int) (deltaY / PULL_RATIO));
                    footerView.setPadding(0, 0, 0, footerPull);
                    setFooterState(footerPull > loadMoreDistance, false);
                }
                break;
            default:
                // Any action other than down and move ends tracking, including up, cancel and
                // multi-touch actions.
                lastY = -1;
                if (getFirstVisiblePosition() == 0 && getHeaderVisibleHeight() > 0) {
                    // A release past full height starts a refresh; afterwards the header settles
                    // at full height while refreshing and at 0 otherwise.
                    if (pullRefreshEnabled && !refreshing && getHeaderVisibleHeight() > headerHeight) {
                        refreshing = true;
                        setHeaderState(false);
                        if (listener != null)
                            listener.onRefresh();
                    }
                    setHeaderVisibleHeight(refreshing ? headerHeight : 0);
                }
                // On release the footer padding is always cleared; only a pull past
                // loadMoreDistance starts a load, otherwise the hint goes back unless a load is
                // running.
                if (footerPull > 0) {
                    boolean ready = footerPull > loadMoreDistance;
                    footerPull = 0;
                    footerView.setPadding(0, 0, 0, 0);
                    if (ready)
                        startLoadMore();
                    else if (!loading)
                        setFooterState(false, false);
                }
                break;
        }
        // Down, release and unconsumed moves still reach ListView for scrolling and item clicks.
        return super.onTouchEvent(ev);
    }

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
