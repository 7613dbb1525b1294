/*
 * Lists a teacher's evaluation results per school year and shows one evaluation's item scores in a
 * dialog. Three requests, for the years, for the classes of a year and for an evaluation's items,
 * all report to the same onResponse, which tells them apart by which response field of the reply
 * body is filled. On start the year request runs, and its reply leads straight into the class
 * request for the first year. The toolbar menu opens the year picker, or fetches the years again
 * if none are loaded. A row tap stores the row's title in item_title before fetching its items, so
 * the dialog can use it as its title.
 */
package com.selvabex.app.tea_evaluate;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.tea_evaluate.JudgeAddReq;
import com.selvabex.app.net.tea_evaluate.JudgeItemReq;
import com.selvabex.app.net.tea_evaluate.YearReq;
import com.selvabex.app.oashow.adapter.OaRowAdapter;
import com.selvabex.app.tea_evaluate.bean.ChartBean;
import com.selvabex.base.BaseActivity;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.ConvertObjtect;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.jpush.Logger;
import com.selvabex.paoxiaobenbu.R;
import com.selvabex.recycerview.RecycleViewDivider;
import com.selvabex.view.SQToolBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 教师评价: the teacher's evaluated classes of one school year (get_teacher_judge_class), the year
 * chosen from get_teacher_judge_year (menu "年份"; the first one at start). A tap shows that
 * evaluation's items and scores (get_teacher_judge_info).
 */
