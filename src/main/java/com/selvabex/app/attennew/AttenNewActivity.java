/*
 * Leave screen with three tabs that share one list and one form. List pages and the submit go
 * through WcfActivity's execute with a ParamsTask and come back in onSuccess/onError, keyed by
 * task name. The review count and the type list go through Retrofit and come back in onResponse.
 * Shared state is the current tab, the page counter, the single attenBeans list reused by both
 * list tabs, and the form fields. List task names carry the tab index, so replies for a tab the
 * user has left are dropped. After a successful submit the form is cleared and the view returns to
 * tab 0.
 */
package com.selvabex.app.attennew;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.selvabex.app.attennew.bean.AttenBean;
import com.selvabex.app.attennew.bean.DayLesson;
import com.selvabex.app.attennew.bean.ResultInfor;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.atten.AttenCountReq;
import com.selvabex.app.net.atten.AttenTypeReq;
import com.selvabex.app.oashow.adapter.OaRowAdapter;
import com.selvabex.base.Variables;
import com.selvabex.base.WcfActivity;
import com.selvabex.dialog.DialogTools;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.ColorRgbUtil;
import com.selvabex.final_tag.DateUtils;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.jpush.Logger;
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

/**
 * 请假. Tab "我的请假" lists the user's own leave requests (attendance_list_cdpx; a tap shows the
 * detail lines), "请假审批" the requests to decide (attendance_review_list_cdpx, count from
 * get_attendance_review_count; a tap opens AttenNewDetailAdminActivity) and "请假申请" is the form:
 * type (attendance_type), dates, reason and the lesson arrangement (LessonSettlRealizeActivity),
 * sent with attendance_submitcdpx.
 */
