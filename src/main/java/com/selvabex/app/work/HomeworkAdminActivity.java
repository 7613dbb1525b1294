/*
 * Lists homework entries for review, with pull-down refresh and pull-up paging, and opens a tapped
 * entry in AuditorWorkActivity. Pull gestures go through onRefreshListener to refresh() or
 * loadMore(). Each of these builds a ParamsTask named after its operation, and onSuccess and
 * onError branch on that name to update homeworkList, the paging counters and the list mode. The
 * isRefreshing flag is shared by the list, delete and state-change requests, so none of them
 * starts while another is still pending.
 */
package com.selvabex.app.work;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selvabex.app.HomeActivity;
import com.selvabex.app.work.adapter.HomeworkAdapter;
import com.selvabex.base.PullToRefreshActivity;
import com.selvabex.base.Variables;
import com.selvabex.beans.HomeWork;
import com.selvabex.dialog.LoadingDialog;
import com.selvabex.exafunction.PullToRefreshFunction;
import com.selvabex.jpush.Logger;
import com.selvabex.json.JsonParser;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.paoxiaobenbu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @p 作业审核界面
 */
public class HomeworkAdminActivity extends PullToRefreshActivity{
    /** log标识 */
    private static final String TAG = "HomeworkAdminActivity";
    /** 下拉刷新标识 */
    private static final String REFRESH = "refreshTask";
    /** 上拉加载更多 */
    private static final String LOADMORE = "loadMoreTask";
    /** 删除 */
    private static final String DELETE = "deleteTask";
    /** 改变状态 */
    private static final String CHANGE = "changeTask";

    
    /** 老师端 */
    private final String myList = "homework_my_list";
    /** 班委端 */
    private final String masterList = "homework_master_list";
    /** 删除 */
    private final String delete = "del_homework";
    /** 改变 */
    private final String changeState = "set_homework";
    
    /** 获取列表请求方法切换 */
    private String listMethod = masterList;
    
    /** 作业列表 */
    private List<HomeWork> homeworkList = new ArrayList<HomeWork>();
    
    /** 会话标识 */
    private String session_key = "";
    /** 页码 */
    private int page = 0;
    /** 上次成功加载的页码 */
    private int oldPage = page;
    /** 每页长度 */
    private int size = 10;
    /** 标题 */
    private TextView title;
    /** 下拉刷新上拉加载 */
    private PullToRefreshListView refresh_lv;
    /** 适配器 */
    private HomeworkAdapter adapter;
    /** 刷新操作标识 */
    private boolean isRefreshing;
    /** 基本颜色 */
    private int base_color;
    /** 橙色 */
    private int orange;
    private TextView change_state;
    /** 是否审核 */
    private String issh = "";
    /** 刷新操作句柄 */
    private ParamsTask refreshTask;
    /** 上拉加载操作句柄 */
    private ParamsTask loadMoreTask;
    /** 对话框 */
    private LoadingDialog loadingDialog;
    /** 删除操作句柄 */
    private ParamsTask delTask;
    /** 改变状态操作句柄 */
    private ParamsTask changeTask;
    /** 当前点击的item*/
    private int curPosition;

