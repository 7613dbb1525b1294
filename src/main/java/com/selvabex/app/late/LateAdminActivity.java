/*
 * Admin list of late records, with paging, pull-to-refresh, a date filter, adding records, and
 * confirming or deleting each record. refresh sends get_late_list_admin with the session key, date
 * range, page and a page size of 10. It names the task "refresh", which resets page to 0, or
 * "refresh_more", which moves to the next page. onSuccess branches on the task name. A successful
 * delete or state change reloads page 0. "refresh" replaces the list with a header entry followed
 * by the results, and "refresh_more" appends the results. page is shared by refresh and onError.
 * Results for codes 1101 (filter) and 1202 (add) also trigger a reload.
 */
package com.selvabex.app.late;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selvabex.app.late.bean.LateBean;
import com.selvabex.app.late.bean.ResLateInfo;
import com.selvabex.base.Variables;
import com.selvabex.base.WcfActivity;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.ColorRgbUtil;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.jpush.Logger;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.paoxiaobenbu.R;
import com.selvabex.recycerview.EndlessRecyclerOnScrollListener;
import com.selvabex.recycerview.RecycleViewDivider;
import com.selvabex.view.SQToolBar;

import java.util.ArrayList;
import java.util.List;

public class LateAdminActivity extends WcfActivity {
    private static final String TAG = "LateAdminActivity";

    private RecyclerView recyclerView;
    private LateAdminAdapter adapter;
    /**
     * The same list instance is handed to the adapter. After a refresh, its first element is a
     * header bean built from tag_name, so it holds one entry more than the number of records.
     */
    private List<LateBean> lateBeans = new ArrayList<>();
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Zero-based. After the first load it is 0, and the first load-more asks for page 1.
     */
    private int page = 0;
    /**
     * Header label: "全部" when no date filter is set, otherwise start~end.
     */
    private String tag_name = "全部";
    /**
     * An empty start and end together mean no date limits, which is what the is_all filter result
     * sets.
     */
    private String startdate = "";
    private String enddate = "";

    /**
     * 页面创建
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.late_admin_main);
        initSQToolbar();
        initRecycler();
        // The first load shows a progress dialog; later reloads do so only when they come from
        // activity results.
        refresh(true, "refresh");
    }

    /**
     * 初始化toolbar
     */
    public void initSQToolbar() {
        toolbar.setTitle("迟到记录");
        toolbar.addMenuText(1, "添加");
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
            @Override
            public void onClick(View v, int menuId) {
                // 1202 is handled in onActivityResult by reloading from page 0.
                startActivityForResult(new Intent(mActivity,LateAddActivity.class),1202);
            }
        });
    }

    /**
     * 初始化RecyclerView
     */
    public void initRecycler() {
        recyclerView = (RecyclerView) findViewById(R.id.late_admin_recycler);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.late_admin_swip);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4DB6AC"));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // No progress dialog here, because the swipe indicator already shows the load.
                refresh(false, "refresh");
            }
        });
        recyclerView.setOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // Each call moves page forward by one before sending the request.
                refresh(false, "refresh_more");
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.HORIZONTAL, 1, ColorRgbUtil.getGrayText()));
        adapter = new LateAdminAdapter(this, lateBeans);
        // The adapter reports a record's id, and that id drives the confirm/delete dialog.
        adapter.setLateok(new LateAdminAdapter.LateAdmin() {
            @Override
            public void late(String id) {
                showDialog(id);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * 弹出框
     */
    public void showDialog(final String id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setMessage("迟到设置");
        // Delete goes through del_late. Confirm goes through doLate with 0 as is_delete. Cancel
        // only closes the dialog.
        builder.setNegativeButton("删除迟到", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                delLate(id);
            }
        }); builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("迟到确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                doLate(id, 0);
            }
        });
        builder.create().show();
    }


    /**
     * 关闭下拉状态
     */
    public void closeSwipeRefresh() {
        if (swipeRefreshLayout != null) {
            // Stops the spinner after 200 ms. The null check is repeated because the runnable runs
            // later than the outer check.
            swipeRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (swipeRefreshLayout != null) {
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }
            }, 200);
        }
    }


    /**
     * 请求迟到列表
     */
    private void refresh(boolean isShow, String type) {
        // Any type other than "refresh" advances the page, so page 2 becomes 3.
        if (type.equals("refresh")) {
            page = 0;
        } else {
            page = page + 1;
        }
        // The 10 here is the page size; onSuccess compares against the same 10 to detect the last
        // page.
        Object[] params ={Variables.user.getSession_key(), startdate, enddate, page, 10};
        // type doubles as the task name, which onSuccess reads back with getName to choose the
        // branch.
        ParamsTask task = new ParamsTask(params, "get_late_list_admin", type);
        if (isShow) {
            showProgressDialog("正在加载...");
        }
        execute(task);
    }


