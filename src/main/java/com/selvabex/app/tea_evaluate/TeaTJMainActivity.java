/*
 * Loads the evaluation statistics once on start and lists each item with its score and middle
 * score, using the row binder of the evaluation screen. getData sends the request. onResponse
 * parses the statistics list from the reply body and hands it to the adapter, and onFailure only
 * reports the error. A tapped row's ChartBean goes to BarGraphActivity in the intent under
 * "object_tag", which works because ChartBean is Parcelable.
 */
package com.selvabex.app.tea_evaluate;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.tea_evaluate.JudgeTjReq;
import com.selvabex.app.oashow.adapter.OaRowAdapter;
import com.selvabex.app.tea_evaluate.bean.ChartBean;
import com.selvabex.base.BaseActivity;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.jpush.Logger;
import com.selvabex.paoxiaobenbu.R;
import com.selvabex.recycerview.RecycleViewDivider;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 评价统计: the evaluation items with the teacher's score and the middle score
 * (get_teacher_judge_statistics_class). A tap opens the item's bar chart over the years
 * (BarGraphActivity).
 */
public class TeaTJMainActivity extends BaseActivity implements Callback<ResEnv> {
    private static final String TAG = TeaTJMainActivity.class.getSimpleName();
    private OaRowAdapter<ChartBean> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oashow_list);
        toolbar.setTitle("评价统计");
        initRecycler();
        getData();
    }

    private void initRecycler() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.oa_list_recycler);
        // Pull-to-refresh is off, so the list loads only through the single getData call made from
        // onCreate.
        findViewById(R.id.oa_list_swip).setEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.gray)));
        // Shares SCORE_BINDER, so changing how a score row is filled there changes it on both
        // screens.
        adapter = new OaRowAdapter<>(TeaEvaluateActivity.SCORE_BINDER);
        adapter.setOnRowClickListener(new OaRowAdapter.OnRowClickListener<ChartBean>() {
            @Override
            public void onRowClick(ChartBean bean, int position) {
                Intent intent = new Intent(mActivity, BarGraphActivity.class);
                // The receiving screen must read the extra with the same "object_tag" key.
                intent.putExtra("object_tag", bean);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void getData() {
        ReqEnv env = new ReqEnv();
        ReqBody body = new ReqBody();
        body.judgetjReq = new JudgeTjReq();
        env.body = body;
        RetrofitGenerator.getWeatherInterfaceApi().get_teacher_judge_statistics_class(env).enqueue(this);
        showProgressDialog("正在加载...");
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        // A 500 status only adds a toast. The body is still read below.
        if (response.code() == 500) {
            toastShow("数据出差了");
        }
        // A reply that arrives after the user has left this screen is dropped, so neither the
        // dialog nor the list is touched.
        if (!isActivity()) {
            return;
        }
        dismissProgressDialog();
        ResEnv resEnv = response.body();
        if (resEnv == null) {
            return;
        }
        ResBody body = resEnv.body;
        if (body.judge_tj_Response != null) {
            String result = body.judge_tj_Response.judge_statistics_classResult;
            Logger.e("zxx", "judge_statistics_class: " + result);
            StatisticsRes res = gson.fromJson(result, StatisticsRes.class);
            // An empty or missing list leaves the previous rows in place and only shows the
            // no-data toast.
            if (StringJudge.isEmpty(res.judge_statistics_class)) {
                toastShow(R.string.not_have_data);
            } else {
                adapter.setDataList(res.judge_statistics_class);
            }
        }
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        if (!isActivity()) {
            return;
        }
        dismissProgressDialog();
        // A failure only shows a toast. Nothing is retried and the list stays as it was.
        toastShow(R.string.fail_do_not);
    }

    @Override
    public boolean isActivity() {
        return AppLess.isTopActivy(TAG);
    }

    /**
     * Reply of get_teacher_judge_statistics_class: {result, judge_statistics_class:[ChartBean]}.
     */
    static class StatisticsRes {
        /**
         * The field names must match the reply's keys for the parse to fill them.
         */
        String result;
        List<ChartBean> judge_statistics_class;
    }
}