public class TeaEvaluateActivity extends BaseActivity implements Callback<ResEnv> {
    private static final String TAG = TeaEvaluateActivity.class.getSimpleName();
    private OaRowAdapter<ChartBean> adapter;
    /**
     * Filled from the year reply. While it is empty, the menu requests the years again instead of
     * opening the picker.
     */
    private List<JudgeYear> years = new ArrayList<>();
    /**
     * Title of the row tapped last, used as the title of the items dialog.
     */
    private String item_title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oashow_list);
        toolbar.setTitle("教师评价");
        toolbar.addMenuText(1, "年份");
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
            @Override
            public void onClick(View view, int menuId) {
                // The years arrive asynchronously, so until they do, a menu tap repeats the
                // request rather than opening an empty picker.
                if (StringJudge.isEmpty(years)) {
                    getYear();
                } else {
                    choiceYear();
                }
            }
        });
        initRecycler();
        getYear();
    }

    /**
     * A row with an item's title and its score (and middle score when there is one); TeaTJMainActivity
     * shows its rows the same way.
     */
    static final OaRowAdapter.Binder<ChartBean> SCORE_BINDER = new OaRowAdapter.Binder<ChartBean>() {
        @Override
        public void bind(ChartBean bean, TextView title, TextView content, TextView state) {
            title.setText(bean.getTitle());
            // A row without a middle score shows an empty content line. A score of "72" with a
            // middle score of "80" shows "中位分：80" beside "72".
            content.setText(StringJudge.isEmpty(bean.getMiddle_score()) ? "" : "中位分：" + bean.getMiddle_score());
            state.setText(bean.getScore());
        }
    };

    private void initRecycler() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.oa_list_recycler);
        // The swipe container is disabled, so the list has no pull-to-refresh.
        findViewById(R.id.oa_list_swip).setEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.gray)));
        adapter = new OaRowAdapter<>(SCORE_BINDER);
        adapter.setOnRowClickListener(new OaRowAdapter.OnRowClickListener<ChartBean>() {
            @Override
            public void onRowClick(ChartBean bean, int position) {
                item_title = bean.getTitle();
                getInfo(bean.getId());
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void getYear() {
        ReqEnv env = new ReqEnv();
        ReqBody body = new ReqBody();
        body.year_Req = new YearReq();
        env.body = body;
        RetrofitGenerator.getWeatherInterfaceApi().get_teacher_judge_year(env).enqueue(this);
        showProgressDialog("正在加载...");
    }

    private void choiceYear() {
        // The picker entries follow the order of years, so the tapped index which selects the
        // matching JudgeYear.
        String[] items = new String[years.size()];
        for (int i = 0; i < years.size(); i++) {
            items[i] = years.get(i).yearname;
        }
        new AlertDialog.Builder(mActivity)
                .setTitle("选择年份")
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getClassList(years.get(which));
                    }
                }).create().show();
    }

    private void getClassList(JudgeYear year) {
        // The title names the year before the reply arrives, so the toolbar shows the chosen year
        // even if the class request fails.
        toolbar.setTitle("教师评价 " + year.yearname);
        ReqEnv env = new ReqEnv();
        ReqBody body = new ReqBody();
        JudgeAddReq req = new JudgeAddReq();
        // The year id is a string in the reply but is sent as an int, and ConvertObjtect does the
        // conversion.
        req.setYear(ConvertObjtect.getInstance().getInt(year.id));
        body.judgeReq = req;
        env.body = body;
        RetrofitGenerator.getWeatherInterfaceApi().get_teacher_judge_class(env).enqueue(this);
        showProgressDialog("正在加载...");
    }

    private void getInfo(String id) {
        ReqEnv env = new ReqEnv();
        ReqBody body = new ReqBody();
        JudgeItemReq req = new JudgeItemReq();
        // The same conversion applies to the evaluation id taken from the tapped row.
        req.setId_(ConvertObjtect.getInstance().getInt(id));
        body.item_Req = req;
        env.body = body;
        RetrofitGenerator.getWeatherInterfaceApi().get_teacher_judge_info(env).enqueue(this);
        showProgressDialog("");
    }

    private void showInfo(String result) {
        JudgeRes res = gson.fromJson(result, JudgeRes.class);
        // An error toast needs both a reply that is not a success and a non-empty error_code. A
        // failed reply without a code falls through to the empty-data check.
        if (!StringJudge.isSuccess(gson, result) && StringJudge.isNotEmpty(res.error_code)) {
            toastShow(res.error_code);
            return;
        }
        if (StringJudge.isEmpty(res.judge_info)) {
            toastShow(R.string.not_have_data);
            return;
        }
        // Joins the items as "title：score" lines separated by line breaks, with no break before
        // the first line, so two items give two lines.
        StringBuilder builder = new StringBuilder();
        for (ChartBean bean : res.judge_info) {
            if (builder.length() > 0) {
                builder.append("\n");
            }
            builder.append(bean.getTitle()).append("：").append(bean.getScore());
        }
        new AlertDialog.Builder(mActivity)
                .setTitle(item_title)
                .setMessage(builder.toString())
                .setPositiveButton(R.string.ok, null)
                .create().show();
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        // A 500 status only adds a toast. The reply is still processed like any other.
        if (response.code() == 500) {
            toastShow("数据出差了");
        }
        // Stops here if this screen is no longer in front, so neither the views nor the dialog are
        // touched.
        if (!isActivity()) {
            return;
        }
        dismissProgressDialog();
        ResEnv resEnv = response.body();
        if (resEnv == null) {
            return;
        }
        ResBody body = resEnv.body;
        // The three checks are independent, so a body that filled more than one response would
        // have each of them handled in turn.
        if (body.year_Response != null) {
            String result = body.year_Response.year_Result;
            Logger.e("zxx", "judge_year: " + result);
            JudgeRes res = gson.fromJson(result, JudgeRes.class);
            if (StringJudge.isEmpty(res.judge_year)) {
                toastShow(R.string.not_have_data);
            } else {
                // The first year is loaded at once, so the screen opens on the first year the
                // server lists.
                years = res.judge_year;
                getClassList(years.get(0));
            }
        }
        if (body.judge_Response != null) {
            String result = body.judge_Response.get_teacher_judge_classResult;
            Logger.e("zxx", "judge_class: " + result);
            JudgeRes res = gson.fromJson(result, JudgeRes.class);
            // A missing class list is treated as empty, so the adapter is cleared and the no-data
            // toast is shown.
            List<ChartBean> list = res.judge_class == null ? new ArrayList<ChartBean>() : res.judge_class;
            if (list.isEmpty()) {
                toastShow(R.string.not_have_data);
            }
            adapter.setDataList(list);
        }
        if (body.item_Response != null) {
            String result = body.item_Response.judge_infoResult;
            Logger.e("zxx", "judge_info: " + result);
            showInfo(result);
        }
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        if (!isActivity()) {
            return;
        }
        dismissProgressDialog();
        toastShow(R.string.fail_do_not);
    }

    @Override
    public boolean isActivity() {
        return AppLess.isTopActivy(TAG);
    }

    /**
     * Replies of the evaluation operations: {result, error_code, judge_year:[{id, yearname}],
     * judge_class:[ChartBean], judge_info:[ChartBean]}, each carrying the list it answers.
     */
    static class JudgeRes {
        String result;
        String error_code;
        List<JudgeYear> judge_year;
        List<ChartBean> judge_class;
        List<ChartBean> judge_info;
    }

    /**
     * id is converted to an int for the class request, and yearname labels the picker and the
     * toolbar title.
     */
    static class JudgeYear {
        String id;
        String yearname;
    }
}
