/*
 * Shows the comments of one news item in a pull-to-refresh list and lets a logged-in user post a
 * comment. Pulling down runs refreshTask for page 0, and pulling up runs loadMoreTask for the next
 * page. Both call "getnewsrep" with a page size of 10, and onSuccess and onError tell the tasks
 * apart by their name strings. A page shorter than the size turns off pull-up loading.
 * isRefreshing keeps a second fetch from starting while one is outstanding. Posting sends the
 * dialog text through "sendrep", together with the user fields captured in initTask.
 */
package com.selvabex.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selvabex.adapter.impl.CommentsAdapter;
import com.selvabex.base.PullToRefreshActivity;
import com.selvabex.base.Variables;
import com.selvabex.beans.NewsComment;
import com.selvabex.dialog.EditDialog;
import com.selvabex.exafunction.PullToRefreshFunction;
import com.selvabex.json.JsonParser;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.paoxiaobenbu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Class comments  评论列表
 */
public class CommentsActivity extends PullToRefreshActivity implements
        View.OnClickListener {
    private static final String TAG = CommentsActivity.class.getSimpleName();

    private CommentsAdapter adapter;
    private PullToRefreshListView refresh_lv;
    private FrameLayout collect_frala;
    private EditDialog editDialog;              // 评论的提交对话框
    private String newsId, content;
    private WcfTask commentTask, refreshTask, loadMoreTask;
    private List<NewsComment> newsCommentList = new ArrayList<NewsComment>();
    private boolean isRefreshing;               // 是否刷新中
    private int page = 0;                       // 页码
    private final int size = 10;                // 默认一页显示 10条评论
    private final String getnewsrep = "getnewsrep";
    private final String sendrep = "sendrep";
    private String userid = "", userType = "", userName = ""; // 发表评论的人

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);
        // initData runs first, so newsId is set before any request can be built.
        initData();
        initViews();
        initListView();
        initDialog();
        initTask();
    }

    private void initTask() {
        if (Variables.user != null) {//  当前登陆用户的  用户id  类型  姓名
            userid = Variables.user.getIdU();
            // A user type of "stu" is sent as "0" and any other type as "1". If nobody is logged
            // in, the three fields stay empty strings.
            userType = Variables.user.getUsertype().equals("stu") ? "0" : "1";
            userName = Variables.user.getName();
        }
    }

    private void initData() {
        // The starting intent must carry extras; the "newsId" extra is used in every request.
        newsId = getIntent().getExtras().getString("newsId");
    }

    private void initViews() {
        collect_frala = (FrameLayout) findViewById(R.id.collect_frala);
        collect_frala.setVisibility(View.GONE);//  收藏按钮隐藏
        setTextViewText(R.id.head_title, "查看评论");

        setOnClickListener(this, R.id.left_rela, R.id.write_comment_iv);
    }

    private void initListView() {
        refresh_lv = (PullToRefreshListView) findViewById(R.id.refresh_lv);
        adapter = new CommentsAdapter(this, newsCommentList);
        refresh_lv.setAdapter(adapter);

        refresh_lv.setOnRefreshListener(onRefreshListener2);    // 下拉刷新, 上拉加载更多

        // Resets the list and then puts it into its refreshing state as the screen opens.
        refresh_lv.onRefreshComplete();
        refresh_lv.setRefreshing();
    }

    private void initDialog() {
        editDialog = new EditDialog(this);
        editDialog.setOnEditDialogListener(listener);
    }

    private void sendComment() {
        content = editDialog.getEditContent();  // 获取评论框的内容
        // Empty text sends nothing and only shows a toast; the dialog stays open.
        if (!TextUtils.isEmpty(content)) {
            Object[] params = {newsId, content, userid, userType, userName};
            commentTask = new ParamsTask(params, sendrep, "commentTask");
            execute(commentTask);
        } else {
            toastShow("请输入评论内容");
        }
    }

    private void refresh() {
        isRefreshing = true;
        // Refresh always restarts at page 0. For example, after a refresh, two pull-ups request
        // pages 1 and 2.
        page = 0;
        Object[] params = {newsId, page, size};
        refreshTask = new ParamsTask(params, getnewsrep, "refreshTask");
        execute(refreshTask);
    }

    private void loadMore() {
        isRefreshing = true;
        // The page is advanced before the request; onError steps it back, so a retry asks for the
        // same page again.
        page++;
        Object[] params = {newsId, page, size};
        loadMoreTask = new ParamsTask(params, getnewsrep, "loadMoreTask");
        execute(loadMoreTask);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_rela:
                finish();
                break;
            case R.id.write_comment_iv:         // 写评论
                // Only logged-in users get the dialog, which matches the user fields captured in
                // initTask at creation.
                if (Variables.user != null)
                    editDialog.showAtBottom();
                else
                    toastShow("登录后才能发表评论");
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onSuccess(String json, WcfTask task) {
        Log.e(TAG, json);
        String name = task.getName();
        if (name.equals("commentTask")) {
            // The dialog closes only when the server reports success; otherwise it stays open and
            // no toast is shown.
            if (JsonParser.isSuccess(json)) {
                toastShow("评论成功,正在审核中...");
                editDialog.dismiss();
            }
        } else {
            updateRefreshTime();
            List<NewsComment> curNewsCommentList = JsonParser.getNewsCommentList(json);
            // For example, 7 rows, which is below the size of 10, switch the list to
            // pull-from-start only, so pull-up is no longer offered. Exactly 10 rows keep both
            // directions, even on the last page, and one more pull-up then returns 0 rows.
            if (curNewsCommentList.size() < size) { // 没有这么多评论了
                refresh_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                refresh_lv.setMode(PullToRefreshBase.Mode.BOTH);
            }
            if (name.equals("refreshTask")) {
                // A refresh replaces the list object with the parsed page, and later load-more
                // pages are appended to that object.
                newsCommentList = curNewsCommentList;
            } else if (name.equals("loadMoreTask")) {
                newsCommentList.addAll(curNewsCommentList);
                if (curNewsCommentList.size() < size) { // 不足一页, 没有更多评论了
                    toastShow("没有更多了");
                }
            }
            refresh_lv.onRefreshComplete();
            isRefreshing = false;
            // The adapter is handed the current list each time, because a refresh swaps the object
            // that it started with.
            adapter.notifyDataSetChanged(newsCommentList);
        }
        return false;
    }

    @Override
    public void onError(WcfTask task) {
        // On error, load-more undoes its page step and refresh only clears the refreshing state. A
        // failed comment post only shows a toast and leaves the dialog open.
        if (task.getName().equals("loadMoreTask")) {
            isRefreshing = false;
            refresh_lv.onRefreshComplete();
            page--;
            toastShow("网络异常，加载评论失败");
        } else {
            if (task.getName().equals("refreshTask")) {
                isRefreshing = false;
                refresh_lv.onRefreshComplete();
            }
            toastShow("网络异常，评论失败");
        }
    }

    private EditDialog.OnEditDialogListener listener = new EditDialog.OnEditDialogListener() {
        @Override
        public void OnClick(View v) {
            if (v.getId() == R.id.popu_ok) {
                sendComment();
            }
        }
    };

    private PullToRefreshBase.OnRefreshListener2<ListView> onRefreshListener2 =
            new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(
                PullToRefreshBase<ListView> pullToRefreshBase) {
            if (!isRefreshing)
                refresh();
        }

        @Override
        public void onPullUpToRefresh(
                PullToRefreshBase<ListView> pullToRefreshBase) {
            if (!isRefreshing)
                loadMore();
        }
    };

    @Override
    protected PullToRefreshFunction.PullToRefreshInfo getPullToRefreshInfo() {
        PullToRefreshFunction.PullToRefreshInfo pullToRefreshInfo =
                new PullToRefreshFunction.PullToRefreshInfo();
        // TAG names the preference used by the refresh-time feature, and refresh_lv is the list it
        // applies to.
        pullToRefreshInfo.timePrefName = TAG;
        pullToRefreshInfo.refresh_lv = refresh_lv;
        return pullToRefreshInfo;
    }
}
