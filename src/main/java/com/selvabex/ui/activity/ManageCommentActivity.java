/*
 * Shows a paged, pull-to-refresh list of comments, either the user's own or all comments for admin
 * moderation, chosen by the "isMy" intent extra. Pull-down calls refresh and pull-up calls
 * loadMore, and each builds a named ParamsTask for execute. onSuccess and onError then route on
 * the task name to update commentList, the page counters and the list mode. In admin mode, row
 * buttons send status tasks through the adapter listener: release, forbid, delete or preview. A
 * single isRefreshing flag lets only one task run at a time, so curPosition and the page counters
 * are not overwritten mid-request.
 */
package com.selvabex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selvabex.adapter.impl.ManageCommentAdapter;
import com.selvabex.animation.ViewExpandAnimation;
import com.selvabex.app.WebActivity;
import com.selvabex.app.news.NewsDetailActivity;
import com.selvabex.base.PullToRefreshActivity;
import com.selvabex.base.Variables;
import com.selvabex.base.adapter.AbstractAdapter;
import com.selvabex.beans.Comment;
import com.selvabex.exafunction.PullToRefreshFunction;
import com.selvabex.jpush.Logger;
import com.selvabex.json.JsonParser;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.paoxiaobenbu.R;

import java.util.ArrayList;
import java.util.List;