/**
 * 设置迟到状态
 */
private void doLate(String late_id, int is_delete) {
    // is_delete is passed through as given; the only caller sends 0.
    Object[] params ={Variables.user.getSession_key(), late_id, is_delete};
    ParamsTask task = new ParamsTask(params, "set_late_state", "set_late_state");
    showProgressDialog("...");
    execute(task);
}


    /**
     * 删除迟到
     */
    private void delLate(String late_id) {
        Object[] params ={Variables.user.getSession_key(), late_id};
        ParamsTask task = new ParamsTask(params, "del_late", "del_late");
        showProgressDialog("...");
        execute(task);
    }

    /**
     * 接口成功请求数据
     */
    @Override
    public boolean onSuccess(String result, WcfTask task) {
        if (isActivity()) {
            dismissProgressDialog();
            closeSwipeRefresh();
            Logger.e("dev_tag", "onSuccess: " + result);
            String name = task.getName();
            // Delete and state change both reload from page 0 on success, or toast the server's
            // error_code on failure. They return before any list parsing.
            if (name.equals("del_late")) {
                if (StringJudge.isSuccess(gson, result)) {
                    refresh(false, "refresh");
                } else {
                    toastShow(gson.fromJson(result, ResLateInfo.class).getError_code());
                }
                return false;
            }
            if (name.equals("set_late_state")) {
                if (StringJudge.isSuccess(gson, result)) {
                    refresh(false, "refresh");
                } else {
                    toastShow(gson.fromJson(result, ResLateInfo.class).getError_code());
                }
                return false;
            }
            // Only list tasks reach here, so the result is parsed as a list response.
            ResLateInfo info = gson.fromJson(result, ResLateInfo.class);
            if (name.equals("refresh")) {
                lateBeans.clear();
                // The header goes first, so a reply with 3 records gives the adapter 4 entries.
                lateBeans.add(new LateBean(tag_name));
                // An empty reply shows a toast, but the list still ends up holding just the
                // header.
                if (StringJudge.isEmpty(info.getLate_list())) {
                    toastShow(R.string.success_not_more);
                }
                lateBeans.addAll(info.getLate_list());
                adapter.setDataList(lateBeans);
                adapter.setLoadState(adapter.LOADING_COMPLETE);
            }
            if (name.equals("refresh_more")) {
                // Fewer than 10 records means the last page. For example, 7 records shows a toast
                // and sets LOADING_END, which stops further load-more; exactly 10 keeps
                // LOADING_COMPLETE.
                if (info.getLate_list().size() < 10) {
                    toastShow(R.string.success_not_more);
                }
                lateBeans.addAll(info.getLate_list());
                adapter.setDataList(lateBeans);
                adapter.setLoadState(info.getLate_list().size() < 10 ? adapter.LOADING_END : adapter.LOADING_COMPLETE);
            }
        } else {
            return false;
        }
        return false;
    }

    /**
     * 接口请求错误数据
     */
    @Override
    public void onError(WcfTask task) {
        if (isActivity()) {
            dismissProgressDialog();
            closeSwipeRefresh();
            // The page that failed is asked for again at the next load-more.
            if (task.getName().equals("refresh_more")) page--;
            toastShow(R.string.fail_do_not);
        } else {
            return;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
               // The filter result either carries is_all, which clears the date range, or a
               // start_time and end_time pair.
               case 1101://筛选
                    if (data.getBooleanExtra("is_all", false)) {
                        startdate = "";
                        enddate = "";
                        tag_name = "全部";
                    } else {
                        startdate = data.getStringExtra("start_time");
                        enddate = data.getStringExtra("end_time");
                        Logger.e("dev_tag", "onActivityResult: " + startdate + "   " + enddate);
                        // The header label becomes start + "~" + end, which the next refresh
                        // places at the top of the list.
                        tag_name = startdate + "~" + enddate;
                    }
                    refresh(true, "refresh");
                    break;
                case 1202://添加
                    // A record added on LateAddActivity is shown by reloading from page 0 with a
                    // progress dialog.
                    refresh(true, "refresh");
                    break;
            }
        }
    }


    @Override
    public boolean isActivity() {
        // Compares this class's TAG with the activity currently on top, so callbacks do nothing
        // once another screen covers this one.
        return AppLess.isTopActivy(TAG);
    }
}