    /**
     * initAll must run after setContentView, because it looks up refresh_lv in the inflated layout
     * and immediately starts a refresh.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_admin);
        initAll();
        initSQtoolbar();
}
    /**
     * The toolbar's back area calls the overridden finish(), so leaving this screen also reopens
     * HomeActivity.
     */
    private void initSQtoolbar() {
        TextView title = (TextView) findViewById(R.id.head_title);
        title.setText("我的作业");
        RelativeLayout leftRela = (RelativeLayout) findViewById(R.id.left_rela);
        leftRela.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Every call to finish on this screen, including the toolbar back tap, first starts
     * HomeActivity with the open transition and only then closes this screen.
     */
    @Override
    public void finish() {
        startActivity(new Intent(this, HomeActivity.class));
        this.overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
        super.finish();
    }
    /**
     * 初始化
     */
    private void initAll() {
        // The session key is read once here, and every later request reuses this copy.
        session_key = Variables.user.getSession_key();
        Resources resources = getResources();
        base_color = resources.getColor(R.color.base_color);
        orange = resources.getColor(R.color.orange);
        // initViews must come before autoRefresh, since autoRefresh drives refresh_lv and the
        // refresh listener that initViews sets.
        initViews();
        autoRefresh();
    }

    /**
     * 初始化控件和控件赋值
     */
    private void initViews() {
        refresh_lv   = (PullToRefreshListView) findViewById(R.id.refresh_lv);
        adapter = new HomeworkAdapter(this,homeworkList);
        refresh_lv.setAdapter(adapter);
        refresh_lv.setOnRefreshListener(onRefreshListener);
        refresh_lv.setOnItemClickListener(onItemClickListener);
    }
    /**
     * 自动刷新
     */
    private void autoRefresh(){
        // Pull-up stays off until a full page shows there may be more. onRefreshComplete clears
        // any pending refresh, so setRefreshing starts a new one; the list then calls
        // onPullDownToRefresh and therefore refresh().
        refresh_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refresh_lv.onRefreshComplete();
        refresh_lv.setRefreshing();
    }
    /**
     * 刷新
     */
    private void refresh(){
        // A request is already pending, so the gesture is just closed and the indicator does not
        // stay spinning.
        if( isRefreshing ){
            refresh_lv.onRefreshComplete();
            return;
        }
        isRefreshing = true;
        // A refresh always restarts from page 0. params[2] carries this page back to onSuccess,
        // which stores it as oldPage; for example, with size 10 this asks for the first ten items.
        page = 0;
        Object[] params = {session_key,issh,page,size};
        refreshTask = new ParamsTask(params, listMethod, REFRESH);
        execute(refreshTask);
    }
    /**
     * 上拉加载
     */
    private void loadMore(){
        if( isRefreshing ){
            refresh_lv.onRefreshComplete();
            return;
        }
        isRefreshing = true;
        // page is advanced before sending. If the request fails, onError puts it back to oldPage;
        // if the page comes back short, onSuccess steps it back by one.
        page++;
        Object[] params = {session_key,issh,page,size};
        loadMoreTask = new ParamsTask(params, listMethod, LOADMORE);
        execute(loadMoreTask);
    }
    /**
     * 删除作业
     * @param homeworkId
     * @param i
     */
    private void delete(String homeworkId,int i){
        if( isRefreshing ){
            return;
        }
        // The index is kept in curPosition because onSuccess only receives the task; it uses this
        // index to remove the entry.
        curPosition = i;
        isRefreshing = true;
        Object[] params = {homeworkId};
        delTask = new ParamsTask(params,delete,DELETE,loadingDialog);
        execute(delTask);
    }
    /**
     * 改变状态
     * @param homeWork
     * @param position
     */
    private void changeState(HomeWork homeWork,int position){
        if( isRefreshing ){
            return;
        }
        curPosition = position;
        isRefreshing = true;
        // Toggles the submit flag: an entry marked 是 is sent as 否, and anything else is sent as 是.
        // On success, params[1] is written back to the entry at curPosition.
        String state = homeWork.getIssumbit().equals("是")?"否":"是";
        Object[] params = {homeWork.getId(),state};
        changeTask = new ParamsTask(params, changeState, CHANGE,loadingDialog);
        execute(changeTask);
    }
    @Override
    public boolean onSuccess(String result, WcfTask wcfTask) {
        Logger.e(TAG, result);
        // Any completed task ends the pull indicator and clears isRefreshing, whichever operation
        // it was.
        refresh_lv.onRefreshComplete();
        isRefreshing = false;
        String name = wcfTask.getName();
        Object[] params = wcfTask.getParams();
        
        if( name.equals(REFRESH)){
            //刷新
            List<HomeWork> tempList = JsonParser.getHomeWorkList(result);
            // The page sent with the request becomes the last good page that onError falls back
            // to.
            oldPage = (int)params[2];
            // The fetched page replaces the list object, and the adapter is handed the new list
            // below.
            homeworkList =  tempList;
            // Fewer than size items means the last page was reached, so pull-up is turned off; a
            // full page of 10 enables both directions.
            if( tempList.size() <  size  ){
                refresh_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }else{
                refresh_lv.setMode(PullToRefreshBase.Mode.BOTH);
            }
            updateRefreshTime();
        }else if( name.equals(LOADMORE)){
            //加载更多
            List<HomeWork> tempList = JsonParser.getHomeWorkList(result);
            oldPage = (int)params[2];
            homeworkList.addAll(tempList);
            if( tempList.size() < size ){
                // Example: page 2 returns 4 of 10 items, so page drops back to 1, pull-up is
                // turned off and the user is told there is no more.
                page--;
                refresh_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                super.toastShow("没有更多了");
            }else{
                refresh_lv.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }else if( name.equals(DELETE)){
            //删除
            homeworkList.remove(curPosition);
        }else if( name.equals(CHANGE)){
            //改变状态
            homeworkList.get(curPosition).setIssumbit(params[1].toString());
        }
        // The list is passed in because a refresh replaces homeworkList with a new object that the
        // adapter would otherwise not see.
        adapter.notifyDataSetChanged(homeworkList);
        
        return false;
    }
    @Override
    public void onError(WcfTask wcfTask) {
        // Only the list requests touch paging. page returns to oldPage, so the next pull-up asks
        // again for the page that failed; delete and state-change failures leave the list as it
        // was.
        refresh_lv.onRefreshComplete();
        isRefreshing = false;
        String name = wcfTask.getName();
        if( name.equals(REFRESH)){
            page = oldPage;
            toastShow("网络异常，刷新作业列表失败");
        }else if( name.equals(LOADMORE)){
            page = oldPage;
            toastShow("网络异常，加载更多失败");
        }else if( name.equals(DELETE)){
            toastShow("网络异常，删除作业失败");
        }else if( name.equals(CHANGE)){
            toastShow("网络异常，切换状态失败");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any screen returning RESULT_OK makes the list reload from page 0.
        if( resultCode == RESULT_OK ){
            autoRefresh();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    /*************************************** pull to refresh ******************************************/
    @Override
    protected PullToRefreshFunction.PullToRefreshInfo getPullToRefreshInfo() {
        PullToRefreshFunction.PullToRefreshInfo info = new PullToRefreshFunction.PullToRefreshInfo();
        info.timePrefName = TAG;
        info.refresh_lv = refresh_lv;
        return info;
    }
    /**************************************Listener**********************************************/
    
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The pull-to-refresh list counts its header as row 0, so position - 1 is the index in
            // homeworkList.
            HomeWork homeWork = homeworkList.get(position - 1);
            Intent intent = new Intent(HomeworkAdminActivity.this,AuditorWorkActivity.class);
            intent.putExtra("admin",  homeWork );
            // master is always true here, while HomeworkListActivity passes the flag it fetched
            // for the user.
            intent.putExtra("master", true);
            startActivity(intent);
        }
    };
    /**
     * Pull-down reloads from page 0; pull-up, only possible in BOTH mode, fetches the next page.
     */
    private PullToRefreshBase.OnRefreshListener2<ListView> onRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            refresh();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            loadMore();
        }
    };
}
