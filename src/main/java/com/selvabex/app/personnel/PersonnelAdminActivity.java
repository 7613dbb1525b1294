/*
 * Personnel screen that shows records in a vertical list with pull-to-refresh, plus a toolbar menu
 * item that opens the filter popup. onCreate sets the layout, then the toolbar, then the list,
 * which setData fills at once with two local entries, and then the popup. The toolbar listener
 * only uses the popup when clicked, and by then it exists. As a Retrofit callback, a response or a
 * failure hides the progress dialog and stops the refresh spinner only when isActivity reports
 * this screen as the top one.
 */
package com.selvabex.app.personnel;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selvabex.app.net.ResEnv;
import com.selvabex.app.personnel.adapter.PerAdminAdapter;
import com.selvabex.app.personnel.bean.PerUser;
import com.selvabex.base.BaseActivity;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.ColorRgbUtil;
import com.selvabex.jpush.Logger;
import com.selvabex.paoxiaobenbu.R;
import com.selvabex.recycerview.RecycleViewDivider;
import com.selvabex.view.SQToolBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 人事管理
 */
public class PersonnelAdminActivity extends BaseActivity implements Callback<ResEnv>{
    private static final String TAG = "PersonnelAdminActivity";

    private ConfirmSeaWindow confirmContentWindow;
    private PerAdminAdapter adapter;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * setData appends to this list without clearing it, so each call adds two more entries.
     */
    private List<PerUser> users = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_swip_recycler);
        initSQtoobar();
        initRecycler();
        initDialog();
    }

    /**数据*/
    private void setData(){
        // Two entries with the same name that differ only in type_view, 10 and 2.
        PerUser user = new PerUser();
        user.setType_view(10);
        user.setName("zxx");
        users.add(user);
        PerUser user1 = new PerUser();
        user1.setType_view(2);
        user1.setName("zxx");
        users.add(user1);
        adapter.setDataList(users);
        adapter.setLoadState(2);
    }

    /**筛选dialog*/
    private void initDialog(){
        // Built once and reused for every menu click; setTitle_s fills its grid here.
        confirmContentWindow = new ConfirmSeaWindow(mActivity);
        confirmContentWindow.setTitle_s("提示","是否删除此条记录","确定");
    }

    /**初始化*/
    private void initSQtoobar(){
        toolbar.setTitle("人事管理");
        // The menu listener ignores menuId, so any toolbar menu item opens the popup.
        toolbar.addMenuText(1,"筛选");
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
            @Override
            public void onClick(View view, int menuId) {
                confirmContentWindow.showAtMA(view);
            }
        });
    }

    /**初始化recyclerview*/
    public void initRecycler(){
        recyclerView = (RecyclerView)findViewById(R.id.public_recycler);
        swipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.public_swip);

        swipeRefreshLayout.setColorSchemeColors(ColorRgbUtil.getBaseColor());
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull only stops the spinner after the delay; it loads nothing.
                closeSwipeRefresh();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RecycleViewDivider(
                mActivity, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.gray)));
        adapter = new PerAdminAdapter(this);
        recyclerView.setAdapter(adapter);
        // Must come after setAdapter, because setData passes the list to the adapter.
        setData();
    }

    /**关闭下拉刷新*/
    public void closeSwipeRefresh() {
        if (swipeRefreshLayout != null) {
            // The 200 ms delay lets the spinner show briefly; the check inside the runnable skips
            // the call if refreshing has already stopped.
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

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        // Only status 500 logs the error body and shows a toast; other error codes pass through
        // with no message. The toast appears even when this screen is not on top.
        if (response.code() == 500) {
            try {
                // string() reads the error body and can throw IOException, which is caught here so
                // the toast and cleanup still run.
                Logger.e(response.errorBody().string());
            } catch (IOException e) {
                e.printStackTrace();
            }
            toastShow("数据出差了");
        }
        if (!isActivity())return;
        dismissProgressDialog();
        closeSwipeRefresh();
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        // Called for network errors or other exceptions, where there is no HTTP response.
        if (!isActivity())return;
        dismissProgressDialog();
        closeSwipeRefresh();
        toastShow(R.string.fail_do);
    }

    @Override
    public boolean isActivity() {
        // The answer depends on AppLess matching this class's TAG string.
        return AppLess.isTopActivy(TAG);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
