/*
 * onCreateView reads the column id, wires the adapter and the pull listeners, and calls
 * outSideRefresh, which sets the pull view refreshing so that its refresh listener starts
 * refresh(). Both requests go through WcfFunction under a task name, "refreshTask" or
 * "loadMoreTask", and onSuccess and onError branch on that name. The fields page and isRefreshing
 * are shared by the senders and the callbacks: isRefreshing keeps a second request from starting
 * while one is out. newsList is replaced on refresh and extended on load more, and each change is
 * handed to the adapter.
 */
package com.selvabex.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selvabex.adapter.impl.NewsListAdapter;
import com.selvabex.app.news.NewsDetailActivity;
import com.selvabex.beans.SchoolNews;
import com.selvabex.exafunction.WcfFunction;
import com.selvabex.json.JsonParser;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.net.manager.WcfManager;
import com.selvabex.paoxiaobenbu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One news column (a page of NewsPagerAdapter): getnewslist for the column's programa_id, 10 per
 * page, pull down to refresh and pull up for more. A row opens NewsDetailActivity.
 */
public class NewsListFragment extends Fragment implements WcfManager.OnWcfTaskListener {
    private static final String TAG = NewsListFragment.class.getSimpleName();
    /**
     * Arguments key for the column id: newInstance writes it and onCreateView reads it.
     */
    private static final String PROGRAMA_ID = "programa_id";

    private PullToRefreshListView refresh_lv;
    private NewsListAdapter adapter;
    /**
     * Refresh replaces this reference and load more appends to it, so the adapter is handed the
     * current list through notifyDataSetChanged(newsList) after each change.
     */
    private List<SchoolNews> newsList = new ArrayList<>();
    private WcfFunction wcfFunction;
    private String programa_id;
    /**
     * Zero-based page of the last request; loadMore advances it and onError rolls it back.
     */
    private int page = 0;
    private final int size = 10;
    private final String search = "";
    private final String getnewslist = "getnewslist";
    /**
     * Set when a request is sent and cleared in onSuccess or onError; both pull handlers and
     * outSideRefresh do nothing while it is set.
     */
    private boolean isRefreshing;

    public static NewsListFragment newInstance(String programa_id) {
        NewsListFragment fragment = new NewsListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PROGRAMA_ID, programa_id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment must come from newInstance; without arguments getArguments() returns null
        // and this line throws.
        programa_id = getArguments().getString(PROGRAMA_ID);
        View view = inflater.inflate(R.layout.news_fragment_list, container, false);
        wcfFunction = new WcfFunction(this);
        refresh_lv = (PullToRefreshListView) view.findViewById(R.id.refresh_lv);
        adapter = new NewsListAdapter(getActivity(), newsList);
        refresh_lv.setAdapter(adapter);
        refresh_lv.setOnRefreshListener(onRefreshListener);
        refresh_lv.setOnItemClickListener(onItemClickListener);
        // The first load starts here because refresh_lv now exists.
        outSideRefresh();
        return view;
    }

    /**
     * Reloads the first page, as the hosting screen asks when this column is selected. Before the
     * view exists there is nothing to do: onCreateView loads the column itself.
     */
    public void outSideRefresh() {
        if (refresh_lv != null && !isRefreshing) {
            refresh_lv.setRefreshing();
        }
    }

    private void refresh() {
        isRefreshing = true;
        // Page 0 is the first page, so the next pull-up asks for page 1.
        page = 0;
        // Parameter order sent to getnewslist: column id, page, page size, then the search text,
        // which is always empty here.
        Object[] params = {programa_id, page, size, search};
        wcfFunction.execute(new ParamsTask(params, getnewslist, "refreshTask"));
    }

    private void loadMore() {
        isRefreshing = true;
        page++;
        Object[] params = {programa_id, page, size, search};
        wcfFunction.execute(new ParamsTask(params, getnewslist, "loadMoreTask"));
    }

    @Override
    public boolean onSuccess(String result, WcfTask task) {
        Log.e(TAG, result);
        isRefreshing = false;
        // The header is closed before parsing, so the spinner stops whatever the response holds.
        refresh_lv.onRefreshComplete();
        List<SchoolNews> list = JsonParser.getSchoolNewsList(result);
        // A page shorter than size is the last one, so pull-up stays off until the next refresh.
        if (list.size() < size) {
            refresh_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            // A full page of 10 rows leaves pull-up on; for example, 7 rows switch it off.
            refresh_lv.setMode(PullToRefreshBase.Mode.BOTH);
        }
        if (task.getName().equals("refreshTask")) {
            // A refresh drops the previous rows entirely, including every page loaded before it.
            newsList = list;
        } else {
            newsList.addAll(list);
            if (list.size() < size) {
                // Only a short load-more page shows this message; a short refresh page just
                // switches pull-up off without a message.
                toast("没有更多了");
            }
        }
        adapter.notifyDataSetChanged(newsList);
        return false;
    }

    @Override
    public void onError(WcfTask task) {
        isRefreshing = false;
        refresh_lv.onRefreshComplete();
        // Only a load-more failure undoes the page step: after page 0, a failed pull-up asks page
        // 1, falls back to 0, and the next pull-up asks page 1 again. A failed refresh keeps the
        // old rows.
        if (task.getName().equals("loadMoreTask")) {
            page--;
        }
        toast("网络异常,加载新闻失败");
    }

    private void toast(String text) {
        // getActivity() is null once the fragment is detached, so a late response skips the toast
        // instead of failing.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
        }
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The pull header takes row 0.
            SchoolNews schoolNews = newsList.get(position - 1);
            Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
            Bundle bundle = new Bundle();
            // The detail screen receives the news id and the detailed-info field under the extras
            // keys "newsId" and "newsUrl".
            bundle.putString("newsId", schoolNews.getNews_id());
            bundle.putString("newsUrl", schoolNews.getNews_info_detailed());
            intent.putExtras(bundle);
            startActivity(intent);
        }
    };

    private PullToRefreshBase.OnRefreshListener2<ListView> onRefreshListener =
            new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // A pull that arrives while a request is out only closes nothing and sends nothing;
            // the running request's callback ends the header.
            if (!isRefreshing)
                refresh();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            if (!isRefreshing)
                loadMore();
        }
    };
}
