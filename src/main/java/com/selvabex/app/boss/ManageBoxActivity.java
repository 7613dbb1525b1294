/*
 * Lists mailbox messages in a pull-to-refresh list and lets the user reply to, publish, forbid or
 * delete each one through server calls. Pulling down requests page 0 and pulling up requests the
 * next page of ten, both through the getwords method. Row menu buttons reach the activity through
 * the adapter listener and send installCommentStatus or reply_words tasks. Results come back in
 * onSuccess or onError, which tell the tasks apart by their names, change boxLetterList at
 * curPosition, clear isRefreshing and hand the list to the adapter. The isRefreshing flag protects
 * the shared page and curPosition fields.
 */
package com.selvabex.app.boss;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selvabex.animation.ViewExpandAnimation;
import com.selvabex.base.PullToRefreshActivity;
import com.selvabex.base.Variables;
import com.selvabex.base.adapter.AbstractAdapter;
import com.selvabex.dialog.EditDialog;
import com.selvabex.exafunction.PullToRefreshFunction;
import com.selvabex.json.JsonParser;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.paoxiaobenbu.R;

import java.util.ArrayList;
import java.util.List;

public class ManageBoxActivity extends PullToRefreshActivity {
    private PullToRefreshListView refresh_lv;
    private ManageBoxAdapter adapter;

    private String reply;
    private List<BoxLetter> boxLetterList = new ArrayList<>();
    /**
     * Read once, when the activity object is built, and sent as params[0] of every request.
     */
    private String session_key = Variables.user.getSession_key();
    /**
     * Page index of the last successful list load, taken from that task's params[1]; onError
     * copies it back into page.
     */
    private int oldPage;
    /**
     * page is the zero-based index of the last page requested, and size is the page
     * length. The page index is sent as params[1].
     */
    private int page = 0;
    private final int size = 10;
    /**
     * Index into boxLetterList of the row that a publish, forbid, delete or reply request targets;
     * onSuccess applies the result at this index.
     */
    private int curPosition;


    /**
     * Set before every request and cleared only in onSuccess or onError. Every action checks it
     * first, so curPosition and page cannot be overwritten while a reply is pending.
     */
    private boolean isRefreshing;


    /**
     * Server method names passed to ParamsTask; the separate task names such as "refreshTask" are
     * what onSuccess and onError switch on.
     */
    private final String getwords = "getwords";
    private WcfTask refreshTask;
    private WcfTask loadMoreTask;
    private EditDialog editDialog;

    private static final String TAG = ManageBoxActivity.class.getSimpleName();


    private final String installCommentStatus = "installCommentStatus";

