/*
 * Lists the news of one column with pull-to-refresh and load-more, and lets an admin publish,
 * forbid or delete items. Intent extras give the column's title, id and type; the type is read
 * again through getData whenever a request is built, and only "class" and "school" lead to a list
 * request. reset clears the list and prepares refreshTask for page 0, refresh runs it, and
 * loadMore builds a new task for the next page. Every reply lands in onSuccess or onError, which
 * pick the case by task name. The isRefreshing flag guards refresh and loadMore, and a successful
 * status change or delete reloads the first page.
 */
package com.selvabex.app.news;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;

import com.selvabex.app.WebActivity;
import com.selvabex.base.Variables;
import com.selvabex.base.WcfActivity;
import com.selvabex.base.adapter.AbstractAdapter;
import com.selvabex.beans.AdminNews;
import com.selvabex.dialog.DialogTools;
import com.selvabex.jpush.Logger;
import com.selvabex.json.JsonParser;
import com.selvabex.net.loading.interf.Dialog;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.paoxiaobenbu.R;
import com.selvabex.xlist.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

public class AdminNewsActivity extends WcfActivity {
    @Bind(R.id.refresh_lv)
    XListView refresh_lv;

    private Dialog dialog;
    /**
     * size is rows per request. page is the page index sent to the server: 0 for the
     * first page, plus one per load-more.
     */
    private final int size = 10;
    private int page = 0;
    private boolean isRefreshing;
    private final String search = "";
    private final String schoolMethod = "getAdmNews";
    private final String classMethod = "getclassNews";
    private final String manageMethod = "installNewsStatu";
    /**
     * Read once when the activity object is created, so Variables.user must already be set by
     * then.
     */
    private String session_key = Variables.user.getSession_key();
    private static final String SCHOOL = "school";
    private static final String CLASS = "class";
    /**
     * Replies are told apart by task name, not by these fields; both load-more fields use the name
     * loadMoreTask.
     */
    private WcfTask refreshTask, loadMoreTaskschool, loadMoreTaskclass, releaseTask, forbidTask, deleteTask;
    private AdminNewListAdapter adapter;
    private List<AdminNews> adminNewsList = new ArrayList<>();
    private Object[] params, paramsc;
    private String type = "", no = "", title = "";
    private int curPosition;
    private AbstractAdapter.DataViewHolder holderTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_admin_news);

        getData();
        initSQToolbar(savedInstanceState);
    }

    /**
     * Fills the title and no fields from the extras and returns the type. The local type hides the
     * field of the same name, so that field stays empty and callers use the return value instead.
     * Missing extras leave the defaults, and an absent type returns an empty string, which matches
     * neither column type.
     */
    private String getData() {
        Bundle b = getIntent().getExtras();
        String type = "";
        if (b != null) {
            if (b.containsKey("title")) {
                title = b.getString("title");
            }
            if (b.containsKey("id")) {
                no = b.getString("id");
            }
            if (b.containsKey("type")) {
                type = b.getString("type");
            }
        }
        return type;
    }

    private void initSQToolbar(Bundle savedInstanceState) {
        toolbar.setTitle(TextUtils.isEmpty(title) ? "" : title);
        adapter = new AdminNewListAdapter(mActivity);
        refresh_lv.setAdapter(adapter);
        refresh_lv.setPullLoadEnable(true);
        refresh_lv.setPullRefreshEnable(true);
        refresh_lv.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // While a list request runs, the pull leaves the list and its paging as they are.
                if (!isRefreshing) {
                    reset();
                }
                refresh();
            }

            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        refresh_lv.setAdapter(adapter);

        // Positions from the adapter index adminNewsList directly. Status "0" sends "1" as
        // releaseTask, and any other status sends "0" as forbidTask, so each tap asks the server
        // for the opposite state.
        adapter.setViewonClick(new AdminNewListAdapter.NewsAdapteronClick() {
            @Override
            public void toggleStatus(int position) {
                Logger.e("zxx", "----:" + position);
                AdminNews adminNews = adminNewsList.get(position);
                if (adminNews.getStatus().equals("0")) {
                    Object[] os = new Object[]{session_key, adminNews.getId(), "1"};
                    releaseTask = new ParamsTask(os, manageMethod, "releaseTask", dialog);
                    Logger.e("zxxMethod", releaseTask.toString());
                    execute(releaseTask);
                } else {
                    Object[] os = new Object[]{session_key, adminNews.getId(), "0"};
                    forbidTask = new ParamsTask(os, manageMethod, "forbidTask", dialog);
                    execute(forbidTask);
                }


            }
        });

        adapter.setNewsAdapterDeleteonClick(new AdminNewListAdapter.NewsAdapterDeleteonClick() {
            @Override
            public void delete(int position) {
                Logger.e("zxx", "----:" + position);
                deleteNews(position);

            }
        });
        refresh_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions from the list view run one ahead of the data list, so the row at
                // position 1 opens item 0. The item's url and title are passed on to WebActivity.
                AdminNews adminNews = adminNewsList.get(position - 1);
                Intent intent = new Intent(mActivity, WebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("uri_tag", adminNews.getUrl());
                bundle.putString("title_tag", adminNews.getTitle());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // reset must come first, because refresh runs the refreshTask that reset builds.
        reset();
        autoRefresh();
        refresh();

    }

    private void refresh() {
        Logger.e("zxz", "addDAta");
        // A second call while a request runs only closes the pull indicator, so no duplicate
        // request starts.
        if (isRefreshing) {
            refresh_lv.stopRefresh();
            return;
        }

        // refreshTask was built with page 0 in its parameters, so setting page here only keeps the
        // counter in step; the next load-more asks for page 1.
        page = 0;
        isRefreshing = true;
        execute(refreshTask);
    }

    private void loadMore() {
        if (isRefreshing) {
            refresh_lv.stopLoadMore();
            return;
        }
        // page moves before the request, so the first load-more after a refresh asks for page 1;
        // onError moves it back if the request fails.
        page++;
        isRefreshing = true;
        if (getData().equals(CLASS)) {
            // Class requests send the id as the first page does, so every page comes from the
            // same column.
            Object[] os = new Object[]{session_key, no, page, size, search};
            loadMoreTaskclass = new ParamsTask(os, classMethod, "loadMoreTask");
            Logger.e("zxxMethod", loadMoreTaskclass.toString());
            execute(loadMoreTaskclass);
        } else if (getData().equals(SCHOOL)) {
            Object[] os = new Object[]{session_key, no, page, size, search};
            loadMoreTaskschool = new ParamsTask(os, schoolMethod, "loadMoreTask");
            Logger.e("zxxMethod", loadMoreTaskschool.toString());
            execute(loadMoreTaskschool);
        }

    }

    private void reset() {
        isRefreshing = false;
        page = 0;
        adminNewsList = new ArrayList<AdminNews>();
        // The rows shown follow the cleared list, so a row's buttons never look past its end.
        adapter.setAdminNewsList(adminNewsList);
        Logger.e("zxx", "类型:" + getData());

        // The parameter arrays are filled with page 0 and kept in refreshTask, so every refresh
        // asks for the first page. For any other type, refreshTask keeps its earlier value.
        if (getData().equals(CLASS)) {
            Logger.e("zxx", "初始化类型:" + getData());
            paramsc = new Object[]{session_key, no, page, size, search};
            refreshTask = new ParamsTask(paramsc, classMethod, "refreshTask");
        } else if (getData().equals(SCHOOL)) {
            Logger.e("zxx", "初始化类型:" + getData());
            params = new Object[]{session_key, no, page, size, search};
            refreshTask = new ParamsTask(params, schoolMethod, "refreshTask");
        }
    }

    @Override
    public boolean onSuccess(String result, WcfTask task) {
        // Cleared for every task, including status and delete replies, so the refresh calls below
        // may start a new list request.
        isRefreshing = false;
        String method = task.getName();
        if (method.equals("loadMoreTask") || method.equals("refreshTask")) {
            List<AdminNews> list = JsonParser.getAdminNewsList(result);
            if (method.equals("refreshTask")) {
                // A refresh reply replaces the list, so rows from earlier pages are dropped.
                adminNewsList = list;
                if (adminNewsList.size() == 0) {
                    toastShow("此栏目暂无新闻");
                }
            } else if (method.equals("loadMoreTask")) {
                adminNewsList.addAll(list);
                // A page shorter than size means the server has no more rows; with size 10, a
                // reply of 7 rows shows the all-loaded toast.
                if (list.size() < size) {
                    toastShow("全部新闻加载完成");
                }
            }
        } else if (method.equals("releaseTask")) {
            // The reply is compared with the exact text true. On success, the first page is
            // fetched again so the row shows its new status.
            if (result.equals("true")) {
                refresh();
            } else {
                toastShow("发布新闻失败");

            }
        } else if (method.equals("forbidTask")) {
            if (result.equals("true")) {
                refresh();
            } else {
                toastShow("禁止新闻失败");
            }

        } else if (method.equals("deleteTask")) {
            if (result.equals("true")) {
                refresh();
            } else {
                toastShow("删除新闻失败");
            }
        }

        // Runs for every reply, so the adapter is handed the current list even after a status
        // change. The reload started above answers later and redraws again.
        refresh_lv.stopLoadMore();
        refresh_lv.stopRefresh();
        adapter.setAdminNewsList(adminNewsList);

        return false;
    }

    @Override
    public void onError(WcfTask task) {
        isRefreshing = false;
        refresh_lv.stopLoadMore();
        refresh_lv.stopRefresh();
        toastShow("网络原因,获取新闻列表失败");
        // Only a failed load-more rolls back page: if page 2 fails, page returns to 1 and the next
        // load-more asks for page 2 again.
        if (task.getName().equals("loadMoreTask")) {
            --page;
        }
    }

    /**
     * Builds deleteTask with code "2" first and only then asks for confirmation, so the ok
     * listener runs whichever deleteTask was built last.
     */
    public void deleteNews(int position) {
        AdminNews adminNews = adminNewsList.get(position);
        Object[] os = new Object[]{session_key, adminNews.getId(), "2"};
        deleteTask = new ParamsTask(os, manageMethod, "deleteTask", dialog);
        DialogTools.getInstance().showDialog(mActivity, "", "你确定要删除这条新闻？", false, ok);
    }

    private DialogInterface.OnClickListener ok = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog,
                            int which) {
            dialog.dismiss();
            execute(deleteTask);

        }

    };

    private void autoRefresh() {

    }

}
