/*
 * Shows the user's late records as a paged, pull-to-refresh list and lets the user confirm a
 * record or ask for its cancellation. refresh builds a get_late_list request with a page size of
 * 10 and tags it "refresh" or "refresh_more". onSuccess and onError branch on that tag: they
 * either replace or extend lateBeans, the list shared with LateMainAdapter, and they set the
 * footer state. A state change sent by doLate is followed by a full reload from page 0. The date
 * filter comes back through onActivityResult and restarts the list from page 0 with the new range.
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
import android.util.Log;
import android.view.View;

import com.selvabex.app.late.bean.LateBean;
import com.selvabex.app.late.bean.ResLateInfo;
import com.selvabex.base.Variables;
import com.selvabex.base.WcfActivity;
import com.selvabex.db.UserPreferences;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.ColorRgbUtil;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.paoxiaobenbu.R;
import com.selvabex.recycerview.EndlessRecyclerOnScrollListener;
import com.selvabex.recycerview.RecycleViewDivider;
import com.selvabex.view.SQToolBar;

import java.util.ArrayList;
import java.util.List;

public class LateMainActivity extends WcfActivity {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Shared by reference with the adapter. After each full refresh, index 0 holds a header bean
     * built from tag_name, followed by the records.
     */
    private List<LateBean> lateBeans = new ArrayList<>();
    private LateMainAdapter adapter;
    /**
     * Zero-based page index sent with each list request; "refresh" resets it to 0 and each
     * "refresh_more" raises it by one.
     */
    private int page = 0;
    /**
     * Empty strings for both dates mean no date filter, which is the state restored when the
     * filter screen returns is_all.
     */
    private String startdate = "";
    private String enddate = "";
    /**
     * Text for the header row: reset to its default by the "all" filter, otherwise the two chosen
     * dates joined by "~".
     */
    private String tag_name = "全部";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.late_main);

        initSQToolbar();

        initRecycler();

        // Only the first load shows the progress dialog; reloads from a swipe or after a state
        // change do not.
        refresh(true, "refresh");

    }

    public void initSQToolbar() {
        toolbar.setTitle("迟到记录");
        // The toolbar gets the menu entry that opens LateAdminActivity only when the admin flag is
        // the string "true".
        String admin = UserPreferences.getInstance().getUserAdmin().getIslate();
        if (admin.equals("true")) {
            toolbar.addMenuText(1, "迟到管理");
            toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
                @Override
                public void onClick(View view, int id) {
                    Intent intent = new Intent(mActivity, LateAdminActivity.class);
                    startActivity(intent);
                }
            });
        } else {
            return;
        }

    }

    public void initRecycler() {
        recyclerView = (RecyclerView) findViewById(R.id.late_recycler);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.late_main_swip);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4DB6AC"));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh(false, "refresh");
            }
        });
        // Each onLoadMore asks for the next page; refresh advances the page counter before it
        // sends the request.
        recyclerView.setOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                refresh(false, "refresh_more");
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.HORIZONTAL, 1, ColorRgbUtil.getGrayText()));
        adapter = new LateMainAdapter(this, lateBeans);
        // Rows call back with the record id, and the adapter shows that button only on unconfirmed
        // rows.
        adapter.setLateok(new LateMainAdapter.LateOk() {
            @Override
            public void late(String id) {
                showDialog(id);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public void showDialog(String lateid) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setMessage("迟到设置");
        // The negative button sends state 2 and the positive button sends state 0; the neutral
        // button only closes the dialog.
        builder.setNegativeButton("申请取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                doLate(lateid, 2);
            }
        });
        builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("迟到确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                doLate(lateid, 0);
            }
        });
        builder.create().show();
    }

    public void closeSwipeRefresh() {
        if (swipeRefreshLayout != null) {
            // Stopping the spinner is delayed by 200 ms and checked again in the runnable, so a
            // call made while no refresh is running changes nothing.
            swipeRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            }, 200);
        }
    }

    private void doLate(String lateid, int state) {
        // Session key, record id and target state, in that order; on success the whole list is
        // reloaded.
        Object[] params = {Variables.user.getSession_key(), lateid, state};
        ParamsTask paramsTask = new ParamsTask(params, "set_late_state", "set_late_state");
        showProgressDialog("...");
        execute(paramsTask);
    }

    private void refresh(boolean isShow, String name) {
        // Any name other than "refresh" counts as load-more. Example: after the first load page is
        // 0, and two load-mores then request pages 1 and 2.
        if (name.equals("refresh")) {
            page = 0;
        } else {
            page++;
        }
        // Session key, date range, page index and a page size of 10, which onSuccess uses to
        // detect the last page.
        Object[] params = {Variables.user.getSession_key(), startdate, enddate, page, 10};
        // name goes in as the third argument; onSuccess and onError branch on task.getName()
        // against these same values.
        ParamsTask paramsTask = new ParamsTask(params, "get_late_list", name);
        if (isShow) {
            showProgressDialog("正在加载...");
        }
        execute(paramsTask);
    }

    @Override
    public boolean onSuccess(String result, WcfTask task) {
        // A response that arrives while isActivity is false is dropped without touching the views
        // or dialogs.
        if (!isActivity()) {
            return false;
        }
        dismissProgressDialog();
        closeSwipeRefresh();
        Log.e("zxx", "onSuccess: " + result);
        String name = task.getName();
        // After a state change the list is fetched again from page 0, so the changed row shows its
        // new state.
        if (name.equals("set_late_state")) {
            refresh(false, "refresh");
            return false;
        }
        ResLateInfo info = gson.fromJson(result, ResLateInfo.class);
        if (name.equals("refresh")) {
            // A full refresh rebuilds the list as the header bean plus the records, so the header
            // row stays at position 0 even when no records come back.
            lateBeans.clear();
            lateBeans.add(new LateBean(tag_name));
            if (StringJudge.isEmpty(info.getLate_list())) {
                toastShow(R.string.success_not_more);
            }
            lateBeans.addAll(info.getLate_list());
            // setRefresh does not notify the view; the redraw comes from setLoadState, so that
            // call must stay after the list change.
            adapter.setRefresh(lateBeans);
            adapter.setLoadState(adapter.LOADING_COMPLETE);
        }
        if (name.equals("refresh_more")) {
            lateBeans.addAll(info.getLate_list());
            // A page shorter than 10 is the last: the toast, and the footer's end row.
            if (info.getLate_list().size() < 10) {
                toastShow(R.string.success_not_more);
            }
            adapter.setRefresh(lateBeans);
            // Example: a load-more that returns 4 records ends in LOADING_END. One that returns
            // exactly 10 leaves LOADING_COMPLETE, and only an empty page after it ends the list.
            adapter.setLoadState(info.getLate_list().size() < 10 ? adapter.LOADING_END : adapter.LOADING_COMPLETE);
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
        // The page that failed is asked for again at the next load-more.
        if (task.getName().equals("refresh_more")) page--;
        toastShow(R.string.fail_do_not);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1101 is the request code the adapter's header row uses when it opens LateParamsActivity.
        if (resultCode == RESULT_OK && requestCode == 1101) {
            if (data.getBooleanExtra("is_all", false)) {
                startdate = "";
                enddate = "";
                tag_name = "全部";
            } else {
                startdate = data.getStringExtra("start_time");
                enddate = data.getStringExtra("end_time");
                Log.e("zxx", "onActivityResult: " + startdate + "   " + enddate);
                tag_name = startdate + "~" + enddate;

            }
            // A new filter restarts paging at page 0 and shows the progress dialog.
            refresh(true, "refresh");
        }
    }

    @Override
    public boolean isActivity() {
        // TAG is the simple class name, so the check is keyed on "LateMainActivity".
        return AppLess.isTopActivy(TAG);
    }

    private static final String TAG = LateMainActivity.class.getSimpleName();
}
