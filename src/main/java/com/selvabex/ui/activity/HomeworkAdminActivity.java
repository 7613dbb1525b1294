/*
 * Lists homework in a pull-to-refresh list with two tabs; the selected tab picks the
 * "homework_my_list" or "homework_master_list" request. A bottom dialog lets the user preview an
 * item, delete it or switch its review state. autoRefresh sets the request method from the tab and
 * starts a pull-down, which leads to refresh(). refresh, loadMore, delete and changeState each set
 * isRefreshing and send one ParamsTask. onSuccess or onError handles each reply by task name,
 * clears the flag and updates homeworkList and the paging state; a list reply for a tab no longer
 * selected is dropped and the current tab reloaded.
 */
package com.selvabex.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selvabex.adapter.impl.RepairMenuAdapter;
import com.selvabex.app.work.AddWordActivity;
import com.selvabex.app.work.HomeworkAdapter;
import com.selvabex.app.work.HomeworkDetailActivity;
import com.selvabex.base.DotCountActivity;
import com.selvabex.base.Variables;
import com.selvabex.beans.HomeWork;
import com.selvabex.dialog.AbstractDialog;
import com.selvabex.dialog.LoadingDialog;
import com.selvabex.dialog.MyDialog;
import com.selvabex.exafunction.FunctionProx;
import com.selvabex.exafunction.PullToRefreshFunction;
import com.selvabex.json.JsonParser;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.paoxiaobenbu.R;
import com.selvabex.ui.view.MenuLayout;

import java.util.ArrayList;
import java.util.List;

