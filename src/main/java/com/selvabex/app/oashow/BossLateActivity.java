/*
 * Pages through the school's late records with get_late_list_headmaster, ten at a time, optionally
 * limited to a date range. refresh resets page to 0 for the first load or a pull-down and bumps it
 * for load-more, then sends [session_key, startdate, enddate, page, 10]; onSuccess rebuilds or
 * extends lateBeans by the task name. Each rebuild puts a header bean carrying tag_name first, so
 * the adapter's row 0 is the filter label and records start at row 1. onActivityResult takes the
 * range picked for request 1101, updates the three filter fields and reloads from page 0.
 */
package com.selvabex.app.oashow;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.selvabex.app.late.LateAdminAdapter;
import com.selvabex.app.late.bean.LateBean;
import com.selvabex.app.late.bean.ResLateInfo;
import com.selvabex.base.Variables;
import com.selvabex.base.WcfActivity;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.ColorRgbUtil;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.paoxiaobenbu.R;
import com.selvabex.recycerview.EndlessRecyclerOnScrollListener;
import com.selvabex.recycerview.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * 校长查看迟到记录: every late record of the school, page by page, filtered by a date range from
 * LateParamsActivity (header row, request 1101). Read only.
 */
public class BossLateActivity extends WcfActivity {
    private static final String TAG = BossLateActivity.class.getSimpleName();
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LateAdminAdapter adapter;
    /**
     * Element 0 is the header bean carrying tag_name, as the adapter expects.
     */
    private List<LateBean> lateBeans = new ArrayList<>();
    /**
     * Index of the last page requested; 0 is the first page.
     */
    private int page = 0;
    /**
     * Empty dates together with tag_name 全部 ask for all records.
     */
    private String startdate = "";
    private String enddate = "";
    private String tag_name = "全部";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.late_admin_main);
        toolbar.setTitle("迟到统计");
        initRecycler();
        refresh(true, "refresh");
    }

    private void initRecycler() {
        recyclerView = (RecyclerView) findViewById(R.id.late_admin_recycler);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.late_admin_swip);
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
        recyclerView.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.HORIZONTAL, 1, ColorRgbUtil.getGrayText()));
        // The adapter gets the same list object onSuccess later fills, and setDataList hands it
        // back after each change.
        adapter = new LateAdminAdapter(this, lateBeans);
        // The headmaster only looks: the row button of records being cancelled does nothing else.
        adapter.setLateok(new LateAdminAdapter.LateAdmin() {
            @Override
            public void late(String id) {
                toastShow(R.string.success_not_power);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void refresh(boolean isShow, String name) {
        if (name.equals("refresh")) {
            // Example: three load-mores after a refresh ask for pages 1, 2 and 3; the next
            // pull-down goes back to 0.
            page = 0;
        } else {
            page++;
        }
        // Variables.user must not be null here, since its session key goes with every request.
        Object[] params = {Variables.user.getSession_key(), startdate, enddate, page, 10};
        ParamsTask task = new ParamsTask(params, "get_late_list_headmaster", name);
        // Only the first load and a new filter show the dialog; a pull-down already shows the
        // refresh spinner.
        if (isShow) {
            showProgressDialog("正在加载...");
        }
        execute(task);
    }

    private void closeSwipeRefresh() {
        // The spinner is not running after the first load or a load-more, hence the check.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public boolean onSuccess(String result, WcfTask task) {
        // A reply that arrives while another screen is on top is ignored.
        if (!isActivity()) {
            return false;
        }
        dismissProgressDialog();
        closeSwipeRefresh();
        String name = task.getName();
        ResLateInfo info = gson.fromJson(result, ResLateInfo.class);
        // Only a failed reply that carries an error code stops here; one without a code goes on
        // and is read as an empty or short list.
        if (!StringJudge.isSuccess(gson, result) && StringJudge.isNotEmpty(info.getError_code())) {
            toastShow(info.getError_code());
            return false;
        }
        // A missing late_list is read as empty so the steps below need no null checks.
        List<LateBean> list = info.getLate_list() == null ? new ArrayList<LateBean>() : info.getLate_list();
        if (name.equals("refresh")) {
            lateBeans.clear();
            // Re-added on every refresh because clear drops it.
            lateBeans.add(new LateBean(tag_name));
            if (list.isEmpty()) {
                toastShow(R.string.not_have_data);
            }
            lateBeans.addAll(list);
            adapter.setDataList(lateBeans);
            // Sets the load state back to LOADING_COMPLETE, replacing a LOADING_END left by an
            // earlier load-more.
            adapter.setLoadState(adapter.LOADING_COMPLETE);
        } else {
            // Fewer than the page size of 10 means no more records; e.g. 4 rows on page 2 show the
            // toast, yet the rows are still appended and the state becomes LOADING_END after every
            // load-more.
            if (list.size() < 10) {
                toastShow(R.string.success_not_more);
            }
            lateBeans.addAll(list);
            adapter.setDataList(lateBeans);
            adapter.setLoadState(adapter.LOADING_END);
        }
        return false;
    }

    @Override
    public void onError(WcfTask task) {
        if (!isActivity()) {
            return;
        }
        dismissProgressDialog();
        closeSwipeRefresh();
        toastShow(R.string.fail_do_not);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or any other request code leaves the filter unchanged.
        if (resultCode == RESULT_OK && requestCode == 1101 && data != null) {
            if (data.getBooleanExtra("is_all", false)) {
                startdate = "";
                enddate = "";
                tag_name = "全部";
            } else {
                startdate = data.getStringExtra("start_time");
                enddate = data.getStringExtra("end_time");
                // The header label becomes the two picker strings joined by ~.
                tag_name = startdate + "~" + enddate;
            }
            refresh(true, "refresh");
        }
    }

    @Override
    public boolean isActivity() {
        // Compares the top activity with this class's simple name, so onSuccess and onError act
        // only while this screen is in front.
        return AppLess.isTopActivy(TAG);
    }
}
