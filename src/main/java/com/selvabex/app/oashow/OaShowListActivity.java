/*
 * Base for the headmaster's read-only list screens: a subclass names the title and WCF operation,
 * supplies the row binder and parses a reply, and this class does the paging. onCreate builds the
 * RecyclerView with pull-down refresh and load-more, then loads page 0; refresh sends
 * [session_key, page, 10] under the task name refresh or refresh_more. onSuccess clears or extends
 * one row list by that name and hands it to the OaRowAdapter. Subclasses may touch adapter only
 * after super.onCreate, which creates it.
 */
package com.selvabex.app.oashow;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.selvabex.app.bean.BaseRes;
import com.selvabex.app.oashow.adapter.OaRowAdapter;
import com.selvabex.base.Variables;
import com.selvabex.base.WcfActivity;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.paoxiaobenbu.R;
import com.selvabex.recycerview.EndlessRecyclerOnScrollListener;
import com.selvabex.recycerview.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * The headmaster's read-only overviews: one WCF list operation [session_key, page, 10], paged by
 * pull-down refresh and load-more, its rows shown through an OaRowAdapter.
 */
public abstract class OaShowListActivity<T> extends WcfActivity {
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Protected so subclasses can attach a row click listener; null until initRecycler runs.
     */
    protected OaRowAdapter<T> adapter;
    /**
     * The one list the adapter shows: cleared on refresh, appended to on load-more.
     */
    private List<T> rows = new ArrayList<>();
    /**
     * Last page requested, starting at 0.
     */
    private int page = 0;

    protected abstract String getPageTitle();

    /** The WCF operation that lists one page. */
    protected abstract String getMethod();

    protected abstract OaRowAdapter.Binder<T> getRowBinder();

    /** The rows of one reply, or null when it has none. */
    protected abstract List<T> getRows(String result);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oashow_list);
        toolbar.setTitle(getPageTitle());
        initRecycler();
        refresh(true, "refresh");
    }

    private void initRecycler() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.oa_list_recycler);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.oa_list_swip);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4DB6AC"));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh(false, "refresh");
            }
        });
        recyclerView.setOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                refresh(false, "refresh_more");
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.gray)));
        // getRowBinder is called inside onCreate, so a subclass must return it without relying on
        // anything set in its own onCreate after super.
        adapter = new OaRowAdapter<>(getRowBinder());
        recyclerView.setAdapter(adapter);
    }

    protected void refresh(boolean isShow, String name) {
        // Example: after a refresh at page 0, two load-mores ask for pages 1 and 2; any later
        // refresh returns to 0.
        page = name.equals("refresh") ? 0 : page + 1;
        // 10 is the page size; onSuccess compares short pages against the same number.
        Object[] params = {Variables.user.getSession_key(), page, 10};
        if (isShow) {
            showProgressDialog("正在加载...");
        }
        execute(new ParamsTask(params, getMethod(), name));
    }

    @Override
    public boolean onSuccess(String result, WcfTask task) {
        if (!isActivity()) {
            return false;
        }
        dismissProgressDialog();
        swipeRefreshLayout.setRefreshing(false);
        // Every reply is first read as BaseRes for its error code; a failed reply without one
        // carries on to getRows.
        String errorCode = gson.fromJson(result, BaseRes.class).getError_code();
        if (!StringJudge.isSuccess(gson, result) && StringJudge.isNotEmpty(errorCode)) {
            toastShow(errorCode);
            return false;
        }
        List<T> list = getRows(result);
        // getRows may return null, which counts as an empty page.
        if (list == null) {
            list = new ArrayList<>();
        }
        if (task.getName().equals("refresh")) {
            rows.clear();
            if (list.isEmpty()) {
                toastShow(R.string.not_have_data);
            }
        } else if (list.size() < 10) {
            toastShow(R.string.success_not_more);
        }
        rows.addAll(list);
        // Passing the same list object again still redraws, since setDataList always notifies.
        adapter.setDataList(rows);
        return false;
    }

    @Override
    public void onError(WcfTask task) {
        if (!isActivity()) {
            return;
        }
        dismissProgressDialog();
        swipeRefreshLayout.setRefreshing(false);
        toastShow(R.string.fail_do_not);
    }

    @Override
    public boolean isActivity() {
        // Uses the runtime subclass name, so each concrete screen checks itself.
        return AppLess.isTopActivy(getClass().getSimpleName());
    }
}
