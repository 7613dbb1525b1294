/*
 * Shows a paged list of received notices, ten per request, and fills a RecyclerView adapter when
 * the named ParamsTask reports back. refresh() sets the page number and starts the request.
 * onSuccess replaces the list for a task named "refresh" and appends to it for "refresh_more".
 * onError restores the page saved before the request. Pull-to-refresh, scrolling to the end and
 * some activity results all go through refresh(), and opening the screen also marks private
 * notices as read through a Retrofit call.
 */
package com.selvabex.app.notice;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.selvabex.app.OaActivity;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitMothed;
import com.selvabex.app.notice.adapter.NoticeAdapter;
import com.selvabex.app.notice.bean.ReceiveNotice;
import com.selvabex.base.Variables;
import com.selvabex.base.WcfActivity;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.ColorRgbUtil;
import com.selvabex.final_tag.StringUtils;
import com.selvabex.jpush.Logger;
import com.selvabex.json.JsonParser;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.paoxiaobenbu.R;
import com.selvabex.recycerview.EndlessRecyclerOnScrollListener;
import com.selvabex.recycerview.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NoticeActivity extends WcfActivity {

    private static final String TAG = "NoticeActivity";

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;

    private List<ReceiveNotice> receiveNoticeList = new ArrayList<>();
    private NoticeAdapter adapter;
    /**
     * Zero-based page index sent with each request; oldPage holds its value from before the latest
     * request so a failed request can be rolled back.
     */
    private int page = 0;
    private int oldPage = page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inbox);
        initSQToolbar();
        initRecycler();
        readNotice("private_notice");  //修改已读状态
        // Only this first load passes true to show the blocking progress dialog; swipe and scroll
        // loads rely on their own indicators.
        refresh(true, "refresh");
    }

    @Override
    public void finish() {
        // OaActivity is started before super.finish(), so leaving this screen by any path opens
        // it, with the custom transition applied.
        startActivity(new Intent(NoticeActivity.this, OaActivity.class));
        overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
        super.finish();
    }

    public void initSQToolbar() {
        toolbar.setTitle("通知");
    }


    public void initRecycler() {
        recyclerView = (RecyclerView) findViewById(R.id.notice_main_recycler);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.notice_main_swipe);

        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4DB6AC"));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh(false, "refresh");
            }
        });

        // Each end-of-list scroll asks for the next page, which moves page forward by one in
        // refresh().
        recyclerView.setOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                refresh(false, "refresh_more");
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.HORIZONTAL, 1, ColorRgbUtil.getGrayText()));

        adapter = new NoticeAdapter(this, receiveNoticeList);
        recyclerView.setAdapter(adapter);
    }

    public void closeSwipeRefresh() {
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing())
                        swipeRefreshLayout.setRefreshing(false);
                }
            }, 200);
    }

    public void refresh(boolean flag, String from) {
        // Example: with page at 2, a load-more sets oldPage to 2 and page to 3; if it fails,
        // onError puts page back to 2.
        oldPage = page;
        if (from.equals("refresh"))
            page = 0;
        else
            page++;
        // The request sends the session key, the page and a page size of 10; the task carries
        // `from` as its name so the callbacks can tell a reload from an append.
        Object[] params = new Object[]{Variables.user.getSession_key(), page, 10};
        execute(new ParamsTask(params, "receive_notice_list", from));
        if (flag)
            showProgressDialog("正在加载");
    }

    @Override
    public boolean onSuccess(String result, WcfTask task) {
        Logger.e("zxx", "onSuccess: " + result);
        // Results that arrive while this activity is not on top are dropped without touching the
        // list or dialogs.
        if (!isActivity())
            return false;
        dismissProgressDialog();
        closeSwipeRefresh();
        String from = task.getName();
        List<ReceiveNotice> noticeList = JsonParser.getReceiveNoticeList(result);

        // A batch shorter than the page size is treated as the last page. An empty reload
        // therefore shows both this toast and the "no notices" toast below.
        if (noticeList.size() < 10)
            toastShow("全部加载完毕");
        if (from.equals("refresh")) {
            // A reload swaps in the parsed list as the backing list, and later load-more results
            // are appended to that same list object.
            receiveNoticeList = noticeList;
            if (receiveNoticeList.size() == 0)
                toastShow("暂无通知");
            adapter.setDataList(receiveNoticeList);
            adapter.setLoadState(2);
        } else if (from.equals("refresh_more")) {
            receiveNoticeList.addAll(noticeList);
            adapter.setDataList(receiveNoticeList);
            adapter.setLoadState(3);
        }
        return false;
    }

    @Override
    public void onError(WcfTask task) {
        if (!isActivity())
            return;
        dismissProgressDialog();
        closeSwipeRefresh();
        String from = task.getName();
        // Rolls back the page increment or reset done in refresh(), so the next load-more asks for
        // the page that failed.
        page = oldPage;
        if (from.equals("refresh"))
            toastShow("网络异常,刷新失败");
        else
            toastShow("网络异常,加载更多失败");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each of the three handled request codes triggers a silent reload from page 0; other
        // codes and non-OK results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1202:
                    refresh(false, "refresh");
                    break;
                case 1203:
                    refresh(false, "refresh");
                    break;
                case 1101:
                    refresh(false, "refresh");
                    break;
            }
        }
    }

    public void readNotice(String from) {
        RetrofitMothed.readRedNum(from, new Callback<ResEnv>() {
            @Override
            public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
                // Only an HTTP 500 status is reported to the user; every other response is
                // accepted silently.
                if (response.code() == 500)
                    toastShow("数据出差了");
            }

            @Override
            public void onFailure(Call<ResEnv> call, Throwable t) {
                // On failure, logs the last "/"-separated piece of the request's header text.
                String headers = call.request().headers().toString().trim();
                List<String> sList = StringUtils.getListToString(headers, "/");
                Logger.e(sList.get(sList.size() - 1) + "--------er");
            }
        });
    }

    @Override
    public boolean isActivity() {
        // Decides whether this screen is on top by passing its TAG to AppLess; the result
        // callbacks depend on this check.
        return AppLess.isTopActivy(TAG);
    }
}
