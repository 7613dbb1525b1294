/*
 * Shows the homework list for one date to students or teachers, with links to adding homework and,
 * for users with master info, to the review screen. initData picks the request method from the
 * user type before the toolbar reads status. Each onResume triggers a pull-down refresh that sends
 * a ParamsTask for the chosen date. onSuccess tells the master-info reply apart from list replies
 * by task name, and a date picked in CalendarActivity returns through onActivityResult to reload
 * the list.
 */
package com.selvabex.app.work;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selvabex.app.work.adapter.HomeworkListAdapter;
import com.selvabex.app.work.beans.MasterInfor;
import com.selvabex.base.Variables;
import com.selvabex.base.WcfActivity;
import com.selvabex.beans.HomeWork;
import com.selvabex.calendar.CustomDate;
import com.selvabex.final_tag.DateUtils;
import com.selvabex.jpush.Logger;
import com.selvabex.json.JsonParser;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.paoxiaobenbu.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * @p 作业界面（发布、审核）
 */
public class HomeworkListActivity extends WcfActivity implements View.OnClickListener,PullToRefreshBase.OnRefreshListener2<ListView>,
AdapterView.OnItemClickListener{
    /** log标识 */
    private static final String TAG = "HomeworkListActivity";
    /** 下拉刷新 */
    private static final String REFRESH = "1";
    /** 学生端请求方法 */
    private static final String STU_METHOD = "homework_stu_info";
    /** 老师端请求方法 */
    private static final String TEA_METHOD = "homework_tea_info";
    
    /** 审核 */
    private TextView admin;
    
    /**
     * Date whose homework is listed; initViews creates it and the calendar result replaces it.
     */
    private CustomDate customDate;
    
    /** 作业列表 */
    private List<HomeWork> homeworkList = new ArrayList<HomeWork>();
    /** 下拉刷新 */
    private PullToRefreshListView refresh_lv;
    /** 作业列表适配器 */
    private HomeworkListAdapter adapter;
    /** 请求方法 */
    private String method = "";
    /** 是否审核过 */
    private String issh = "";
    /** 是否是班委 */
    private boolean master = false;
    /**
     * Set by initData to 0 for students, 1 for teachers and 2 for any other type; it decides
     * whether the add button shows.
     */
    int status = -1;
    /** 显示时间 */
    @Bind(R.id.tvCurrentMonth)
    TextView date_tv;
    /** 下个月 */
    @Bind(R.id.btnNextMonth)
    ImageView btnNextMonth;
    /** 上个月 */
    @Bind(R.id.btnPreMonth)
    ImageView btnPreMonth;
    /**
     * True until the first request is built, which then uses today's date from getNewTime instead
     * of customDate.
     */
    private boolean fisrt = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_home_list);
        initAll();
    }

    /**
     * 初始化
     */
    private void initAll() {
        // initData must run first, because initSQToolbar reads status and refresh() relies on
        // method being set.
        initData();
        initSQToolbar();
        initViews();
        getMasterInfor();
    }

    @OnClick(R.id.tvCurrentMonth)
    void setTvCurrentMonth() {
        // CalendarActivity receives the current date and answers through onActivityResult, which
        // reads a date extra from the reply.
        Intent intent = new Intent(mActivity, CalendarActivity.class);
        intent.putExtra("date", customDate);
        startActivityForResult(intent, 0);
    }

    @OnClick(R.id.btnNextMonth)
    void setBtnNextMonth() {
    }

    @OnClick(R.id.btnPreMonth)
    void setBtnPreMonth() {
    }

    /**
     * 初始化标题栏状态
     */
    private void initSQToolbar() {
        // refresh_lv is looked up here, before initViews configures it.
        refresh_lv = (PullToRefreshListView) findViewById(R.id.refresh_lv);
        setOnClickListener(this, new int[] { R.id.left_rela });
        TextView title = (TextView) findViewById(R.id.head_title);
        title.setText("作业");
        title.setVisibility(View.VISIBLE);
        ImageView add = (ImageView) findViewById(R.id.right_image);
        admin = (TextView) findViewById(R.id.menu_one);
        admin.setText("审核");
        admin.setVisibility(View.GONE);
        admin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeworkListActivity.this,HomeworkAdminActivity.class));
            }
        });
        // Students (status 0) get no add button; teachers and others can open AddWordActivity.
        if( status == 0 ) {
            add.setVisibility(View.GONE);
        }else{
            add.setVisibility(View.VISIBLE);
        }
        add.setImageResource(R.drawable.add);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HomeworkListActivity.this,AddWordActivity.class));
            }
        });
    }

    /**
     * onResume follows onCreate and every return from another screen, so the list reloads each
     * time this screen shows.
     */
    @Override
    public void onResume() {
        super.onResume();
        autoRefreshing();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        String type = Variables.user.getUsertype();
        Log.e("zxx", "work_type:" + type);
        // Only stu selects the student method; tea and every other type use the teacher method and
        // differ only in status.
        if (type.equals("stu")) {
            status = 0;
            method = STU_METHOD;
        } else if (type.equals("tea")) {
            status = 1;
            method = TEA_METHOD;
        } else {
            status = 2;
            method = TEA_METHOD;
        }
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        customDate = new  CustomDate();
        refresh_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START );
        refresh_lv.setOnRefreshListener(this);
        View view = new View(this);
        refresh_lv.getRefreshableView().addFooterView(view);
        refresh_lv.setOnItemClickListener(this);
        adapter = new HomeworkListAdapter(this,homeworkList);
        refresh_lv.setAdapter(adapter);
        // At start the label shows today's date in yyyy年MM月dd日 form.
        date_tv.setText(DateUtils.getDateTime("yyyy年MM月dd日"));
        judgeCanNext();
    }
    /**
     * 自动刷新
     */
    private void autoRefreshing(){
        // onRefreshComplete clears a pending refresh so setRefreshing can start a new one, which
        // calls onPullDownToRefresh and so refresh().
        refresh_lv.onRefreshComplete();
        refresh_lv.setRefreshing();
    }
    /**
     * 刷新
     */
    private void refresh(){
        // Each list request reads the session key from Variables.user at send time and is named
        // REFRESH.
        execute(new ParamsTask(getParams(Variables.user.getSession_key(),  issh,customDate), method, REFRESH));
    }
    /**
     * 获取参数
     * @param session_key
     * @param issh
     * @return
     */
    private Object[] getParams(String session_key, String issh,CustomDate customDate) {
        // Example: on the first call timeS comes from getNewTime in yyyy/MM/dd form; every later
        // call uses customDate.toString().
        String timeS = customDate.toString();
        if( fisrt ) {
            timeS = getNewTime();
            fisrt = false;
        }
        // The student method takes the session key and date; the teacher method also takes issh
        // between them.
        if (method.equals(STU_METHOD)) {
            // 学生端作业
            Object[] params = { session_key ,timeS};
            return params;
        } else {
            // 老师端作业
            Object[] params = { session_key, issh,timeS };
            return params;
        }
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        refresh();
    }

    /**
     * Left empty because initViews only allows pull-down mode.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }
    private void getMasterInfor(){
        // Sends the session key and the user's fxid; the reply decides whether the review button
        // shows.
        Object[] param = new Object[]{Variables.user.getSession_key(),Variables.user.getFxid()};
        execute(new ParamsTask(param,"get_master_info","get_master_info"));
    }

    @Override
    public boolean onSuccess(String result, WcfTask wcfTask) {
        Logger.e( result );
        // This reply only toggles the review button and returns before the list handling below.
        if(wcfTask.getName().equals("get_master_info")){
            Log.e("zxx", "master_infor " + result);
            // A null master field means no review access; any non-null value shows the review
            // entry.
            MasterInfor masterInfor = new Gson().fromJson(result,MasterInfor.class);
            if(masterInfor.getMaster() == null)
                master =false;
            else
                master = true;
            if( master ){
                admin.setVisibility(View.VISIBLE);
            }else{
                admin.setVisibility(View.GONE);
            }
            return false;
        }
        refresh_lv.onRefreshComplete();
        // Any task not named get_master_info is treated as a list reply that replaces the list;
        // the adapter is handed the new object below.
        homeworkList = JsonParser.getHomeWorkList(result);
        if( homeworkList.size() == 0 ){
            toastShow("当前没有数据");
        }
        adapter.notifyDataSetChanged(homeworkList);
        return false;
    }

    @Override
    public void onError(WcfTask wcfTask) {
        // Failures of both the master request and the list request land here and show the same
        // toast.
        refresh_lv.onRefreshComplete();
        toastShow("网络异常,获取失败");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position - 1 skips the pull-to-refresh header row.
        HomeWork homeWork = homeworkList.get(position - 1);
        Intent intent = new Intent(this,AuditorWorkActivity.class);
        intent.putExtra("admin",  homeWork );
        // Passes the master flag from getMasterInfor, which stays false until that reply arrives.
        intent.putExtra("master",master);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the calendar is started for a result here, so RESULT_OK carries the picked
        // CustomDate under date.
        if( resultCode == RESULT_OK ){
            customDate = (CustomDate) data.getSerializableExtra("date");
            date_tv.setText(customDate.toString(""));
            autoRefreshing();
            judgeCanNext();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    private void judgeCanNext(){
        // On the current day the next arrow turns grey; otherwise it uses the calendar icon.
        if( customDate.isCurrentDay() ){
            btnNextMonth.setImageResource(R.drawable.ic_chevron_right_gray_24dp);
        }else{
            btnNextMonth.setImageResource(R.drawable.ic_chevron_right_calendar_24dp);
        }
    }
    /**
     * 获取当前系统时间
     * @return
     */
    public String getNewTime(){
        // A new formatter is made on each call; format accepts the millisecond long as a Number.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
        return dateFormat.format(System.currentTimeMillis());
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.left_rela:
                finish();
                break;
        }
    }
}
