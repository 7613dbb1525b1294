package com.selvabex.app.oashow;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.selvabex.app.attennew.AttenNewActivity;
import com.selvabex.app.attennew.AttenNewDetailAdminActivity;
import com.selvabex.app.attennew.bean.AttenBean;
import com.selvabex.app.attennew.bean.ResultInfor;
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
 * 校长查看请假记录: every leave request of the school (attendance_list_headmaster), page by page.
 * A tap opens AttenNewDetailAdminActivity, where requests waiting for the headmaster (校长审核) can
 * be decided; the list reloads when it comes back.
 */
public class BAttenActivity extends WcfActivity {
    private static final String TAG = BAttenActivity.class.getSimpleName();
    private SwipeRefreshLayout swipeRefreshLayout;
    private OaRowAdapter<AttenBean> adapter;
    private List<AttenBean> attenBeans = new ArrayList<>();
    private int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oashow_list);
        toolbar.setTitle("请假统计");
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
        adapter = new OaRowAdapter<>(AttenNewActivity.ROW_BINDER);
        adapter.setOnRowClickListener(new OaRowAdapter.OnRowClickListener<AttenBean>() {
            @Override
            public void onRowClick(AttenBean bean, int position) {
                Intent intent = new Intent(mActivity, AttenNewDetailAdminActivity.class);
                intent.putExtra("object_tag", bean);
                startActivityForResult(intent, 1101);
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
        execute(new ParamsTask(params, "attendance_list_headmaster", name));
    }

    @Override
    public boolean onSuccess(String result, WcfTask task) {
        if (!isActivity()) {
            return false;
        }
        dismissProgressDialog();
        swipeRefreshLayout.setRefreshing(false);
        ResultInfor res = gson.fromJson(result, ResultInfor.class);
        if (!StringJudge.isSuccess(gson, result) && StringJudge.isNotEmpty(res.getError_code())) {
            toastShow(res.getError_code());
            return false;
        }
        List<AttenBean> list = res.getMaintains() == null ? new ArrayList<AttenBean>() : res.getMaintains();
        if (task.getName().equals("refresh")) {
            attenBeans.clear();
            if (list.isEmpty()) {
                toastShow(R.string.not_have_data);
            }
        } else if (list.size() < 10) {
            toastShow(R.string.success_not_more);
        }
        attenBeans.addAll(list);
        adapter.setDataList(attenBeans);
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1101) {
            refresh(false, "refresh");
        }
    }

    @Override
    public boolean isActivity() {
        return AppLess.isTopActivy(TAG);
    }
}
