/*
 * Shows a paged homework list in a pull-to-refresh list view and lets non-student users open a
 * bottom dialog to preview or delete an item. Pull-down calls refresh, which requests page 0 and
 * replaces homeworkList. Pull-up calls loadMore, which requests the next page and appends to the
 * list. Delete removes one entry once the server replies. Each of the three sends a ParamsTask
 * named REFRESH, LOADMORE or DELETE through execute, and onSuccess and onError branch on that
 * name. One isRefreshing flag lets only one of these requests run at a time, and page, oldPage and
 * curPosition carry state from a request to its reply.
 */
package com.selvabex.app.work;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selvabex.base.DotCountActivity;
import com.selvabex.base.Variables;
import com.selvabex.beans.HomeWork;
import com.selvabex.dialog.AbstractDialog;
import com.selvabex.dialog.LoadingDialog;
import com.selvabex.dialog.MyDialog;
import com.selvabex.exafunction.FunctionProx;
import com.selvabex.exafunction.PullToRefreshFunction;
import com.selvabex.greendao.User;
import com.selvabex.json.JsonParser;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.paoxiaobenbu.R;

import java.util.ArrayList;
import java.util.List;

public class HomeworkShowActivity extends DotCountActivity implements
		View.OnClickListener {
	private final static String TAG = HomeworkShowActivity.class
			.getSimpleName();
	/**
	 * Server method names: students list with stuList and other users with myList, chosen in
	 * initAll, while delete names the removal call.
	 */
	private final String myList = "homework_my_list";
	private final String stuList = "homework_stu_list";
	private final String delete = "del_homework";

	private LinearLayout change_state_lila;
	private PullToRefreshListView refresh_lv;
	private TextView headTitle, title;
	private FrameLayout rignt_frala;

	private MyDialog manageDialog;
	private PullToRefreshFunction pullToRefreshFunction;
	private HomeworkAdapter adapter;
	private LoadingDialog loadingDialog;

	private User user;
	private String listMethod;
	private List<HomeWork> homeworkList = new ArrayList<>();
	private String session_key = "";
	/**
	 * page is the zero-based page to request, and size is the page length; a reply shorter than
	 * size is treated as the last page.
	 */
	private int page = 0;
	private int size = 10;
	/**
	 * Sent as the second parameter of list requests by non-student users only, and never changed
	 * in this class.
	 */
	private String issh = "";

	/**
	 * Task names that onSuccess and onError use to tell replies apart.
	 */
	private static final String REFRESH = "refreshTask";
	private static final String LOADMORE = "loadMoreTask";
	private static final String DELETE = "deleteTask";

	private ParamsTask refreshTask, loadMoreTask, delTask;

	/**
	 * Set before any request is sent and cleared in onSuccess or onError, so a pull that comes
	 * while a request is running only closes the refresh indicator.
	 */
	private boolean isRefreshing;
	/**
	 * oldPage is the page number of the last successful list reply, and onError resets page to it;
	 * curPosition is the homeworkList index that a pending delete will remove.
	 */
	private int oldPage = page, curPosition;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homework_show);
		initAll();

		// pullToRefreshFunction must already exist from initAddFunction; the list view is handed
		// to it only here, after initViews has looked it up.
		pullToRefreshFunction.getPullToRefreshInfo().refresh_lv = refresh_lv;
	}

	@Override
	protected void initAddFunction(FunctionProx functionProx) {
		super.initAddFunction(functionProx);
		PullToRefreshFunction.PullToRefreshInfo pullToRefreshInfo = new PullToRefreshFunction.PullToRefreshInfo();
		// Using TAG as the preference name keeps this screen's last-refresh time apart from other
		// screens.
		pullToRefreshInfo.timePrefName = TAG;
		pullToRefreshFunction = new PullToRefreshFunction(this, pullToRefreshInfo);
		functionProx.addFunction(pullToRefreshFunction);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Reloads from page 0 every time the screen comes to the front, including right after
		// onCreate.
		autoRefresh();
	}

	private void initAll() {
		user = Variables.user;
		session_key = Variables.user.getSession_key();
		// Students get their own list method and send list requests without issh; the same
		// usertype test is repeated wherever parameters or behaviour differ.
		if (user.getUsertype().equals("stu")) {
			listMethod = stuList;
		} else {
			listMethod = myList;
		}

		initViews();
		initDialog();
	}

	private void initViews() {
		headTitle = (TextView) findViewById(R.id.head_title);
		headTitle.setVisibility(View.VISIBLE);
		headTitle.setText("家庭作业");

		rignt_frala = (FrameLayout) findViewById(R.id.right_rela);
		// Only non-student users see the right header button, which opens AddWordActivity in
		// onClick.
		if (user.getUsertype().equals("stu")) {
			rignt_frala.setVisibility(View.GONE);
		} else {
			this.findViewById(R.id.right_image).setVisibility(View.VISIBLE);
			rignt_frala.setVisibility(View.VISIBLE);
		}

		refresh_lv = (PullToRefreshListView) findViewById(R.id.refresh_lv);
		adapter = new HomeworkAdapter(this, homeworkList);
		refresh_lv.setAdapter(adapter);
		refresh_lv.setOnRefreshListener(onRefreshListener);
		refresh_lv.setOnItemClickListener(onItemClickListener);

		setOnClickListener(this, new int[] { R.id.left_rela, R.id.right_rela });
	}

	private void initDialog() {
		// The first id array lists views of the dialog layout, and the second lists those whose
		// clicks go to onCustomDialogListener.
		manageDialog = new MyDialog(this,
				R.layout.layout_homework_manage_dialog, new int[] {
						android.support.v4.R.id.title, R.id.preview, R.id.change_state,
						R.id.delete, R.id.cancle, R.id.change_state_lila },
				new int[] { R.id.preview, R.id.change_state, R.id.delete,
						R.id.cancle });
		manageDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
		manageDialog.setOnCustomDialogListener(onCustomDialogListener);
		manageDialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				// extraObj is set in onItemClickListener as {list index, HomeWork}; title is found
				// in the listener's init, which must run before the dialog is shown.
				List<Object> objs = ((AbstractDialog) dialog).getExtraObj();
				HomeWork homeWork = (HomeWork) objs.get(1);
				title.setText(homeWork.getClassname() + "\n"
						+ homeWork.getTitle());
			}
		});

		loadingDialog = new LoadingDialog(this);
	}

	private AbstractDialog.OnCustomDialogListener onCustomDialogListener = new AbstractDialog.OnCustomDialogListener() {
		@Override
		public void onClick(View v, AbstractDialog dialog) {
			// Every click ends in dismissing the dialog, including cancel and change_state, which
			// have no case below.
			List<Object> extraObj = dialog.getExtraObj();
			int position = (int) extraObj.get(0);
			HomeWork homeWork = (HomeWork) extraObj.get(1);
			switch (v.getId()) {
			case R.id.preview:
				Intent intent = new Intent(HomeworkShowActivity.this,
						HomeworkDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("homework", homeWork);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			case R.id.delete:
				// The item stays in homeworkList until the server replies; onSuccess then removes
				// it at the index that delete stores.
				delete(homeWork.getId(), position);
				break;
			}

			dialog.dismiss();
		}

		@Override
		public void init(AbstractDialog dialog) {
			change_state_lila = dialog
					.getView(LinearLayout.class, R.id.change_state_lila);
			title = dialog.getView(TextView.class, android.support.v4.R.id.title);

			// The change_state_lila row is hidden each time init runs.
			change_state_lila.setVisibility(View.GONE);
		}
	};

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

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Students open the detail screen directly, and others get the manage dialog. Position
			// is reduced by 1 to map the list view position onto homeworkList, so position 1 reads
			// homeworkList.get(0).
			if (user.getUsertype().equals("stu")) {
				Intent intent = new Intent(HomeworkShowActivity.this,
						HomeworkDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("homework", homeworkList.get(position
						- 1));
				intent.putExtras(bundle);
				startActivity(intent);
			} else {
				manageDialog.setExtraObj(new Object[] { position - 1,
						homeworkList.get(position - 1) });
				manageDialog.showAtBottom();
			}
		}
	};

	private void refresh() {
		if (isRefreshing) {
			refresh_lv.onRefreshComplete();
			return;
		}
		isRefreshing = true;

		// A refresh always starts from page 0; onSuccess reads page back from params index 1 for
		// students or index 2 for others, because issh comes first.
		page = 0;

		Object[] params = null;
		if (user.getUsertype().equals("stu")) {
			params = new Object[] { session_key, page, size };
		} else {
			params = new Object[] { session_key, issh, page, size };
		}

		refreshTask = new ParamsTask(params, listMethod, REFRESH);
		execute(refreshTask);
	}

	private void loadMore() {
		if (isRefreshing) {
			refresh_lv.onRefreshComplete();
			return;
		}
		isRefreshing = true;

		// page moves forward before the reply comes; onError resets it to oldPage, and a short
		// reply steps it back by one.
		page++;

		Object[] params = null;
		if (user.getUsertype().equals("stu")) {
			params = new Object[] { session_key, page, size };
		} else {
			params = new Object[] { session_key, issh, page, size };
		}

		loadMoreTask = new ParamsTask(params, listMethod, LOADMORE);
		execute(loadMoreTask);
	}

	private void delete(String workId, int position) {
		// A delete during a running request is dropped without any message.
		if (isRefreshing) {
			return;
		}
		curPosition = position;
		isRefreshing = true;
		Object[] params = new Object[] { workId };
		// Only delete passes loadingDialog; list requests rely on the pull-to-refresh indicator
		// instead.
		delTask = new ParamsTask(params, delete, DELETE, loadingDialog);
		execute(delTask);
	}

	private void autoRefresh() {
		// onRefreshComplete clears any running indicator so that setRefreshing can start a new
		// one, which makes the list call onPullDownToRefresh and so refresh.
		refresh_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refresh_lv.onRefreshComplete();
		refresh_lv.setRefreshing();
	}

	@Override
	public boolean onSuccess(String result, WcfTask task) {
		Log.e(TAG, result);
		// The indicator and the flag are released first for every task name, before the reply is
		// handled.
		refresh_lv.onRefreshComplete();
		isRefreshing = false;
		String name = task.getName();
		Object[] params = task.getParams();
		if (name.equals(REFRESH)) {
			List<HomeWork> list = JsonParser.getHomeWorkList(result);
			if (user.getUsertype().equals("stu")) {
				oldPage = (int) params[1];
			} else {
				oldPage = (int) params[2];
			}
			// A refresh replaces the list object, and notifyDataSetChanged below passes the new
			// list to the adapter.
			homeworkList = list;
			// A full page, for example 10 items with size 10, turns on pull-up for more; fewer
			// items turns it off.
			if (list.size() < size) {
				refresh_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			} else {
				refresh_lv.setMode(PullToRefreshBase.Mode.BOTH);
			}

			pullToRefreshFunction
					.saveLastRefreshTime(System.currentTimeMillis());
			pullToRefreshFunction.initRefreshTime();
		} else if (name.equals(LOADMORE)) {
			List<HomeWork> list = JsonParser.getHomeWorkList(result);
			if (user.getUsertype().equals("stu")) {
				oldPage = (int) params[1];
			} else {
				oldPage = (int) params[2];
			}
			homeworkList.addAll(list);
			// Example with size 10: page 3 returns 4 items, which are appended. page goes back to
			// 2 and pull-up is switched off, so a later pull-up asks for page 3 again.
			if (list.size() < size) {
				page--;
				refresh_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				toastShow("没有更多了");
			} else {
				refresh_lv.setMode(PullToRefreshBase.Mode.BOTH);
			}
		} else if (name.equals(DELETE)) {
			// curPosition was stored by delete when the request was sent.
			homeworkList.remove(curPosition);
		}
		adapter.notifyDataSetChanged(homeworkList);
		return false;
	}

	@Override
	public void onError(WcfTask task) {
		refresh_lv.onRefreshComplete();
		isRefreshing = false;
		String name = task.getName();
		if (name.equals(REFRESH)) {
			// Example: page 2 was the last success and loadMore raised page to 3 and failed, so
			// page returns to 2 and the next pull-up asks for 3 again.
			page = oldPage;
			toastShow("网络异常，刷新作业列表失败");
		} else if (name.equals(LOADMORE)) {
			page = oldPage;
			toastShow("网络异常，加载更多失败");
		} else if (name.equals(DELETE)) {
			toastShow("网络异常，删除作业失败");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_rela:
			finish();
			break;
		case R.id.right_rela:
			Intent intent = new Intent(this, AddWordActivity.class);
			// Request code 1; onActivityResult reloads the list on RESULT_OK whatever the request
			// code.
			startActivityForResult(intent, 1);
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			autoRefresh();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
