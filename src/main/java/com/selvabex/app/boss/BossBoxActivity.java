/*
 * Shows a pageable list of mailbox letters fetched from the server in pages of ten, and opens a
 * detail dialog for a tapped letter. onResume starts a refresh, and the pull listener calls
 * refresh for page 0 or loadMore for the next page. Both send the same server method as a
 * ParamsTask, and onSuccess uses the task name to either replace or extend boxLetterList, then
 * updates the adapter and the pull mode. A separate admin check, sent only for a logged-in user
 * with no cached true flag, reveals the manage button and caches the answer in UserPreferences.
 */
package com.selvabex.app.boss;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selvabex.base.DotCountActivity;
import com.selvabex.base.Variables;
import com.selvabex.db.UserPreferences;
import com.selvabex.dialog.AbstractDialog;
import com.selvabex.dialog.MyDialog;
import com.selvabex.exafunction.FunctionProx;
import com.selvabex.exafunction.PullToRefreshFunction;
import com.selvabex.json.JsonParser;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.paoxiaobenbu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: BossBoxActivity
 * @Description: 校长信箱
 */
public class BossBoxActivity extends DotCountActivity implements View.OnClickListener {
    private static final String TAG = BossBoxActivity.class.getSimpleName();
    private List<BoxLetter> boxLetterList = new ArrayList<>();
    private PullToRefreshListView refresh_lv;
    private BossBoxAdapter adapter;
    private MyDialog dialog, detailDialog;
    private PullToRefreshFunction pullToRefreshFunction;

    /**
     * method is the server call used by both list tasks; isboss is the server call used only by
     * the admin check.
     */
    private String method = "getpagewords", isboss = "isBoss";
    private ParamsTask getListTask, loadMoreTask, isBossTask;

    /**
     * Sent as the first parameter of every list request; initData fills it from the logged-in user
     * or a guest value.
     */
    private String session_key = "";
    /**
     * page is the zero-based page index sent to the server. oldPage is the index of the last
     * successful list response, restored on failure.
     */
    private int page = 0, oldPage;
    /**
     * Sent with every list request and compared against the reply length to detect the last page.
     */
    private final int size = 10;