public class AttenNewActivity extends WcfActivity implements Callback<ResEnv> {
    /**
     * Matched by isActivity through AppLess.isTopActivy; every callback returns early when it
     * fails.
     */
    private static final String TAG = AttenNewActivity.class.getSimpleName();
    private SwipeRefreshLayout swipeRefreshLayout;
    private View apply_layout;
    private TextView tab_mine, tab_review, tab_apply;
    private TextView type_tv, start_tv, end_tv, lesson_tv;
    private EditText reason_edit;
    private OaRowAdapter<AttenBean> adapter;
    /**
     * One list backs both list tabs. It is cleared on a tab switch and replaced or extended in
     * onSuccess.
     */
    private List<AttenBean> attenBeans = new ArrayList<>();
    /**
     * 0: 我的请假, 1: 请假审批, 2: 请假申请.
     */
    private int tab = 0;
    /**
     * Zero-based page index with a page size of 10. It is reset by a "refresh" load and advanced
     * by each "refresh_more" load before the request is sent.
     */
    private int page = 0;
    /**
     * The request being filled in.
     */
    private String type_id = "", start_date = "", end_date = "";
    /**
     * Null means no lesson arrangement; submit then sends an empty string for it.
     */
    private DayLesson dayLesson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.atten_new_main);
        toolbar.setTitle("请假");
        // initTab must run before initRecycler, because initRecycler calls showTab, which colours
        // the tab views. initApply comes last and fills the form with its initial texts via
        // clearApply.
        initTab();
        initRecycler();
        initApply();
        refresh(true, "refresh");
        getCount();
    }

    private void initTab() {
        tab_mine = (TextView) findViewById(R.id.atten_tab_mine);
        tab_review = (TextView) findViewById(R.id.atten_tab_review);
        tab_apply = (TextView) findViewById(R.id.atten_tab_apply);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any view other than the first two tabs maps to index 2, the form.
                int index = v == tab_mine ? 0 : v == tab_review ? 1 : 2;
                // Tapping the current tab again does nothing, so the list is not reloaded.
                if (index == tab) {
                    return;
                }
                tab = index;
                showTab();
                // List tabs drop the old rows at once, so the other tab's rows are not shown while
                // the new first page loads; the form tab leaves the list as it is.
                if (tab != 2) {
                    attenBeans.clear();
                    adapter.setDataList(attenBeans);
                    refresh(true, "refresh");
                }
            }
        };
        tab_mine.setOnClickListener(listener);
        tab_review.setOnClickListener(listener);
        tab_apply.setOnClickListener(listener);
    }

    private void showTab() {
        tab_mine.setTextColor(tab == 0 ? ColorRgbUtil.getBaseThemeColor() : ColorRgbUtil.getGrayText());
        tab_review.setTextColor(tab == 1 ? ColorRgbUtil.getBaseThemeColor() : ColorRgbUtil.getGrayText());
        tab_apply.setTextColor(tab == 2 ? ColorRgbUtil.getBaseThemeColor() : ColorRgbUtil.getGrayText());
        // Only one of the list area and the form is visible at a time.
        swipeRefreshLayout.setVisibility(tab == 2 ? View.GONE : View.VISIBLE);
        apply_layout.setVisibility(tab == 2 ? View.VISIBLE : View.GONE);
    }

    private void initRecycler() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.atten_list_recycler);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.atten_list_swip);
        apply_layout = findViewById(R.id.atten_apply_layout);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4DB6AC"));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // No progress dialog here, since the swipe spinner is already shown; the review
                // count is refreshed along with the list.
                refresh(false, "refresh");
                getCount();
            }
        });
        recyclerView.setOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // Loads the next page; onSuccess appends it instead of replacing the list.
                refresh(false, "refresh_more");
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.gray)));
        adapter = new OaRowAdapter<>(ROW_BINDER);
        adapter.setOnRowClickListener(new OaRowAdapter.OnRowClickListener<AttenBean>() {
            @Override
            public void onRowClick(AttenBean bean, int position) {
                // Review rows open the decision screen with request code 1101, so onActivityResult
                // reloads after a decision; own requests only show a read-only dialog.
                if (tab == 1) {
                    Intent intent = new Intent(mActivity, AttenNewDetailAdminActivity.class);
                    intent.putExtra("object_tag", bean);
                    startActivityForResult(intent, 1101);
                } else {
                    showDetail(bean);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        showTab();
    }

    /**
     * Fills a row from a leave request; BAttenActivity shows its rows the same way.
     */
    public static final OaRowAdapter.Binder<AttenBean> ROW_BINDER = new OaRowAdapter.Binder<AttenBean>() {
        @Override
        public void bind(AttenBean bean, TextView title, TextView content, TextView state) {
            // Example: username "A" and typename "B" give the title "A  B"; an empty typename
            // leaves just "A".
            title.setText(StringJudge.isEmpty(bean.getTypename()) ? bean.getUsername() : bean.getUsername() + "  " + bean.getTypename());
            content.setText(bean.getStartdate() + " ~ " + bean.getEnddate());
            state.setText(bean.getDealstate());
            // Each branch sets a colour, so a row never keeps the colour of a previous state. 申请请假
            // and 校长审核 use orange-red, 同意请假 green, and anything else the base text colour.
            if ("申请请假".equals(bean.getDealstate()) || "校长审核".equals(bean.getDealstate())) {
                state.setTextColor(ColorRgbUtil.getOrangeRed());
            } else if ("同意请假".equals(bean.getDealstate())) {
                state.setTextColor(ColorRgbUtil.getGreen());
            } else {
                state.setTextColor(ColorRgbUtil.getBaseText());
            }
        }
    };

    /**
     * The message starts with the date range, then adds one "title：content" line per info entry. A
     * null info list leaves just the range.
     */
    private void showDetail(AttenBean bean) {
        StringBuilder builder = new StringBuilder();
        builder.append(bean.getStartdate()).append(" ~ ").append(bean.getEnddate());
        if (bean.getAttendance_info() != null) {
            for (AttenBean.Info info : bean.getAttendance_info()) {
                builder.append("\n").append(info.getTitle()).append("：").append(info.getContent());
            }
        }
        new AlertDialog.Builder(mActivity)
                .setTitle(bean.getDealstate())
                .setMessage(builder.toString())
                .setPositiveButton(R.string.ok, null)
                .create().show();
    }

    private void initApply() {
        type_tv = (TextView) findViewById(R.id.atten_apply_type);
        start_tv = (TextView) findViewById(R.id.atten_apply_start);
        end_tv = (TextView) findViewById(R.id.atten_apply_end);
        lesson_tv = (TextView) findViewById(R.id.atten_apply_lesson);
        reason_edit = (EditText) findViewById(R.id.atten_apply_reason);
        type_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getType();
            }
        });
        start_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogTools.getInstance().showDatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // The picker's month is passed unchanged to DateUtils. getDate gives the
                        // form that is sent and compared in submit; getDate2 gives the form that
                        // is displayed.
                        start_date = DateUtils.getDate(year, month, dayOfMonth);
                        start_tv.setText("开始日期：" + DateUtils.getDate2(year, month, dayOfMonth));
                    }
                });
            }
        });
        end_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogTools.getInstance().showDatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        end_date = DateUtils.getDate(year, month, dayOfMonth);
                        end_tv.setText("结束日期：" + DateUtils.getDate2(year, month, dayOfMonth));
                    }
                });
            }
        });
        lesson_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, LessonSettlRealizeActivity.class);
                // An existing arrangement is sent back with add=false so it can be edited; with
                // none, the screen opens without extras.
                if (dayLesson != null) {
                    intent.putExtra("add", false);
                    intent.putExtra("data", dayLesson);
                }
                startActivityForResult(intent, 1301);
            }
        });
        findViewById(R.id.atten_apply_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        clearApply();
    }

    /**
     * Resets both the form state and its labels; called once at start-up and again after a
     * successful submit.
     */
    private void clearApply() {
        type_id = "";
        start_date = "";
        end_date = "";
        dayLesson = null;
        type_tv.setText("请假类型：请选择");
        start_tv.setText("开始日期：请选择");
        end_tv.setText("结束日期：请选择");
        lesson_tv.setText("调课安排：无");
        reason_edit.setText("");
    }

    private void submit() {
        String reason = reason_edit.getText().toString().trim();
        // Checks run in order (type, both dates, date order, reason), and the first failure toasts
        // and stops.
        if (StringJudge.isEmpty(type_id)) {
            toastShow("请选择请假类型");
            return;
        }
        if (StringJudge.isEmpty(start_date) || StringJudge.isEmpty(end_date)) {
            toastShow("请选择请假日期");
            return;
        }
        // Only a start later than the end is rejected; equal dates pass, so a one-day leave is
        // allowed.
        if (DateUtils.getLong(start_date) > DateUtils.getLong(end_date)) {
            toastShow("开始时间大于结束时间");
            return;
        }
        if (StringJudge.isEmpty(reason)) {
            toastShow("请填写请假事由");
            return;
        }
        // The arrangement is sent as its Gson JSON, or as an empty string when none was set.
        String lessons = dayLesson == null ? "" : gson.toJson(dayLesson);
        // Positional parameters for the server method: session key, type id, start, end, trimmed
        // reason, lessons JSON.
        Object[] params = {Variables.user.getSession_key(), type_id, start_date, end_date, reason, lessons};
        showProgressDialog("");
        // The task name equals the method name, which is how onSuccess recognises the submit
        // reply.
        execute(new ParamsTask(params, "attendance_submitcdpx", "attendance_submitcdpx"));
    }

    private void refresh(boolean show, String name) {
        // Example: on tab 1 with page 2, "refresh_more" sends page 3 under the task name
        // "refresh_more_1", while "refresh" sends page 0 under "refresh_1".
        page = name.equals("refresh") ? 0 : page + 1;
        Object[] params = {Variables.user.getSession_key(), page, 10};
        // Any tab other than 1 uses the own-list method; the form tab never shows the list.
        String method = tab == 1 ? "attendance_review_list_cdpx" : "attendance_list_cdpx";
        if (show) {
            showProgressDialog("正在加载...");
        }
        execute(new ParamsTask(params, method, name + "_" + tab));
    }

    private void getCount() {
        ReqEnv env = new ReqEnv();
        ReqBody body = new ReqBody();
        body.count_atten = new AttenCountReq();
        env.body = body;
        // The reply is handled in onResponse and updates the review tab's label.
        RetrofitGenerator.getWeatherInterfaceApi().get_attendance_review_count(env).enqueue(this);
    }

    private void getType() {
        ReqEnv env = new ReqEnv();
        ReqBody body = new ReqBody();
        body.type_atten = new AttenTypeReq();
        env.body = body;
        RetrofitGenerator.getWeatherInterfaceApi().attendance_type(env).enqueue(this);
        showProgressDialog("");
    }

    private void choiceType(final List<AttenType> types) {
        // The item array runs parallel to the list, so the tapped index maps straight back to its
        // id.
        String[] items = new String[types.size()];
        for (int i = 0; i < types.size(); i++) {
            items[i] = types.get(i).name;
        }
        new AlertDialog.Builder(mActivity)
                .setTitle("请假类型")
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        type_id = types.get(which).id;
                        type_tv.setText("请假类型：" + types.get(which).name);
                    }
                }).create().show();
    }

    private void closeSwipeRefresh() {
        // Stops the spinner only if it is running; called on every WcfTask reply and error.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child screen changes nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1101://审批返回
                // The reload uses the current tab, which is 1 when the detail screen was opened
                // from a review row.
                refresh(false, "refresh");
                getCount();
                break;
            case 1301://调课安排
                dayLesson = data.getParcelableExtra("data");
                // A missing extra or a missing timetable counts as 0 lessons. Example: a timetable
                // of 3 entries gives the label ending "3节课".
                int size = dayLesson == null || dayLesson.getTimetable() == null ? 0 : dayLesson.getTimetable().size();
                lesson_tv.setText("调课安排：" + (dayLesson == null ? "" : dayLesson.getTime()) + " " + size + "节课");
                break;
        }
    }

    @Override
    public boolean onSuccess(String result, WcfTask task) {
        Logger.e("zxx", "onSuccess: " + result);
        if (!isActivity()) {
            return false;
        }
        dismissProgressDialog();
        closeSwipeRefresh();
        String name = task.getName();
        // The submit reply is handled whichever tab is shown, and it never reaches the tab filter
        // below.
        if (name.equals("attendance_submitcdpx")) {
            if (StringJudge.isSuccess(gson, result)) {
                toastShow(R.string.success_sned);
                clearApply();
                tab = 0;
                showTab();
                refresh(false, "refresh");
            } else {
                toastShow(gson.fromJson(result, ResultInfor.class).getError_code());
            }
            return false;
        }
        // List pages carry the tab they were asked for; a page of a tab left meanwhile is dropped.
        if (!name.endsWith("_" + tab)) {
            return false;
        }
        ResultInfor info = gson.fromJson(result, ResultInfor.class);
        // A failed reply stops here only when it carries an error_code; one without a code falls
        // through and is treated as a list.
        if (!StringJudge.isSuccess(gson, result) && StringJudge.isNotEmpty(info.getError_code())) {
            toastShow(info.getError_code());
            return false;
        }
        // A missing list counts as empty.
        List<AttenBean> list = info.getMaintains() == null ? new ArrayList<AttenBean>() : info.getMaintains();
        // "refresh_1".startsWith("refresh_more") is false, so only next-page loads append without
        // clearing.
        if (name.startsWith("refresh_more")) {
            // A page shorter than 10 means the end was reached, but its rows are still appended.
            if (list.size() < 10) {
                toastShow(R.string.success_not_more);
            }
        } else {
            attenBeans.clear();
            if (list.isEmpty()) {
                toastShow(R.string.not_have_data);
            }
        }
        attenBeans.addAll(list);
        // The same list object is handed to the adapter each time.
        adapter.setDataList(attenBeans);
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
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        if (response.code() == 500) {
            toastShow("数据出差了");
        }
        if (!isActivity()) {
            return;
        }
        dismissProgressDialog();
        ResEnv resEnv = response.body();
        if (resEnv == null) {
            return;
        }
        ResBody body = resEnv.body;
        // An empty count or "0" gives the plain label; a count of "3" gives "请假审批(3)".
        if (body.get_attendance_review_countResponse != null) {
            String result = body.get_attendance_review_countResponse.get_attendance_review_countResult;
            CountRes count = gson.fromJson(result, CountRes.class);
            if (StringJudge.isNotEmpty(count.count) && !count.count.equals("0")) {
                tab_review.setText("请假审批(" + count.count + ")");
            } else {
                tab_review.setText("请假审批");
            }
        }
        if (body.attendance_typeResponse != null) {
            TypeRes res = gson.fromJson(body.attendance_typeResponse.attendance_typeResult, TypeRes.class);
            // An empty type list only toasts, and no picker opens.
            if (StringJudge.isEmpty(res.attendance_type)) {
                toastShow(R.string.not_have_data);
            } else {
                choiceType(res.attendance_type);
            }
        }
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        if (!isActivity()) {
            return;
        }
        dismissProgressDialog();
        Logger.e("onFailure " + t);
        toastShow(R.string.fail_do_not);
    }

    @Override
    public boolean isActivity() {
        return AppLess.isTopActivy(TAG);
    }

    /**
     * A count reply: {result, count}.
     */
    static class CountRes {
        /**
         * Package-private fields whose names match the JSON keys; count stays text and is compared
         * as a string.
         */
        String result;
        String count;
    }

    /**
     * Reply of attendance_type: {result, attendance_type:[{id, name}]}.
     */
    static class TypeRes {
        String result;
        List<AttenType> attendance_type;
    }

    static class AttenType {
        /**
         * The id is sent as type_id; the name is shown in the picker and on the form.
         */
        String id;
        String name;
    }
}