public class HomeworkAdminActivity extends DotCountActivity implements
		View.OnClickListener {
	private PullToRefreshFunction pullToRefreshFunction;
	private static final String TAG = HomeworkAdminActivity.class
			.getSimpleName();

	private PullToRefreshListView refresh_lv;
	private List<HomeWork> homeworkList = new ArrayList<>();
	private ParamsTask refreshTask;
	private ParamsTask loadMoreTask;

	private LoadingDialog loadingDialog;

	private HomeworkAdapter adapter;

	private String session_key = "";
	private int page = 0;
	private int size = 10;
	/**
	 * Sent as the second parameter of every list request, so the page sits at params[2].
	 */
	private String issh = "";

	private final String myList = "homework_my_list";
	private final String masterList = "homework_master_list";
	private final String delete = "del_homework";
	private final String changeState = "set_homework";

	/**
	 * Request method for list loads; autoRefresh switches it, and each list reply's method is
	 * compared with it to spot replies for a tab no longer selected.
	 */
	private String listMethod = myList;

	private static final String REFRESH = "refreshTask";
	private static final String LOADMORE = "loadMoreTask";
	private static final String DELETE = "deleteTask";
	private static final String CHANGE = "changeTask";

	private boolean isRefreshing;

	/**
	 * Page of the last successful list reply and tab of the last successful refresh; onError rolls
	 * page and the tab selection back to them.
	 */
	private int oldPage = page;
	private int oldItem = 0;
	/**
	 * Row index shared by delete and changeState; the busy flag stops a second action from
	 * overwriting it before the reply arrives.
	 */
	private int curPosition;
	private ParamsTask delTask;
	private ParamsTask changeTask;

	private MyDialog manageDialog;

	private MenuLayout menuLayout;

	private int base_color;
	private int orange;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homework_admin);
		initAll();
		// pullToRefreshFunction is created in initAddFunction, so that must have run by now; the
		// list view is attached to its info only after initAll has already started the first
		// refresh.
		pullToRefreshFunction.getPullToRefreshInfo().refresh_lv = refresh_lv;
	}

	@Override
	protected void initAddFunction(FunctionProx functionProx) {
		super.initAddFunction(functionProx);
		PullToRefreshFunction.PullToRefreshInfo pullToRefreshInfo = new PullToRefreshFunction.PullToRefreshInfo();
		pullToRefreshInfo.timePrefName = TAG;
		pullToRefreshFunction = new PullToRefreshFunction(this, pullToRefreshInfo);
		functionProx.addFunction(pullToRefreshFunction);
	}

	private void initAll() {
		session_key = Variables.user.getSession_key();
		Resources res = getResources();
		base_color = res.getColor(R.color.base_color);
		orange = res.getColor(R.color.orange);
		initViews();
		initDialog();
		autoRefresh();
		// The reply to this request is only logged.
		getMasterInfor();
	}

	private void initViews() {
		menuLayout = (MenuLayout) findViewById(R.id.menuLayout);
		menuLayout.setAdapter(new RepairMenuAdapter(this, new String[] { "我的作业",
				"班级作业" }));
		menuLayout.setOnMenuItemClickListener(menuListener);
		findViewById(R.id.right_image).setVisibility(View.VISIBLE);
		refresh_lv = (PullToRefreshListView) findViewById(R.id.refresh_lv);
		adapter = new HomeworkAdapter(this, homeworkList);
		refresh_lv.setAdapter(adapter);
		refresh_lv.setOnRefreshListener(onRefreshListener);
		refresh_lv.setOnItemClickListener(onItemClickListener);
		setOnClickListener(this, new int[] { R.id.left_rela, R.id.right_rela });
	}

	private LinearLayout change_state_lila;
	private TextView title;
	private TextView change_state;

	private void initDialog() {
		manageDialog = new MyDialog(this,
				R.layout.layout_homework_manage_dialog, new int[] { R.id.title,
						R.id.preview, R.id.change_state, R.id.delete,
						R.id.cancle, R.id.change_state_lila }, new int[] {
						R.id.preview, R.id.change_state, R.id.delete,
						R.id.cancle });
		manageDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
		manageDialog.setOnCustomDialogListener(onCustomDialogListener);
		manageDialog.setOnShowListener(new DialogInterface.OnShowListener() {

			@Override
			public void onShow(DialogInterface dialog) {
				// The extra objects are [position, homework], as set in onItemClick.
				List<Object> objs = ((MyDialog) dialog).getExtraObj();
				HomeWork homeWork = (HomeWork) objs.get(1);
				change_state_lila.setVisibility(View.GONE);
				if (Variables.user.getUsertype().equals("stu"))
					change_state_lila.setVisibility(View.GONE);
				else
					change_state_lila.setVisibility(View.VISIBLE);
				title.setText(homeWork.getClassname() + "\n"
						+ homeWork.getTitle());
				// The status label follows issumbit: "是" shows as published in base_color, and any
				// other value shows as awaiting review in orange.
				if (homeWork.getIssumbit().equals("是")) {
					change_state.setText("当前：发布");
					change_state.setTextColor(base_color);
				} else {
					change_state.setText("当前：待审核");
					change_state.setTextColor(orange);
				}
			}
		});
		loadingDialog = new LoadingDialog(this);
	}

	private AbstractDialog.OnCustomDialogListener onCustomDialogListener = new AbstractDialog.OnCustomDialogListener() {

		@Override
		public void onClick(View view, AbstractDialog dialog) {
			List<Object> objs = ((MyDialog) dialog).getExtraObj();
			int position = (int) objs.get(0);
			HomeWork homeWork = (HomeWork) objs.get(1);
			switch (view.getId()) {
			case R.id.preview:
				Intent intent = new Intent(HomeworkAdminActivity.this,
						HomeworkDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("homework", homeWork);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			case R.id.change_state:
				changeState(homeWork, position);
				break;
			case R.id.delete:
				delete(homeWork.getId(), position);
				break;
			case R.id.cancle:
				break;
			}
			// Every button, cancel included, closes the dialog after its action.
			dialog.dismiss();
		}

		@Override
		public void init(AbstractDialog dialog) {
			// These views are looked up only here, and onShow writes to them each time the dialog
			// opens, so init must run before the first show.
			change_state_lila = dialog.getView(LinearLayout.class,
					R.id.change_state_lila);
			title = dialog.getView(TextView.class, R.id.title);
			change_state = dialog.getView(TextView.class, R.id.change_state);
		}
	};

	private MenuLayout.OnMenuItemClickListener menuListener = new MenuLayout.OnMenuItemClickListener() {
		@Override
		public void onItemClick(MenuLayout menu, int position) {
			// A tab tap reloads from page 0 with the list method of the newly selected tab.
			autoRefresh();
		}
	};

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// the list has a header row, so list positions are shifted by one
			manageDialog.setExtraObj(new Object[] { position - 1,
					homeworkList.get(position - 1) });
			manageDialog.showAtBottom();
		}
	};

	// 自动刷新
	private void autoRefresh() {
		// Position 0 is "我的作业" (my homework); any other position uses the class list method.
		if (menuLayout.getSelectedItemPosition() == 0) {
			listMethod = myList;
		} else {
			listMethod = masterList;
		}
		refresh_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// Ending any shown refresh lets setRefreshing start a new one, which calls refresh(). If a
		// request is still in flight, refresh only stops the spinner, and that request's reply
		// triggers the reload through the tab check.
		refresh_lv.onRefreshComplete();
		refresh_lv.setRefreshing();
	}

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

	private void refresh() {
		// A pull made while busy is stopped on screen and ignored; the pending reply decides what
		// comes next.
		if (isRefreshing) {
			refresh_lv.onRefreshComplete();
			return;
		}
		isRefreshing = true;
		page = 0;
		Object[] params = { session_key, issh, page, size };
		refreshTask = new ParamsTask(params, listMethod, REFRESH);
		execute(refreshTask);
	}

	private void loadMore() {
		if (isRefreshing) {
			refresh_lv.onRefreshComplete();
			return;
		}
		isRefreshing = true;
		// page moves forward before the reply; onSuccess or onError may move it back.
		page++;
		Object[] params = { session_key, issh, page, size };
		loadMoreTask = new ParamsTask(params, listMethod, LOADMORE);
		execute(loadMoreTask);
	}

	private void delete(String homeworkId, int curPos) {
		if (isRefreshing)
			return;
		curPosition = curPos;
		isRefreshing = true;
		Object[] params = { homeworkId };
		delTask = new ParamsTask(params, delete, DELETE, loadingDialog);
		execute(delTask);
	}

	private void changeState(HomeWork homeWork, int curPos) {
		if (isRefreshing)
			return;
		curPosition = curPos;
		isRefreshing = true;
		String newState;
		// "是" becomes "否" and any other value becomes "是"; onSuccess writes this new value,
		// params[1], back into the row.
		if (homeWork.getIssumbit().equals("是"))
			newState = "否";
		else
			newState = "是";
		Object[] params = { homeWork.getId(), newState };
		changeTask = new ParamsTask(params, changeState, CHANGE, loadingDialog);
		execute(changeTask);
	}

	private void getMasterInfor(){
		Object[] params = {Variables.user.getSession_key(), Variables.user.getFxid()};
		ParamsTask task = new ParamsTask(params, "get_master_info", "get_master_info", loadingDialog);
		execute(task);
	}

	@Override
	public boolean onSuccess(String result, WcfTask wcfTask) {
		String name = wcfTask.getName();
		// The master info leaves the spinner and the busy flag to the list request.
		if(name.equals("get_master_info")){
			Log.e("zxx", "master_infor " + result);
			return false;
		}
		// Every reply other than master info stops the spinner and frees the busy flag first, so
		// even a discarded reply releases the screen.
		refresh_lv.onRefreshComplete();
		isRefreshing = false;
		// A list of the tab that was left is not shown; the selected tab's list is loaded instead.
		if (isListOfAnotherTab(wcfTask)) {
			autoRefresh();
			return false;
		}

		Object[] params = wcfTask.getParams();
		if (name.equals(REFRESH)) {
			List<HomeWork> list = JsonParser.getHomeWorkList(result);
			// params[2] is the page just loaded. The tab is also recorded so a failed refresh can
			// select it again.
			oldPage = (int) params[2];
			oldItem = menuLayout.getSelectedItemPosition();
			homeworkList = list;
			// Fewer than size rows ends paging: 6 rows leave pull-down only, while 10 rows allow
			// pull-up for page 1.
			if (homeworkList.size() < size) {
				refresh_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			} else {
				refresh_lv.setMode(PullToRefreshBase.Mode.BOTH);
			}
			pullToRefreshFunction.saveLastRefreshTime(System.currentTimeMillis());
			pullToRefreshFunction.initRefreshTime();
		} else if (name.equals(LOADMORE)) {
			List<HomeWork> list = JsonParser.getHomeWorkList(result);
			oldPage = (int) params[2];
			homeworkList.addAll(list);
			if (list.size() < size) {
				// On a short page, page steps back by one while oldPage keeps the requested page:
				// if page 2 returns 4 rows, page becomes 1 and oldPage 2. Pull-up stays off until
				// a later full page.
				page--;
				refresh_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				toastShow("没有更多了");
			} else {
				refresh_lv.setMode(PullToRefreshBase.Mode.BOTH);
			}

		} else if (name.equals(DELETE)) {
			// curPosition was taken from the dialog's extra objects when the action was chosen.
			homeworkList.remove(curPosition);
		} else if (name.equals(CHANGE)) {
			homeworkList.get(curPosition).setIssumbit(params[1].toString());
		}

		adapter.notifyDataSetChanged(homeworkList);
		return false;
	}

	/** A list request sent for a tab other than the one selected now. */
	private boolean isListOfAnotherTab(WcfTask wcfTask) {
		String name = wcfTask.getName();
		// Example: a refresh sent with homework_my_list returns after the user has picked tab 1,
		// so listMethod is homework_master_list and the reply is discarded.
		return (name.equals(REFRESH) || name.equals(LOADMORE)) && !wcfTask.getMethod().equals(listMethod);
	}

	@Override
	public void onError(WcfTask wcfTask) {
		// A master info failure is ignored and leaves the busy flag and spinner as they are.
		if (wcfTask.getName().equals("get_master_info"))
			return;
		refresh_lv.onRefreshComplete();
		isRefreshing = false;
		String taskName = wcfTask.getName();
		if (isListOfAnotherTab(wcfTask)) {
			autoRefresh();
		} else if (taskName.equals(REFRESH)) {
			page = oldPage;
			// Selects again the tab of the last successful refresh, matching the list that is
			// still shown.
			menuLayout.setSelection(oldItem);
			toastShow("网络异常，刷新作业列表失败");
		} else if (taskName.equals(LOADMORE)) {
			page = oldPage;
			toastShow("网络异常，加载更多失败");
		}else if(taskName.equals(DELETE)){
			toastShow("网络异常，删除作业失败");
		}else if(taskName.equals(CHANGE)){
			toastShow("网络异常，切换状态失败");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_rela:
			Intent addWordIntent = new Intent(this, AddWordActivity.class);
			startActivityForResult(addWordIntent, 1);
			break;
		case R.id.left_rela:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the result code is checked, so AddWordActivity, started with request code 1,
		// reloads the current tab whenever it returns RESULT_OK.
		if (resultCode == RESULT_OK) {
			autoRefresh();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
