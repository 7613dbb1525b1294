/*
 * Shows one elective course that arrives in the intent and lets the user enroll in it. Both server
 * calls go through WcfActivity.execute as a ParamsTask, and each reply comes back to onSuccess,
 * which dispatches on the task name. After any enroll attempt the course is fetched again, so the
 * count and the state button follow what the server reports. The course content URL is shown in a
 * WebView with JavaScript and file access turned off.
 */
package com.selvabex.app.choiceclass;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.selvabex.app.choiceclass.bean.ChoiceRes;
import com.selvabex.app.choiceclass.bean.CourseBean;
import com.selvabex.base.Variables;
import com.selvabex.base.WcfActivity;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.glide.GlideTools;
import com.selvabex.jpush.Logger;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.paoxiaobenbu.R;

public class ChoiceDetailActivity extends WcfActivity {

    @Bind(R.id.choice_detail_title)
    TextView title;             // 课程名称
    @Bind(R.id.choice_detail_header)
    ImageView header;           // 头像
    @Bind(R.id.choice_detail_name)
    TextView name;              // 姓名
    @Bind(R.id.choice_detail_num)
    TextView num;               // 总人数
    @Bind(R.id.choice_detail_class)
    TextView class_name;       // 班级名称
    @Bind(R.id.choice_detail_time)
    TextView time;              // 上课时间
    @Bind(R.id.choice_detail_address)
    TextView address;           // 上课地点
    @Bind(R.id.choice_detail_state)
    TextView state;             // 状态

    @Bind(R.id.webView)
    WebView webView;

    /**
     * Starts as the intent's course and is replaced by the first course of every successful
     * refresh.
     */
    private CourseBean bean;
    /**
     * Kept so initView can show the same week label in the time field after each refresh.
     */
    private String week_name;
    private WebSettings setttings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choice_detail);
        initSQToolbar();
        getData();

    }

    @Override
    public void finish() {
        // Every exit, including the back button, reports RESULT_OK to the caller.
        setResult(RESULT_OK);
        super.finish();
    }

    /**
     * The course is drawn first from the intent copy, then a refresh for the same course id is
     * requested from the server.
     */
    private void getData() {
        Intent intent = getIntent();
        bean = intent.getParcelableExtra("object_tag");
        week_name = intent.getStringExtra("name_tag");

        initView(week_name);
        getCourse(bean.getCoursesid());
    }

    private void initSQToolbar() {
        toolbar.setTitle("选修课详情");
    }

    /**
     * The state button has three cases: already selected, full, or open. The full test compares
     * the counts as strings, so "30"/"30" reads as full and "29"/"30" shows a green "选课" button.
     */
    private void initView(String week_name) {
        if (bean == null)
            return;
        title.setText(bean.getCoursesname());
        GlideTools.chanc(mActivity, bean.getTeacher_avatar(), header);
        name.setText(bean.getTeacher_name());
        num.setText(bean.getStudent_count() + "/" + bean.getSum_count());
        class_name.setText(bean.getGrade());
        time.setText(week_name);
        address.setText(bean.getAddress());
        // 背景设置
        GradientDrawable gradientDrawable = (GradientDrawable) state.getBackground();
        // 是否选课
        if (bean.getMy_select().equals("true")){
            gradientDrawable.setColor(getResources().getColor(R.color.LightGrey));
            state.setText("已选课");
            // 墨绿色
            state.setTextColor(getResources().getColor(R.color.ForestGreen));
        }else{
            // 人数是否已满
            if (bean.getSum_count().equals(bean.getStudent_count())){
                gradientDrawable.setColor(getResources().getColor(R.color.LightGrey));
                state.setText("人数已满");
                state.setTextColor(Color.RED);
                num.setTextColor(Color.RED);
            }else {
                gradientDrawable.setColor(getResources().getColor(R.color.ForestGreen));
                state.setText("选课");
                state.setTextColor(Color.WHITE);
            }
        }

        initWeb(bean.getContent());
    }

    /**
     * 选课
     */
    @OnClick(R.id.choice_detail_state)
    void setState(){
        // Enrolment is tried only when my_select is exactly "false" and the course is not full.
        // Any other value, such as "true", only shows the already-selected toast.
        if (bean.getMy_select().equals("false")){
            if (bean.getSum_count().equals(bean.getStudent_count())){
                toastShow("人数已满");
            }else{
                addCourse(bean.getCoursesid());
            }
        }else{
            toastShow("已选课");
        }
    }

    private void addCourse(String courseid) {
        // The server receives the session key, the user name and the course id in that order. The
        // task name "add_elective_course" is what onSuccess matches on.
        Object[] p = {Variables.user.getSession_key(), Variables.user.getName(), courseid};

        execute(new ParamsTask(p, "add_elective_course", "add_elective_course"));
        // The dialog opened here is closed by onSuccess or onError.
        showProgressDialog("");
    }

    private void getCourse(String choice_id) {
        Object[] p = {Variables.user.getSession_key(), choice_id};
        execute(new ParamsTask(p, "get_elective_course_by_id", "get_elective_course_by_id"));
    }

    @Override
    public boolean onSuccess(String result, WcfTask task) {
        // The dialog is closed for every reply. An enroll reply, whether it succeeds or fails,
        // triggers a refresh so the view shows the server's current state.
        dismissProgressDialog();
        Logger.e(result);
        String action = task.getName();
        if (action.equals("add_elective_course")) {
            ChoiceRes res = gson.fromJson(result, ChoiceRes.class);
            if (res.getResult().equals("true")) {
                toastShow("选课成功");
                //并刷新此页面
                getCourse(bean.getCoursesid());
            } else {
                toastShow(res.getError_code());
                getCourse(bean.getCoursesid());
            }
        }
        // 获取更新选修课信息
        if (action.equals("get_elective_course_by_id")) {
            Logger.e("-----:" + result);

            ChoiceRes res = gson.fromJson(result, ChoiceRes.class);
            // An empty course list stops here, before get(0) would be reached.
            if (StringJudge.isEmpty(res.getCourse())){
                toastShow("数据错误返回重试！");
                return false;
            }

            if (res.getResult().equals("true")) {
                bean = res.getCourse().get(0);
                initView(week_name);
            } else {
                toastShow(res.getError_code());
            }
        }
        // Returns false on every path.
        return false;
    }

    @Override
    public void onError(WcfTask task) {
        dismissProgressDialog();
        toastShow(R.string.fail_do_not);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy, and the null check covers a view that was never
        // bound.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // pauseTimers applies to all WebViews in the process and is undone by resumeTimers in
        // onResume.
        webView.pauseTimers();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.resumeTimers();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWeb(String url) {
        webView.setHorizontalScrollBarEnabled(false);

        webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {

            }
        });

        setttings = webView.getSettings();
        setttings.setJavaScriptEnabled(false);// 禁用js脚本
        setttings.setPluginState(WebSettings.PluginState.ON);

        setttings.setUseWideViewPort(true);
        setttings.setLoadWithOverviewMode(true);// 缩放内容以适应屏幕
        setttings.setJavaScriptCanOpenWindowsAutomatically(true);
        setttings.setAllowFileAccess(false);
        setttings.setAllowFileAccessFromFileURLs(false);
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");

        webView.loadUrl(url);

        // Returning true after loading the link in this view keeps navigation inside this WebView
        // instead of handing it to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }
}