    private TextView letter_tv, reply_tv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boss_box);
        // initAll must run before the next line, because refresh_lv is only assigned in
        // initListView.
        initAll();
        //添加刷新时间显示
        pullToRefreshFunction.getPullToRefreshInfo().refresh_lv=refresh_lv;
    }

    /**
     * @Description: 初始化要使用的function
     */
    @Override
    protected void initAddFunction(FunctionProx functionProx) {
        super.initAddFunction(functionProx);
        PullToRefreshFunction.PullToRefreshInfo pullToRefreshInfo = new PullToRefreshFunction.PullToRefreshInfo();
        pullToRefreshInfo.timePrefName = TAG;
        pullToRefreshFunction = new PullToRefreshFunction(this, pullToRefreshInfo);
        functionProx.addFunction(pullToRefreshFunction);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so the list reloads after the user comes back from
        // writing or managing letters.
        autoRefreshing();
    }


    /**
     * Ends any refresh still showing, then puts the list into its refreshing state from code,
     * which lets the library call the registered refresh listener.
     */
    private void autoRefreshing() {
        refresh_lv.onRefreshComplete();
        refresh_lv.setRefreshing();
    }

    private void initAll() {
        // Order matters: session_key must be set before any request, and initViews must run before
        // initWcf because initWcf may show manageBox.
        initData();//初始化数据
        initListView();
        initViews();
        initDialog();
        initWcf();
    }

    private void initData() {
        // Variables.user is null when no one is logged in; a fixed guest key is sent instead.
        if (Variables.user != null) {
            session_key = Variables.user.getSession_key();
        } else {
            session_key = "gus0";//未登录
        }
    }

    @SuppressLint("InflateParams")
    private void initListView() {
        refresh_lv = (PullToRefreshListView) findViewById(R.id.refresh_lv);
        refresh_lv.setOnRefreshListener(onRefreshListener);
        refresh_lv.setOnItemClickListener(onItemClickListener);
        ListView refreshableView = refresh_lv.getRefreshableView();
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_bossbox_header, null);
        headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        // The header is added to the inner ListView, so click positions are offset from indexes in
        // boxLetterList.
        refreshableView.addHeaderView(headerView);
        // The adapter starts with this list object; onSuccess may swap boxLetterList for a new
        // list, so it passes that list to notifyDataSetChanged.
        adapter = new BossBoxAdapter(this, boxLetterList);
        refresh_lv.setAdapter(adapter);
    }

    private void initViews() {
        head_title = (TextView) findViewById(R.id.head_title);
        manageBox = (TextView) findViewById(R.id.right_tv);
        head_title.setVisibility(View.VISIBLE);
        head_title.setText("校长信箱");
        manageBox.setText("管理信箱");
        manageBox.setVisibility(View.GONE);//默认管理权限不可见
        manageBox.setOnClickListener(this);
        setOnClickListener(this, new int[]{R.id.left_rela, R.id.letter_edit_tv, R.id.tip_lila});
    }

    private void initDialog() {
        // Both dialogs close on R.id.ok through the shared onCustomDialogListener. Only
        // detailDialog gets an OnShowListener, because its text must be refilled each time it
        // opens.
        dialog = new MyDialog(this, R.layout.layout_leave_letter_tips, new int[]{R.id.ok}, new int[]{R.id.ok});
        detailDialog = new MyDialog(this, R.layout.layout_letter_detail_dialog, new int[]{R.id.letter_tv, R.id.reply_tv, R.id.ok}, new int[]{R.id.ok});
        detailDialog.setOnShowListener(onShowListener);
        detailDialog.setOnCustomDialogListener(onCustomDialogListener);
        dialog.setOnCustomDialogListener(onCustomDialogListener);
    }

    private void initWcf() {
        if (Variables.user != null) {
            // A cached true skips the network check. A cached false still repeats the check every
            // time the screen is created.
            if (UserPreferences.getInstance().getMailAdmin()) {
                //有管理'权限'的老师
                manageBox.setVisibility(View.VISIBLE);
            } else {
                //判断一次是否有管理权限,缓存避免每次请求wcf消耗资源
                Object[] params = new Object[]{Variables.user.getSession_key()};
                isBossTask = new ParamsTask(params, isboss, "isBossTask");
                execute(isBossTask);
            }
        }
    }

    private void refresh() {
        // Always restarts at page 0, and the reply replaces the whole list.
        page = 0;
        Object[] params = new Object[]{session_key, page, size};
        getListTask = new ParamsTask(params, method, "getListTask");
        execute(getListTask);
    }

    private void loadMore() {
        // Advances page before sending; onError restores it from oldPage if the request fails.
        page++;
        Object[] params = new Object[]{session_key, page, size};
        loadMoreTask = new ParamsTask(params, method, "loadMoreTask");
        execute(loadMoreTask);
    }

    @Override
    public boolean onSuccess(String result, WcfTask task) {
        Log.e(TAG, result);
        // Stops the pull indicator for every reply, including the admin check.
        refresh_lv.onRefreshComplete();
        String methodName = task.getName();
        // The task names set in initWcf, refresh and loadMore decide how the reply is handled.
        if (methodName.equals("isBossTask")) {
            if (JsonParser.isSuccess(result)) {
                manageBox.setVisibility(View.VISIBLE);
                //缓存判断信息
                UserPreferences.getInstance().saveMailAdmin(true);
            } else {
                //缓存判断信息
                UserPreferences.getInstance().saveMailAdmin(false);
            }
        } else {
            // params[1] is the boxed page sent with this request. For example, after pages 0
            // and 1 load, a failed request for page 2 puts page back to 1, so the next pull
            // asks for page 2 again.
            oldPage = (int) task.getParams()[1];
            // Parses the reply into BoxResult, whose letters arrive under the Xzxx key.
            BoxResult boxResult = gson.fromJson(result, BoxResult.class);
            if (methodName.equals("getListTask")) {
                // Replaces the list reference rather than clearing it, so the adapter is handed
                // the new list below.
                boxLetterList = boxResult.getXzxx();
                //保存时间
                pullToRefreshFunction.saveLastRefreshTime(System.currentTimeMillis());
                pullToRefreshFunction.initRefreshTime();
            } else if (methodName.equals("loadMoreTask")) {
                // Appends to whatever list the last refresh installed.
                boxLetterList.addAll(boxResult.getXzxx());
                if (boxResult.getXzxx().size() < size) toastShow("全部留言加载完成");
            }
            // Fewer than 10 letters (size) means this was the last page, so pull-up is turned
            // off. A final page of exactly 10 keeps pull-up on, and the next load returns an empty
            // page.
            if (boxResult.getXzxx().size() < size) {
                refresh_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                refresh_lv.setMode(PullToRefreshBase.Mode.BOTH);
            }
            adapter.notifyDataSetChanged(boxLetterList);
        }
        return false;
    }

    @Override
    public void onError(WcfTask task) {
        refresh_lv.onRefreshComplete();
        String methodName = task.getName();
        // For loadMore this undoes page++. A failed refresh instead leaves page at the last
        // successful page, so the next pull-up continues after it (oldPage is 0 before any
        // success).
        page = oldPage;
        if (methodName.equals("getListTask")) {
            toastShow("网络原因，刷新失败");
        } else if (methodName.equals("loadMoreTask")) {
            toastShow("网络原因，加载更多失败");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_rela:
                finish();//关闭
                break;

            case R.id.right_tv:
                Intent intent = new Intent(this, ManageBoxActivity.class);
                startActivity(intent);
                break;

            case R.id.letter_edit_tv:
                startActivity(new Intent(this, LetterEditActivity.class));
                break;

            case R.id.tip_lila:
                dialog.showAtCenter();
                break;
        }
    }


    private DialogInterface.OnShowListener onShowListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
            // curPosition was set by onItemClickListener just before showAtCenter, so it indexes
            // the tapped letter.
            BoxLetter boxLetter = boxLetterList.get(curPosition);
            // Resets scrolling so that a long letter viewed earlier does not open partway down.
            letter_tv.scrollTo(0, 0);
            reply_tv.scrollTo(0, 0);
            letter_tv.setText(boxLetter.getWords_content());//留言内容
            reply_tv.setText(boxLetter.getReply_content());//回复内容
        }
    };
    private AbstractDialog.OnCustomDialogListener onCustomDialogListener = new AbstractDialog.OnCustomDialogListener() {
        @Override
        public void onClick(View v, AbstractDialog customDialog) {
            customDialog.dismiss();
        }

        @Override
        public void init(AbstractDialog customDialog) {
            // The listener is shared by both dialogs, so only the detail dialog's text views are
            // fetched; onShowListener relies on these fields.
            if (customDialog == detailDialog || customDialog.equals(detailDialog)) {
                letter_tv = detailDialog.getView(TextView.class, R.id.letter_tv);
                reply_tv = detailDialog.getView(TextView.class, R.id.reply_tv);

                letter_tv.setMovementMethod(new ScrollingMovementMethod());
                reply_tv.setMovementMethod(new ScrollingMovementMethod());
            }
        }
    };

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // the list has two header views before the first letter
            curPosition = position - 2;
            // A tap on a header gives a negative index and opens nothing.
            if (curPosition < 0) return;
            detailDialog.showAtCenter();
        }
    };

    /**
     * Stays -1 until the first letter is tapped.
     */
    private int curPosition = -1;
    private TextView head_title;
    private TextView manageBox;
    /**
     * Pull-down reloads page 0; pull-up, possible only in BOTH mode, loads the next page.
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
