package com.selvabex.app.oashow;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.selvabex.app.appointment.OrderActivity;
import com.selvabex.app.appointment.OrderAdminDoActivity;
import com.selvabex.app.appointment.bean.ResInforTwo;
import com.selvabex.app.appointment.bean.RoomDetail;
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
 * 校长查看预约记录: every function-room booking of the school (review_funcRoom_record_headmaster),
 * page by page. A tap opens the booking in OrderAdminDoActivity without the review bar.
 */
public class BOrderActivity extends WcfActivity {
    private static final String TAG = BOrderActivity.class.getSimpleName();
    private SwipeRefreshLayout swipeRefreshLayout;
    private OaRowAdapter<RoomDetail> adapter;
    private List<RoomDetail> rooms = new ArrayList<>();
    private int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oashow_list);
        toolbar.setTitle("预约统计");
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
        adapter = new OaRowAdapter<>(OrderActivity.ROW_BINDER);
        adapter.setOnRowClickListener(new OaRowAdapter.OnRowClickListener<RoomDetail>() {
            @Override
            public void onRowClick(RoomDetail bean, int position) {
                Intent intent = new Intent(mActivity, OrderAdminDoActivity.class);
                intent.putExtra("id_tag", bean.getId());
                intent.putExtra("delete", false);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void refresh(boolean isShow, String name) {
        page = name.equals("refresh") ? 0 : page + 1;
        Object[] params = {Variables.user.getSession_key(), page, 10};
        if (isShow) {
            showProgressDialog("正在加载...");
        }
        execute(new ParamsTask(params, "review_funcRoom_record_headmaster", name));
    }

    @Override
    public boolean onSuccess(String result, WcfTask task) {
        if (!isActivity()) {
            return false;
        }
        dismissProgressDialog();
        swipeRefreshLayout.setRefreshing(false);
        ResInforTwo res = gson.fromJson(result, ResInforTwo.class);
        if (!StringJudge.isSuccess(gson, result) && StringJudge.isNotEmpty(res.getError_code())) {
            toastShow(res.getError_code());
            return false;
        }
        List<RoomDetail> list = res.getMy_funcRoom() == null ? new ArrayList<RoomDetail>() : res.getMy_funcRoom();
        if (task.getName().equals("refresh")) {
            rooms.clear();
            if (list.isEmpty()) {
                toastShow(R.string.not_have_data);
            }
        } else if (list.size() < 10) {
            toastShow(R.string.success_not_more);
        }
        rooms.addAll(list);
        adapter.setDataList(rooms);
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
        return AppLess.isTopActivy(TAG);
    }
}
