package com.selvabex.base;

import com.selvabex.exafunction.PullToRefreshFunction;

/**
 * A WCF screen with a pull-to-refresh list whose header shows when the list was last refreshed.
 * The refresh view is created in the subclass's onCreate, so getPullToRefreshInfo() is only asked
 * for when the time is shown or saved.
 */
public abstract class PullToRefreshActivity extends WcfActivity {

    /**
     * timePrefName names the saved time of this screen; refresh_lv is its refresh view.
     */
    protected abstract PullToRefreshFunction.PullToRefreshInfo getPullToRefreshInfo();

    @Override
    protected void onResume() {
        super.onResume();
        new PullToRefreshFunction(this, getPullToRefreshInfo()).initRefreshTime();
    }

    /**
     * Saves now as the last refresh time and shows it.
     */
    protected void updateRefreshTime() {
        PullToRefreshFunction function = new PullToRefreshFunction(this, getPullToRefreshInfo());
        function.saveLastRefreshTime(System.currentTimeMillis());
        function.initRefreshTime();
    }
}
