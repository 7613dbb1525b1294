package com.selvabex.exafunction;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Keeps the time of a list's last successful refresh (in SharedPreferences, under timePrefName)
 * and shows it in the pull-down header of the refresh view.
 */
public class PullToRefreshFunction extends Function {

    private static final String PREF_NAME = "pull_to_refresh_time";

    private Activity activity;
    private PullToRefreshInfo pullToRefreshInfo;

    public PullToRefreshFunction(Activity activity, PullToRefreshInfo pullToRefreshInfo) {
        this.activity = activity;
        this.pullToRefreshInfo = pullToRefreshInfo;
    }

    public PullToRefreshInfo getPullToRefreshInfo() {
        return pullToRefreshInfo;
    }

    public void saveLastRefreshTime(long time) {
        getPreferences().edit().putLong(pullToRefreshInfo.timePrefName, time).apply();
    }

    /**
     * Shows the saved time as the refresh view's last-updated label; nothing when no time is saved
     * or there is no view yet.
     */
    public void initRefreshTime() {
        if (pullToRefreshInfo.refresh_lv == null) {
            return;
        }
        long time = getPreferences().getLong(pullToRefreshInfo.timePrefName, 0);
        if (time <= 0) {
            return;
        }
        String label = "上次更新: " + new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
        pullToRefreshInfo.refresh_lv.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label);
    }

    @Override
    public void onResume() {
        initRefreshTime();
    }

    private SharedPreferences getPreferences() {
        return activity.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static class PullToRefreshInfo {
        public String timePrefName;
        public PullToRefreshBase<?> refresh_lv;
    }
}