    private final String reply_words = "reply_words";
    private WcfTask replyTask;
    /**
     * Holder of the last tapped row, kept so its menu can be animated when a different row is
     * tapped.
     */
    private AbstractAdapter.DataViewHolder holderTag;
    private WcfTask forbidTask;
    private WcfTask releaseTask;
    private WcfTask deleteTask;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_box);

        initSQToolbar();
        initAll();
    }


    private void initSQToolbar() {
        toolbar.setTitle("信箱管理");
    }


    private void initAll() {
        initListViews();
        initDialog();
        autoRefreshing();
    }

    private void initListViews() {
        refresh_lv = (PullToRefreshListView) findViewById(R.id.refresh_lv);
        adapter = new ManageBoxAdapter(this, boxLetterList);
        refresh_lv.setAdapter(adapter);
        adapter.setOnAdapterListenner(onAdapterListenner);
        refresh_lv.setOnRefreshListener(onRefreshListener);
        refresh_lv.setOnItemClickListener(onItemClickListener);
    }

    private void autoRefreshing() {
        refresh_lv.onRefreshComplete();
        // Puts the list into its refreshing state when the screen opens, so the first page is
        // requested without a pull.
        refresh_lv.setRefreshing();
    }

    private void initDialog() {
        editDialog = new EditDialog(this);
        editDialog.setOnEditDialogListener(listener);
    }

    private EditDialog.OnEditDialogListener listener = new EditDialog.OnEditDialogListener() {
        @Override
        public void OnClick(View v) {
            // Only the dialog's confirm button sends a reply; any other click is ignored here.
            if (v.getId() == R.id.popu_ok)
                reply();
        }
    };

    private void reply() {
        // There is no isRefreshing check here because the reply button checks it before the dialog
        // opens, and it set curPosition at that point.
        isRefreshing = true;
        reply = editDialog.getEditContent();
        Object[] params = {session_key, boxLetterList.get(curPosition).getId(), reply};
        replyTask = new ParamsTask(params, reply_words, "replyTask");
        this.execute(replyTask);
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The adapter index is the list position minus one. setPosition toggles, so tapping
            // the same row twice collapses its menu.
            adapter.setPosition(position - 1);
            // If the previously tapped row's menu is still showing, the same animation is started
            // on it before the new row is handled.
            if (holderTag != null) {
                LinearLayout ll_menu = holderTag.getView(LinearLayout.class, R.id.pull_menu);
                if (ll_menu != null) {
                    if (ll_menu.getVisibility() != View.GONE)
                        ll_menu.startAnimation(new ViewExpandAnimation(ll_menu));
                }
            }
            // Remembers the tapped row's holder and animates its menu.
            holderTag = (AbstractAdapter.DataViewHolder) view.getTag();
            LinearLayout ll_menu = holderTag.getView(LinearLayout.class, R.id.pull_menu);
            ll_menu.startAnimation(new ViewExpandAnimation(ll_menu));
        }
    };

    private AbstractAdapter.OnAdapterListenner<BoxLetter> onAdapterListenner = new AbstractAdapter.OnAdapterListenner<BoxLetter>() {
        @Override
        public void onAdapterClick(View view, int position, List<BoxLetter> boxLetters, AbstractAdapter<BoxLetter> adapter, AbstractAdapter.DataViewHolder holder) {
            BoxLetter boxLetter = boxLetters.get(position);
            switch (view.getId()) {
                case R.id.reply_tv:
                    if (isRefreshing)
                        return;

                    curPosition = position;
                    editDialog.showAtBottom();
                    break;
                case R.id.release_tv:
                    // Status "0" is shown as forbidden, so the button publishes it; any other
                    // status is forbidden instead. The adapter uses the same test for the button
                    // text.
                    if (boxLetter.getStatus().equals("0"))
                        release(boxLetter, position);
                    else
                        forbid(boxLetter, position);
                    break;
                case R.id.delete_tv:
                    delete(boxLetter, position);
                    break;
            }
        }
    };

    private PullToRefreshBase.OnRefreshListener2<ListView> onRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            if (!isRefreshing)
                refresh();
        }


        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            if (!isRefreshing)
                loadMore();
        }


    };

    private void release(BoxLetter boxLetter, int position) {
        if (isRefreshing)
            return;
        curPosition = position;
        isRefreshing = true;
        // Sends status "1", which onSuccess mirrors locally when the server answers "true".
        Object[] params = {session_key, boxLetter.getId(), "1"};
        releaseTask = new ParamsTask(params, installCommentStatus, "releaseTask");
        this.execute(releaseTask);
    }

    private void forbid(BoxLetter boxLetter, int position) {
        if (isRefreshing)
            return;
        curPosition = position;
        isRefreshing = true;
        // Sends status "0", the forbidden state.
        Object[] params = {session_key, boxLetter.getId(), "0"};
        forbidTask = new ParamsTask(params, installCommentStatus, "forbidTask");
        this.execute(forbidTask);
    }

    private void delete(BoxLetter boxLetter, int position) {
        if (isRefreshing)
            return;
        curPosition = position;
        isRefreshing = true;
        // Uses the same status call with "2"; on success the row is removed from the list.
        Object[] params = {session_key, boxLetter.getId(), "2"};
        deleteTask = new ParamsTask(params, installCommentStatus, "deleteTask");
        this.execute(deleteTask);
    }

    private void refresh() {
        if (isRefreshing)
            return;
        // Restarts from the first page. If the request fails, onError restores page from
        // oldPage.
        page = 0;
        isRefreshing = true;
        Object[] params = {session_key, page, size};
        refreshTask = new ParamsTask(params, getwords, "refreshTask");
        this.execute(refreshTask);
    }

    private void loadMore() {
        if (isRefreshing)
            return;
        // The page index advances before the request and is rolled back in onError. For example,
        // with pages 0 and 1 loaded, oldPage is 1; a failed request for page 2 resets page to
        // 1.
        page++;
        isRefreshing = true;
        Object[] params = {session_key, page, size};
        loadMoreTask = new ParamsTask(params, getwords, "loadMoreTask");
        this.execute(loadMoreTask);
    }

    @Override
    public boolean onSuccess(String result, WcfTask task) {
        Log.e(TAG, result);
        String taskname = task.getName();
        if (taskname.equals("refreshTask") || taskname.equals("loadMoreTask")) {
            // Records the page index that was actually requested, so a later failure can roll back
            // to it.
            oldPage = (Integer) task.getParams()[1];
            BoxResult boxResult = gson.fromJson(result, BoxResult.class);
            // A short page means there is nothing more to fetch. For example, 7 items with size 10
            // leaves only pull-down enabled, while 10 items keep pull-up available.
            if (boxResult.getXzxx().size() < size)
                refresh_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            else
                refresh_lv.setMode(PullToRefreshBase.Mode.BOTH);

            if (taskname.equals("refreshTask")) {
                // Replaces the list reference; the adapter receives the new list through
                // notifyDataSetChanged(boxLetterList) at the end.
                boxLetterList = boxResult.getXzxx();
                if (boxResult.getXzxx().size() == 0)
                    toastShow("暂无留言");
                updateRefreshTime();
            } else {
                boxLetterList.addAll(boxResult.getXzxx());
                if (boxResult.getXzxx().size()<size)
                    toastShow("留言全部加载完毕");
            }
        } else if (taskname.equals("releaseTask")) {
            // These status calls answer with the literal text "true", while the reply call is
            // checked with JsonParser.isSuccess.
            if (result.equals("true")) {
                boxLetterList.get(curPosition).setStatus("1");
            } else
                toastShow("发布失败");
        } else if (taskname.equals("forbidTask")) {
            if (result.equals("true"))
                boxLetterList.get(curPosition).setStatus("0");
            else
                toastShow("禁止失败");
        } else if (taskname.equals("deleteTask")) {
            if (result.equals("true")) {
                boxLetterList.remove(curPosition);
                // Row indices shift after a removal, so the expanded menu is cleared rather than
                // left on whichever row now has that index.
                adapter.setPosition(-1);
            } else
                toastShow("删除留言失败");
        } else if (taskname.equals("replyTask")) {
            if (JsonParser.isSuccess(result)) {
                boxLetterList.get(curPosition).setReply_content(reply);
                toastShow("回复成功");
                editDialog.dismiss();
            } else
                toastShow("回复失败");
        }

        // Every branch, including failed results, ends here: it stops the refresh indicator,
        // allows new requests and rebinds the list.
        refresh_lv.onRefreshComplete();
        isRefreshing = false;
        adapter.notifyDataSetChanged(boxLetterList);
        return false;
    }

    @Override
    public void onError(WcfTask task) {
        refresh_lv.onRefreshComplete();
        isRefreshing = false;
        String taskname = task.getName();
        if (taskname.equals("loadMoreTask")) {
            // Undoes the page++ from loadMore so the next pull-up asks for the same page again.
            page = oldPage;
            toastShow("网络异常,加载更多失败");
        } else if (taskname.equals("refreshTask")) {
            page = oldPage;
            toastShow("网络异常，刷新列表失败");
        } else if (taskname.equals("releaseTask"))
            toastShow("网络异常，发布失败");
        else if (taskname.equals("forbidTask"))
            toastShow("网络异常，禁止失败");
        else if (taskname.equals("deleteTask"))
            toastShow("网络异常，删除失败");
        else if (taskname.equals("replyTask"))
            toastShow("网络异常，回复失败");
    }


    @Override
    public void finish() {
        // Opens BossBoxActivity before closing, so leaving this screen always lands there with the
        // given transition.
        startActivity(new Intent(ManageBoxActivity.this, BossBoxActivity.class));
        overridePendingTransition(R.anim.activity_open_enter,R.anim.activity_open_exit);
        super.finish();
    }

    @Override
    protected PullToRefreshFunction.PullToRefreshInfo getPullToRefreshInfo() {
        PullToRefreshFunction.PullToRefreshInfo pullToRefreshInfo = new PullToRefreshFunction.PullToRefreshInfo();
        // The activity's simple class name serves as the preference name for this list's refresh
        // time.
        pullToRefreshInfo.timePrefName = TAG;
        pullToRefreshInfo.refresh_lv = refresh_lv;
        return pullToRefreshInfo;
    }
}
