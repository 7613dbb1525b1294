/*
 * Shows one week's elective courses in a pull-to-refresh list and lets the user enrol in them.
 * onCreateView builds the list and adapter, then getBundle reads the week id and name from the
 * arguments and starts the first load. Fetch, add and cancel requests all go through execute with
 * a ParamsTask, and onSuccess matches the task's name to decide how to handle the JSON reply. A
 * successful enrolment reloads silently, while a failed one shows the error code in a dialog whose
 * button reloads with progress. A separate Retrofit call posts a week-choice envelope and is
 * answered in onResponse or onFailure.
 */
package com.selvabex.app.choiceclass;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.selvabex.app.choiceclass.bean.Bean;
import com.selvabex.app.choiceclass.bean.ChoiceRes;
import com.selvabex.app.choiceclass.bean.CourseBean;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.chioce_class.ChoiceWeekReq;
import com.selvabex.base.Variables;
import com.selvabex.base.fragment.WcfFragment;
import com.selvabex.jpush.Logger;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.paoxiaobenbu.R;
import com.selvabex.recycerview.DefaultItemAnimator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 周次选课
 */

public class TabFragment extends WcfFragment implements Callback<ResEnv> {
    private static final String TAG = "zxx";
    @Bind(R.id.choice_fragment_swip)
    SwipeRefreshLayout swip ;
    @Bind(R.id.choice_fragment_recycler)
    RecyclerView mRecyclerView;
    private List<Bean> list = new ArrayList<>();
    private TypeAdapter adapter;
    /**
     * week_name and week_id are set once in getBundle; every later reload (swipe, dialog button,
     * return from the detail screen) reuses week_id.
     */
    private String week_name;
    private String week_id;
    /**
     * Shared by both reply paths to parse JSON into ChoiceRes.
     */
    private Gson gson = new Gson();

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.choice_fragment);
        // initRecycler must run before getBundle, because getBundle calls adapter.setWeek_name and
        // the adapter is created in initRecycler.
        initRecycler();
        getBundle();
    }
    public void showDialog(Activity activity, String title, String msg, DialogInterface.OnClickListener pListener) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setMessage(msg);
        dialog.setTitle(title);
        // Without a listener no positive button is added, so the dialog is shown with no buttons.
        if (pListener != null) {
            dialog.setPositiveButton("确定", pListener);
        }
        dialog.create().show();
    }
    /**
     * Stops the swipe spinner 200 ms later rather than at once. The runnable checks swip again
     * because unbind may have set it to null during the delay.
     */
    public void closeSwipeRefresh(){
        if (swip != null){
            swip.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (swip == null){
                        return;
                    }
                    if (swip.isRefreshing()){
                        swip.setRefreshing(false);
                    }
                }
            },200);
        }
    }

    private void getBundle() {
        // Needs arguments holding "id_tag" and "name_tag"; if the fragment has no arguments,
        // bundle is null here.
        Bundle bundle = getArguments();
        week_id = bundle.getString("id_tag");
        week_name = bundle.getString("name_tag");
        // The first load passes progress=true, so a progress dialog covers it.
        getCourse(true,week_id);
        adapter.setWeek_name(week_name);
    }


    public void initRecycler() {
        swip.setColorSchemeColors(Color.parseColor("#4DB6AC"));
        // Swipe reloads pass progress=false, so only the swipe spinner shows while they run.
        swip.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        getCourse(false,week_id);
                    }
                });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new TypeAdapter(mActivity);
        adapter.setFragment(this);
        mRecyclerView.setAdapter(adapter);
        // Sends an add request only when my_select is the string "false", so a tap on a course
        // already chosen sends nothing.
        adapter.setItemState(new TypeAdapter.itemState() {
            @Override
            public void setState(CourseBean bean, int index) {
                if (bean.getMy_select().equals("false")){
                    addCourse(bean.getCoursesid());
                }
            }
        });

    }

    /**
     * 获取选课信息
     */
    public void getCourse(boolean progress,String week_id) {
        // The arguments are positional: session key first, then the week id.
        Object[] objects = new Object[]{
                Variables.user.getSession_key(),
                week_id,
        };
        // The task name is also the key that onSuccess compares, so the two strings must stay
        // equal.
        execute(new ParamsTask(objects, "get_elective_course", "get_elective_course"));
        if (progress){
            showProgressDialog("");
        }
    }

    /**
     * 添加课程
     * @param id
     */
    private void addCourse(String id) {
        // Add and cancel both send the session key, the user name and the course id, in that
        // order.
        Object[] objects = new Object[]{
                Variables.user.getSession_key(),
                Variables.user.getName(),
                id
        };
        execute(new ParamsTask(objects, "add_elective_course", "add_elective_course"));
        showProgressDialog("");
    }

    /**
     * 注销课程
     * @param id
     */
    private void cancleCourse(String id) {
        Object[] objects = new Object[]{
                Variables.user.getSession_key(),
                Variables.user.getName(),
                id
        };
        execute(new ParamsTask(objects, "cancel_elective_course", "cancel_elective_course"));
        showProgressDialog("");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1201 is the request code TypeAdapter uses to open ChoiceDetailActivity. Only an OK
        // result coming back from it reloads the list, with progress.
        if (resultCode == Activity.RESULT_OK){
            if (requestCode == 1201){
                Logger.e("onActivityResult");
                getCourse(true,week_id);
            }
        }
    }

    /**
     * Wraps an empty ChoiceWeekReq as ReqEnv.body.choice_week and enqueues it with this fragment
     * as the Callback, so the reply arrives in onResponse or onFailure.
     */
    public void getChoiceWeek(boolean progress) {
        ReqEnv env = new ReqEnv();
        ReqBody body = new ReqBody();
        ChoiceWeekReq req = new ChoiceWeekReq();
        body.choice_week = req;
        env.body = body;
        RetrofitGenerator.getWeatherInterfaceApi()
                .choice_week(env)
                .enqueue(this);
    }
    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        Logger.e("onResponse: " + response.code());
        // On a 500 the error body is read and logged, and the method goes on. response.body() is
        // then null, so the else branch logs "evn: null".
        if (response.code() == 500){
            try {
                Logger.e(response.errorBody().string());
            } catch (IOException e) {
                Logger.e("onResponse: IOException");
                e.printStackTrace();
            }
        }
        dismissProgressDialog();
        ResEnv evn = response.body();
        if (evn != null){
            ResBody body = evn.body;
            // Only choice_week_res is read; its weekResult is itself a JSON string, so it is
            // parsed a second time into ChoiceRes.
            if (body.choice_week_res != null){
                String result = body.choice_week_res.weekResult;
                Logger.e(" : " + result);
                ChoiceRes choiceRes = gson.fromJson(result, ChoiceRes.class);

            }
        }else {
            Logger.e("evn: null");
        }
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        // Network or conversion failures land here; the headers of the request that was sent are
        // logged.
        Logger.e("onFailure" + call.request().headers().toString());
        dismissProgressDialog();
        toastShow(R.string.fail_do_not);
    }
    @Override
    public boolean onSuccess(String json, WcfTask wcfTask) {
        Logger.e(json);
        String methedName = wcfTask.getName();
        // The swipe spinner is closed for every reply, whatever the task name, and the JSON is
        // parsed once into ChoiceRes for all branches.
        closeSwipeRefresh();
        ChoiceRes choiceRes = gson.fromJson(json, ChoiceRes.class);
        if (methedName.equals("get_elective_course")) {
            dismissProgressDialog();
            // setDataList only swaps the list; setLoadState(2) calls notifyDataSetChanged, which
            // redraws the rows.
            adapter.setDataList(choiceRes.getCourse());
            adapter.setLoadState(2);
        }
        if (methedName.equals("cancel_elective_course")) {
            /**
             * 注销选课结果
             */
        }
        if (methedName.equals("add_elective_course")) {
            dismissProgressDialog();
            // result is compared as the string "true". On success the toast shows and the list
            // reloads with no progress dialog, so the row changes to 已选课.
            if (choiceRes.getResult().equals("true")){
                toast("选课成功");
                getCourse(false,week_id);
            }else {
                // Any other result shows error_code as the dialog message, and pressing the button
                // reloads the list with progress.
                String errorCode = choiceRes.getError_code();
                showDialog(getActivity(), "", errorCode, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        getCourse(true,week_id);
                    }
                });
            }
            /**
             * 添加选课结果
             */
        }
        // Returns false for every task name.
        return false;
    }
    @Override
    public void onError(WcfTask wcfTask) {
        // A failure of any task clears both the progress dialog and the swipe spinner.
        dismissProgressDialog();
        closeSwipeRefresh();
        toast(R.string.fail_do_not);
    }

}
