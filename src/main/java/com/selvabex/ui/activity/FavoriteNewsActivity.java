/*
 * Shows the user's favorite news in a pull-to-refresh scroll view, loading it ten items at a time
 * with the "getfav" request. A favorite is removed in two steps: an "isfav" request returns the
 * favorite id, and then "delfav" deletes it. Every request goes through execute, and onSuccess or
 * onError handles the reply by the task's name. The isRefreshing flag is set before each request
 * and cleared when a reply ends the chain, so that only one list load or delete runs at a time.
 * Tapping an item opens its detail page.
 */
package com.selvabex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Bind;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.roamer.slidelistview.SlideListView;
import com.selvabex.adapter.impl.FavSlideAdapter;
import com.selvabex.app.news.NewsDetailActivity;
import com.selvabex.base.PullToRefreshActivity;
import com.selvabex.base.Variables;
import com.selvabex.beans.Favorite;
import com.selvabex.dialog.LoadingDialog;
import com.selvabex.exafunction.PullToRefreshFunction;
import com.selvabex.json.JsonParser;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.paoxiaobenbu.R;

import java.util.ArrayList;
import java.util.List;

public class FavoriteNewsActivity extends PullToRefreshActivity implements
		View.OnClickListener {

	/**
	 * Shown when a refresh returns no favorites and hidden otherwise; the generated view binder
	 * fills it in.
	 */
	@Bind(R.id.fail_load_bg)
	LinearLayout fail_bg;
	
	private FavSlideAdapter adapter;
	private PullToRefreshScrollView fav_news_scroll;
	private SlideListView slide_lv;

	private List<Favorite> favList = new ArrayList<>();
	/**
	 * Read once when the activity object is constructed, so Variables.user must already be set at
	 * that point.
	 */
	private String session_key = Variables.user.getSession_key();
	/**
	 * Page index of the latest list request; oldPage keeps the page of the last successful list
	 * reply, so page can be rolled back after a network error.
	 */
	private int page = 0;
	private final int size = 10;
	private int oldPage;

	/**
	 * Row chosen for deletion; it is kept across the isfav and delfav round trips so the delete
	 * reply knows which row to drop.
	 */
	private int delPosition;

	private WcfTask refreshTask;
	private WcfTask loadMoreTask;
	private WcfTask deleteTask;
	private WcfTask isFavTask;

	private boolean isRefreshing;
	private static final String TAG = FavoriteNewsActivity.class
			.getSimpleName();

	private LoadingDialog loadingDialog;

	private final String getFav = "getfav";
	private final String delFav = "delfav";
	private final String isFav = "isfav";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_favorite_news);
		initViews();
		initWcf();
	}

	@Override
	protected void onResume() {
		super.onResume();
		setRefreshing();
	}

	// 进入该页面时，自动刷新
	private void setRefreshing() {
		// Ending any refresh still showing lets setRefreshing start a new one, which calls
		// onPullDownToRefresh and so refresh().
		fav_news_scroll.onRefreshComplete();
		fav_news_scroll.setRefreshing();
	}

	private void initWcf() {
		// The parameters are fixed now with page 0, so this single task is reused for every
		// pull-down refresh; loadMore builds a new task for each page.
		Object[] params = { session_key, page, size };
		refreshTask = new ParamsTask(params, getFav, "refreshTask");
	}

	private void initViews() {
		fav_news_scroll = (PullToRefreshScrollView) findViewById(R.id.fav_news_scroll);
		slide_lv = (SlideListView) findViewById(R.id.slide_lv);
		adapter = new FavSlideAdapter(this, favList);
		slide_lv.setAdapter(adapter);
		setTextViewText(R.id.head_title, "我的收藏");
		setOnClickListener(this, new int[] { R.id.left_rela });
		adapter.setOnAdapterListenner(onAdapterListenner);
		fav_news_scroll.setOnRefreshListener(onRefreshListener);
		slide_lv.setOnItemClickListener(onItemClickListener);
		loadingDialog = new LoadingDialog(this);
	}

	private FavSlideAdapter.OnAdapterListenner onAdapterListenner = new FavSlideAdapter.OnAdapterListenner() {

		@Override
		public void onAdapterClick(View view, int pos,
				List<Favorite> favoriteList) {
			// Clicks that come while a list load or another delete is running are ignored.
			if (!isRefreshing) {
				delPosition = pos;
				isRefreshing = true;
				// The news id goes to the isfav request first, because its reply carries the
				// favorite id that delete() needs.
				Object[] params = { session_key,
						favList.get(pos).getNewsId() };
				isFavTask = new ParamsTask(params, isFav, "isFavTask");
				execute(isFavTask);
			}
		}
	};

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			Bundle bundle = new Bundle();
			bundle.putString("newsId", favList.get(position).getNewsId());
			bundle.putString("newsUrl", favList.get(position).getUrl());
			Intent intent = new Intent(FavoriteNewsActivity.this,
					NewsDetailActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	};

	private PullToRefreshBase.OnRefreshListener2<ScrollView> onRefreshListener = new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<ScrollView> refreshView) {
			if (!isRefreshing)
				refresh();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
			if (!isRefreshing)
				loadMore();
		}
	};

	private void refresh() {
		// Resets paging so the next loadMore asks for page 1.
		page = 0;
		isRefreshing = true;
		execute(refreshTask);
	}

	// 加载更多
	private void loadMore() {
		isRefreshing = true;
		// page moves forward before the reply comes; if page 1 loaded last and loading page 2
		// fails, onError sets page back to 1.
		page ++;
		Object[] params_more = { session_key, page, size };
		loadMoreTask = new ParamsTask(params_more, getFav, "loadMoreTask");
		execute(loadMoreTask);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_rela:
			finish();
			break;
		default:
			break;
		}
	}

	private void delete(String favId) {
		Object[] params = { session_key, favId };
		deleteTask = new ParamsTask(params, delFav, "deleteTask", loadingDialog);
		execute(deleteTask);
	}

	@Override
	public boolean onSuccess(String result, WcfTask wcfTask) {
		Log.e(TAG, result);
		String taskName = wcfTask.getName();
		// List replies: refreshTask and loadMoreTask both carry the page at params[1] and are
		// parsed the same way.
		if (!taskName.equals("deleteTask") && !taskName.equals("isFavTask")) {
			oldPage = (Integer) wcfTask.getParams()[1];
			List<Favorite> temp = JsonParser.getFavoriteList(result);
			PullToRefreshBase.Mode currentMode;
			// A page shorter than size means nothing follows it: 7 items leave only pull-down
			// enabled, while a full 10 keeps pull-up on for the next page.
			if (temp.size() < size) {
				currentMode = PullToRefreshBase.Mode.PULL_FROM_START;
				if (taskName.equals("loadMoreTask"))
					toastShow("没有更多了");
			} else
				currentMode = PullToRefreshBase.Mode.BOTH;
			fav_news_scroll.setMode(currentMode);
			if (taskName.equals("refreshTask")) {
				// A refresh replaces the list object, so the current favList is handed to
				// notifyDataSetChanged at the end.
				favList = temp;
				if(favList.size() == 0)
					fail_bg.setVisibility(View.VISIBLE);
				else
					fail_bg.setVisibility(View.GONE);
				updateRefreshTime();
			} else if (taskName.equals("loadMoreTask"))
				favList.addAll(temp);
		} else if (taskName.equals("deleteTask")) {
			if (JsonParser.isSuccess(result)) {
				toastShow("删除成功");
				// delPosition is the row recorded when the delete was clicked.
				favList.remove(delPosition);
			} else
				toastShow("删除失败");
		} else if (taskName.equals("isFavTask")) {
			if (JsonParser.isSuccess(result)) {
				String id = JsonParser.getFavId(result);
				// The chain goes on into the delete request, so isRefreshing stays set until
				// deleteTask replies.
				delete(id);
			} else {
				toastShow("删除失败");
				isRefreshing = false;
			}
			// Returning here skips the shared ending below, which belongs to the last step of the
			// chain.
			return false;
		}
		// Shared ending for list and delete replies: free the busy flag, stop the spinner and
		// redraw with the current list.
		isRefreshing = false;
		fav_news_scroll.onRefreshComplete();
		adapter.notifyDataSetChanged(favList);
		return false;
	}

	@Override
	public void onError(WcfTask wcfTask) {
		String name = wcfTask.getName();
		if (name.equals("refreshTask")) {
			// Rolling page back makes the next load repeat the failed page; an isFavTask failure
			// gets no toast and only frees the flag below.
			page = oldPage;
			toastShow("网络异常,刷新失败");
		} else if (name.equals("loadMoreTask")) {
			page = oldPage;
			toastShow("网络异常,加载失败");
		} else if (name.equals("deleteTask"))
			toastShow("网络异常,删除失败");
		isRefreshing = false;
		fav_news_scroll.onRefreshComplete();
	}

	@Override
	protected PullToRefreshFunction.PullToRefreshInfo getPullToRefreshInfo() {
		PullToRefreshFunction.PullToRefreshInfo info = new PullToRefreshFunction.PullToRefreshInfo();
		info.timePrefName = TAG;
		info.refresh_lv = fav_news_scroll;
		return info;
	}
}