public class ManageCommentActivity extends PullToRefreshActivity implements
		View.OnClickListener {

	/**
	 * Also used as timePrefName in getPullToRefreshInfo.
	 */
	private static final String TAG = "ManageCommentActivity";

	private PullToRefreshListView refresh_lv;
	private TextView headTitle;

	@Bind(R.id.fail_load_bg)
	LinearLayout fail_bg;

	/**
	 * The adapter gets this list at construction, but a refresh replaces the reference, so
	 * onSuccess passes the current list back through notifyDataSetChanged.
	 */
	private List<Comment> commentList = new ArrayList<Comment>();

	private ManageCommentAdapter adapter;

	/**
	 * Busy flag shared by list loads and comment actions; it is set before each execute and
	 * cleared in both onSuccess and onError.
	 */
	private boolean isRefreshing;
	private String session_key = Variables.user.getSession_key();

	/**
	 * page is the zero-based page index sent to the server, and size is the number of
	 * rows per page.
	 */
	private int page = 0;
	private int size = 10;
	/**
	 * The page index of the last successful list load. onError rolls page back to it.
	 */
	private int oldPage;

	private WcfTask refreshTask, loadMoreTask, releaseTask, forbidTask,
			deleteTask;
	/**
	 * Server method names; all three status actions share statusMethod and differ only in the
	 * status argument.
	 */
	private final String myCommentMethod = "getMyComment";
	private final String adminCommentMethod = "getAdmComment";
	private final String statusMethod = "installCommentStatus";

	/**
	 * True shows the user's own comments, where a tap opens the news detail; false shows the admin
	 * view, where a tap expands the row's action menu.
	 */
	private boolean myIsSelected = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manage_comment);
		initData();
		initViews();
		initListView();
		initWcf();
	}

	private void initData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.containsKey("isMy")) {
			myIsSelected = bundle.getBoolean("isMy");
		}
	}

	private void initWcf() {
		reset();
		autoRefreshing();
	}

	private void autoRefreshing() {
		// Puts the list into its refreshing state; this is how the first page is requested, since
		// refresh runs only from the pull-down listener.
		refresh_lv.onRefreshComplete();
		refresh_lv.setRefreshing();
	}

	private void initViews() {
		headTitle = (TextView) findViewById(R.id.head_title);
		headTitle.setVisibility(View.VISIBLE);
		if (myIsSelected) {
			headTitle.setText("我的评论");
		} else {
			headTitle.setText("管理评论");
		}
		setOnClickListener(this, new int[] { R.id.left_rela });
	}

	private void initListView() {
		refresh_lv = (PullToRefreshListView) findViewById(R.id.refresh_lv);
		refresh_lv.setOnRefreshListener(onRefreshListener);
		adapter = new ManageCommentAdapter(this, commentList);
		adapter.setOnAdapterListenner(onAdapterListenner);
		refresh_lv.setAdapter(adapter);
		refresh_lv.setOnItemClickListener(onItemClickListener);
	}

	private void reset() {
		isRefreshing = false;
		page = 0;
		// Built once with page 0; refresh reuses this task, so every pull-down requests the first
		// page, for example {session_key, 0, 10}.
		refresh_lv.getRefreshableView().setSelection(0);
		Object[] param = new Object[] { session_key, page, size };
		if (myIsSelected) {
			refreshTask = new ParamsTask(param, myCommentMethod, "refreshTask");
		} else {
			refreshTask = new ParamsTask(param, adminCommentMethod, "refreshTask");
		}
		adapter.setMyIsSelected(myIsSelected);
	}

	private void refresh() {
		// A pull while another task runs only ends the spinner; no second request is sent.
		if (isRefreshing) {
			refresh_lv.onRefreshComplete();
			return;
		}
		page = 0;
		isRefreshing = true;
		execute(refreshTask);
	}

	private void loadMore() {
		if (isRefreshing) {
			refresh_lv.onRefreshComplete();
			return;
		}
		isRefreshing = true;
		// The index advances before the request, so pulling up once after a refresh asks for page
		// 1 with params {session_key, 1, 10}.
		page++;
		Object[] param = new Object[] { session_key, page, size };
		if (myIsSelected) {
			loadMoreTask = new ParamsTask(param, myCommentMethod, "loadMoreTask");
		} else {
			loadMoreTask = new ParamsTask(param, adminCommentMethod, "loadMoreTask");
		}
		execute(loadMoreTask);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_rela:
			finish();
			break;
		}
	}

	/**
	 * Holder of the row whose menu was expanded last, so the next tap can collapse it first.
	 */
	private AbstractAdapter.DataViewHolder holderTag;
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
			if (!myIsSelected) {
				// Subtracts one so that list position 1 maps to commentList index 0; position 0 is
				// not a data row.
				adapter.setPosition(position - 1);
				if (holderTag != null) {
					LinearLayout curBottom;
					curBottom = holderTag.getView(LinearLayout.class, R.id.pull_menu_lila);
					if (curBottom != null && curBottom.getVisibility() != View.GONE) {
						// collapse the previously opened pull menu
						curBottom.startAnimation(new ViewExpandAnimation(
								curBottom));
					}
				}
				holderTag = (AbstractAdapter.DataViewHolder) view.getTag();
				LinearLayout clickBottom = holderTag.getView(LinearLayout.class,
						R.id.pull_menu_lila);
				// ViewExpandAnimation is applied to the clicked row's menu whether or not it is
				// open, so the same call both expands and collapses it.
				clickBottom.startAnimation(new ViewExpandAnimation(clickBottom));
			} else {
				Comment comment = commentList.get(position - 1);
				Intent intent = new Intent(ManageCommentActivity.this,
						NewsDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("newsUrl", comment.getUrl());
				bundle.putString("newsId", comment.getNewsId());
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}

	};

	@Override
	public boolean onSuccess(String result, WcfTask wcfTask) {
		Logger.e(result);
		String taskName = wcfTask.getName();
		Object[] param = wcfTask.getParams();
		if (taskName.equals("refreshTask")) {
			// param[1] is the page the task requested, which for refreshTask is always 0.
			oldPage = (Integer) param[1];
			List<Comment> list = JsonParser.getCommentList(result);
			commentList = list;
			// A full page of 10 rows keeps pull-up on; a page of 7 shows that nothing more exists,
			// so only pull-down stays.
			if (list.size() < size) {
				refresh_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			} else {
				refresh_lv.setMode(PullToRefreshBase.Mode.BOTH);
			}
			if (list.size() == 0) {
				fail_bg.setVisibility(View.VISIBLE);
			} else {
				fail_bg.setVisibility(View.GONE);
			}
			updateRefreshTime();
		} else if (taskName.equals("loadMoreTask")) {
			oldPage = (Integer) param[1];
			List<Comment> list = JsonParser.getCommentList(result);
			commentList.addAll(list);
			if (list.size() < size) {
				// A short page is the last one, so pull-up is turned off until the next refresh;
				// asking for that page again would append its rows twice.
				page--;
				refresh_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				toastShow("没有更多了");
			} else {
				refresh_lv.setMode(PullToRefreshBase.Mode.BOTH);
			}
		} else if (taskName.equals("releaseTask")) {
			if (result.equals("true")) {
				// The local status is changed only after the server returns "true": "1" marks a
				// released comment and "0" a forbidden one.
				commentList.get(curPosition).setStatus("1");
			}else{
				toastShow("发布评论失败");
			}
		} else if (taskName.equals("forbidTask")) {
			if (result.equals("true")) {
				commentList.get(curPosition).setStatus("0");
			}else{
				toastShow("禁止评论失败");
			}
		} else if (taskName.equals("deleteTask")) {
			if (result.equals("true")) {
				commentList.remove(curPosition);
				// Clears the adapter's selected row, since the index no longer points at the same
				// comment after the removal.
				adapter.setPosition(-1);
			}else{
				toastShow("删除评论失败");
			}
		}
		// Every branch ends here, so the spinner stops and the busy flag clears even for task
		// names that match no branch.
		refresh_lv.onRefreshComplete();
		isRefreshing = false;
		adapter.notifyDataSetChanged(commentList);
		return false;
	}

	@Override
	public void onError(WcfTask wcfTask) {
		String taskName = wcfTask.getName();
		if (taskName.equals("loadMoreTask")) {
			// Restores the index of the last successful load. For example, if page 2 fails after
			// page 1 succeeded, page goes back to 1.
			page = oldPage;
			toastShow("网络 异常，加载评论列表失败");
		} else if (taskName.equals("refreshTask")) {
			// A refresh always asks for page 0, so this puts back whatever page the list had
			// loaded before.
			page = oldPage;
			toastShow("网络 异常，加载评论列表失败");
		} else if (taskName.equals("releaseTask")) {
			toastShow("网络 异常，发布评论失败");
		} else if (taskName.equals("forbidTask")) {
			toastShow("网络 异常，禁止评论失败");
		} else if (taskName.equals("deleteTask")) {
			toastShow("网络 异常，删除评论失败");
		}
		refresh_lv.onRefreshComplete();
		isRefreshing = false;
	}

	private AbstractAdapter.OnAdapterListenner<Comment> onAdapterListenner = new AbstractAdapter.OnAdapterListenner<Comment>() {

		@Override
		public void onAdapterClick(View view, int position,
								   List<Comment> list, AbstractAdapter<Comment> adapter, AbstractAdapter.DataViewHolder holder) {
			// position here is the adapter's own index into list, with no header offset.
			Comment curComment = list.get(position);
			switch (view.getId()) {
			case R.id.delete_tv:
				if (isRefreshing) {
					return;
				}
				curPosition = position;
				isRefreshing = true;
				Object[] deleteParams = new Object[] { session_key,
						curComment.getId(), "2" };
				deleteTask = new ParamsTask(deleteParams, statusMethod, "deleteTask");
				execute(deleteTask);
				break;
			case R.id.release_tv:
				if (isRefreshing) {
					return;
				}
				curPosition = position;
				isRefreshing = true;
				// Toggles the status: a comment at "0" is sent "1" (release), and any other status
				// is sent "0" (forbid).
				if (curComment.getStatus().equals("0")) {
					Object[] statusParams = new Object[] { session_key,
							curComment.getId(), "1" };
					releaseTask = new ParamsTask(statusParams, statusMethod, "releaseTask");
					execute(releaseTask);
				} else {
					Object[] statusParams = new Object[] { session_key,
							curComment.getId(), "0" };
					forbidTask = new ParamsTask(statusParams, statusMethod, "forbidTask");
					execute(forbidTask);
				}

				break;
			case R.id.preview_tv:
				// Preview sends no request and does not touch the busy flag.
				Intent intent = new Intent(mActivity, WebActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("uri_tag", curComment.getUrl());
				bundle.putString("title_tag", curComment.getTitle());
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			}
		}
	};

	/**
	 * commentList index of the row whose action is pending; onSuccess reads it when the status or
	 * delete result arrives.
	 */
	private int curPosition;

	private PullToRefreshBase.OnRefreshListener2<ListView> onRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			if (!isRefreshing) {
				refresh();
			}
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			if (!isRefreshing) {
				loadMore();
			}
		}

	};

	@Override
	protected PullToRefreshFunction.PullToRefreshInfo getPullToRefreshInfo() {
		// Gives the base class the list view and a name for its stored refresh time, which
		// updateRefreshTime uses after each successful refresh.
		PullToRefreshFunction.PullToRefreshInfo info = new PullToRefreshFunction.PullToRefreshInfo();
		info.timePrefName = TAG;
		info.refresh_lv = refresh_lv;
		return info;
	}

}
