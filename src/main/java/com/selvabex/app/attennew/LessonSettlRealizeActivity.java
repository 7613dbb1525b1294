/*
 * Lets the user set a date and the list of lessons for one day, then hands them back to the
 * caller. With the "add" extra true or absent, it shows today's date and asks the server for a
 * timetable through Retrofit. With it false, it shows the DayLesson passed as "data". The
 * toolbar's OK item packs the shown date and the adapter's current list into a new DayLesson and
 * returns it as "data" with RESULT_OK.
 */
package com.selvabex.app.attennew;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.selvabex.app.attennew.adapter.SalaryLessonAdapter;
import com.selvabex.app.attennew.bean.DayLesson;
import com.selvabex.app.attennew.bean.Lesson;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.atten.AttenTimeableReq;
import com.selvabex.base.BaseActivity;
import com.selvabex.dialog.DialogTools;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.DateUtils;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.final_tag.StringUtils;
import com.selvabex.jpush.Logger;
import com.selvabex.paoxiaobenbu.R;
import com.selvabex.recycerview.RecycleViewDivider;
import com.selvabex.view.SQToolBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LessonSettlRealizeActivity extends BaseActivity implements Callback<ResEnv> {
    private static final String TAG = LessonSettlRealizeActivity.class.getSimpleName();

    @Bind(R.id.salary_lesson_settl_realize_time_tv) TextView time;
    private DayLesson day;
    private RecyclerView recyclerView;
    private SalaryLessonAdapter adapter;
    /**
     * In add mode it stays empty; the server list is handed to the adapter through setDataList and
     * is not stored here.
     */
    List<Lesson> lessonList = new ArrayList<Lesson>();
    /**
     * Defaults to true when the "add" extra is missing.
     */
    private boolean add = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.atten_lesson_settl_realize);
        // initData must run before initRecycler, because in edit mode it fills lessonList,
        // which the adapter is built from. In add mode Retrofit delivers the reply on the main
        // thread after onCreate returns, when the adapter already exists.
        initData();
        initSQtoolabr();
        initRecycler();
    }

    private void initData() {
        add = getIntent().getBooleanExtra("add", true);
        Logger.e("zxx", "add--" + add);
        if (add) {
            getTimeable();
            time.setText(DateUtils.getDateTime("yyyy年MM月dd日"));
        } else {
            // Edit mode needs a "data" extra; without it day is null and getTimetable throws.
            day = getIntent().getParcelableExtra("data");
            lessonList = day.getTimetable();
            time.setText(day.getTime());
        }
    }

    private void initSQtoolabr() {
        toolbar.setTitle("调课安排");
        toolbar.addMenuText(1, R.string.ok);
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
            @Override
            public void onClick(View v, int menuId) {
                // The result is built from what the adapter holds at the moment of the tap,
                // together with the date text now shown, and not from day.
                List<Lesson> lessons = adapter.getDataList();
                DayLesson dayLesson = new DayLesson();
                dayLesson.setTime(time.getText().toString());
                dayLesson.setTimetable(lessons);
                Intent intent = new Intent();
                intent.putExtra("data", dayLesson);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * 课程列表
     */
    public void initRecycler() {
        recyclerView = (RecyclerView) findViewById(R.id.salary_lesson_recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.gray)));
        adapter = new SalaryLessonAdapter(this, lessonList);
        recyclerView.setAdapter(adapter);
    }

    @OnClick(R.id.salary_lesson_settl_realize_time) void setChoice() {
        DialogTools.getInstance().showDatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                // DatePickerDialog passes a zero-based month, so March arrives as 2; getDate2
                // receives it unchanged.
                String date = DateUtils.getDate2(year, monthOfYear, dayOfMonth);
                time.setText(date);
            }
        });
    }

    /**
     * 获取课程信息
     */
    public void getTimeable() {
        ReqEnv reqEnv = new ReqEnv();
        ReqBody reqBody = new ReqBody();
        reqBody.time_able = new AttenTimeableReq();
        reqEnv.body = reqBody;
        // enqueue returns at once, and Retrofit later calls onResponse or onFailure on this
        // activity.
        RetrofitGenerator.getWeatherInterfaceApi().time_able(reqEnv).enqueue(this);
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        // A 500 status only adds a toast. Retrofit leaves body() null for an error status, so the
        // else branch below then logs instead.
        if (response.code() == 500) {
            toastShow("数据出差了");
        }
        if (!isActivity()) {
            return;
        }
        dismissProgressDialog();
        ResEnv resEnv = response.body();
        if (resEnv != null) {
            ResBody resBody = resEnv.body;
            // A body without attendance_timetableRes is ignored with no message.
            if (resBody.attendance_timetableRes != null) {
                String result = resBody.attendance_timetableRes.result;
                Logger.e("zxx", "timetable : " + result);
                DayLesson lesson = gson.fromJson(result, DayLesson.class);
                // An empty timetable keeps the current list and shows the failure toast instead.
                if (!StringJudge.isEmpty(lesson.getTimetable())) {
                    adapter.setDataList(lesson.getTimetable());
                    adapter.setLoadState(2);
                } else {
                    toastShow(R.string.fail_do_not);
                }
            }
        } else {
            // With no body, the request headers' text is split on "/" and only the last piece is
            // logged.
            List<String> er = StringUtils.getListToString(call.request().headers().toString().trim(), "/");

            Logger.e(er.get(er.size() - 1) + "--------er");
        }
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        // Skips all UI work when isActivity is false.
        if (!isActivity())
            return;
        dismissProgressDialog();
        Logger.e("onFailure" + call.request().headers().toString());
        toastShow(R.string.fail_do_not);
    }

    @Override
    public boolean isActivity() {
        // Delegates to AppLess.isTopActivy with this class's simple name; both Retrofit callbacks
        // consult it before touching views.
        return AppLess.isTopActivy(TAG);
    }
}
