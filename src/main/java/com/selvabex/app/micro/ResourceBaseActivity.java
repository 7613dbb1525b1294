/*
 * Browses resources for one grade in two panes: a left list of categories and a pull-to-refresh
 * right list of the selected category's items. Both levels are fetched with the get_resource_class
 * call and cached in static maps on Variables. Categories are stored under "re@%"+gradeId and
 * items under gradeId+"@%"+categoryId, so returning to a grade or category skips the network.
 * getData chooses cache or network for categories, getItemResource does the same for items, and
 * onSuccess fills both caches when responses arrive. Choosing a grade goes through
 * GradeSelectActivity, and onActivityResult then clears the items and reloads.
 */
package com.selvabex.app.micro;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selvabex.adapter.impl.ClassResourceAdapter;
import com.selvabex.adapter.impl.ResourceGroupAdapter;
import com.selvabex.base.Variables;
import com.selvabex.base.WcfActivity;
import com.selvabex.beans.ClassInfo;
import com.selvabex.beans.ClassResource;
import com.selvabex.json.JsonParser;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.paoxiaobenbu.R;

import java.util.ArrayList;
import java.util.List;

public class ResourceBaseActivity extends WcfActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener<ListView> {

	private static final String TAG = ResourceBaseActivity.class.getSimpleName();
	private ListView listView;
	private PullToRefreshListView refresh_lv;
	private TextView grade_tv;
	private List<ClassResource> classResourceList = new ArrayList<ClassResource>();
	private List<ClassResource> itemResourceList = new ArrayList<ClassResource>();
	private ClassResourceAdapter leftAdapter;
	private ResourceGroupAdapter rightAdapter;
	/**
	 * Task names handed to ParamsTask. onSuccess and onError switch on them to tell a category
	 * load from an item refresh.
	 */
	private static final String GET_RESOURCE_CLASS = "1";
	private static final String REFRESH = "2";
	private final String rootPid = "a0";
	//默认获取一年级上
	private String gradeId = "1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resource_base);
		initAll();
	}

	private void initAll() {
		initViews();
		getData();
	}

	private void getData() {
		// For grade 3 the key is re@%3, the same key onSuccess stores fetched categories under.
		final String key = "re@%" + gradeId;
		List<ClassResource> classResources = Variables.classResourceMap
				.get(key);
		if (classResources != null) {
			classResourceList = classResources;
			leftAdapter.notifyDataSetChanged(classResourceList);
			// Items load only when a category exists; with an empty list, get(selected) would
			// throw. Like a fresh list, a cached one starts on its first entry.
			if (classResourceList.size() > 0) {
				leftAdapter.setSelectionInt(0);
				getItemResource();
			}
		} else {
			getDataFromNet();
		}
	}

	private void getDataFromNet() {
		// For categories the second slot is rootPid ("a0"). refresh puts the selected category id in
		// that slot instead.
		Object[] params = new Object[] { "", rootPid, gradeId };
		ParamsTask task = new ParamsTask(params, "get_resource_class",
				GET_RESOURCE_CLASS);
		execute(task);
	}

	/**
	 * Callers make sure classResourceList is non-empty, since the selected index is looked up in
	 * it. For category c4 in grade 3 the key is 3@%c4. A cache miss starts the pull-to-refresh,
	 * whose onRefresh calls refresh.
	 */
	private void getItemResource() {
		final String key = gradeId + "@%"
				+ classResourceList.get(leftAdapter.getSelected()).getId();
		List<ClassResource> itemResources = Variables.resourceCache.get(key);
		if (itemResources != null) {
			itemResourceList = itemResources;
			rightAdapter.notifyDataSetChanged(itemResourceList);
		} else {
			autoRefresh();
		}
	}

	/**
	 * Ends any refresh in progress before setRefreshing starts a new one. The pull-to-refresh view
	 * then calls onRefresh, which sends the request.
	 */
	private void autoRefresh() {
		refresh_lv.onRefreshComplete();
		refresh_lv.setRefreshing();
	}

	private void refresh() {
		// Without a category there is nothing to load, so the pull just ends.
		if (classResourceList.size() == 0) {
			refresh_lv.onRefreshComplete();
			return;
		}
		Object[] params = new Object[] { "",
				classResourceList.get(leftAdapter.getSelected()).getId(),
				gradeId };
		ParamsTask task = new ParamsTask(params, "get_resource_class", REFRESH);
		execute(task);
	}

	private void initViews() {
		listView = (ListView) findViewById(com.gy.record.R.id.listView);
		refresh_lv = (PullToRefreshListView) findViewById(R.id.refresh_lv);
		grade_tv = (TextView) setTextViewText(R.id.right_tv, "一年级（上）");

		refresh_lv.setOnRefreshListener(this);
		rightAdapter = new ResourceGroupAdapter(this, itemResourceList);
		refresh_lv.setAdapter(rightAdapter);
		refresh_lv.setOnItemClickListener(this);

		leftAdapter = new ClassResourceAdapter(this, classResourceList);
		listView.setAdapter(leftAdapter);
		listView.setOnItemClickListener(this);

		setTextViewText(R.id.head_title, "资源库");
		setOnClickListener(this, R.id.left_rela);
		setOnClickListener(this, grade_tv);
	}

	/**
	 * 加载数据成功回调
	 */
	@Override
	public boolean onSuccess(String result, WcfTask task) {
		Log.e(TAG, result);
		String taskName = task.getName();
		Object[] params = task.getParams();
		if (taskName.equals(GET_RESOURCE_CLASS)) {// 获取左边类表导航
			classResourceList = JsonParser.getClassResourceList(result);
			final String key = "re@%" + gradeId;
			Variables.classResourceMap.put(key, classResourceList);
			leftAdapter.notifyDataSetChanged(classResourceList);
			if (classResourceList.size() > 0) {
				// Unlike the cached path in getData, the first category's items are always fetched
				// fresh here through autoRefresh rather than read from resourceCache.
				leftAdapter.setSelection(0);
				autoRefresh();
			}
		} else if (taskName.equals(REFRESH)) {
			refresh_lv.onRefreshComplete();
			// params[1] is the category id that refresh put in the request. Items are therefore
			// cached under the category they were requested for, even if the selection changed
			// while loading.
			String pid = params[1].toString();
			itemResourceList = JsonParser.getClassResourceList(result);
			final String key = gradeId + "@%" + pid;
			Variables.resourceCache.put(key, itemResourceList);
			rightAdapter.notifyDataSetChanged(itemResourceList);
		}
		return false;
	}

	/**
	 * 加载失败回调
	 */
	@Override
	public void onError(WcfTask task) {
		String taskName = task.getName();
		// A failed item refresh stops the spinner; either failure shows a toast.
		if (taskName.equals(REFRESH)) {
			refresh_lv.onRefreshComplete();
			toastShow("网络异常,刷新失败,请重试");
		} else if (taskName.equals(GET_RESOURCE_CLASS)) {
			toastShow("网络异常,加载失败");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_rela:
			finish();
			break;
		case R.id.right_tv:
			Intent intent = new Intent(this, GradeSelectActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("id", gradeId);
			intent.putExtras(bundle);
			// Request code 0. onActivityResult checks only the result code.
			startActivityForResult(intent, 0);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (parent.equals(listView)) {
			// Tapping the category that is already selected does nothing. Otherwise the selection
			// moves and its items load from cache or network.
			if (position != leftAdapter.getSelected()) {
				listView.smoothScrollToPositionFromTop(position, 0);
				leftAdapter.setSelection(position);
				getItemResource();
			}
		} else {
			Intent intent = new Intent(this, ResourceItemActivity.class);
			Bundle bundle = new Bundle();
			// position - 1 because the pull-to-refresh list counts its header row as position 0.
			bundle.putString("resourceId", itemResourceList.get(position - 1)
					.getId());
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		refresh();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			ClassInfo info = (ClassInfo) bundle.getSerializable("classInfo");
			grade_tv.setText(info.getGradename());
			gradeId = info.getGradeid();
			// The items of the grade before are no longer shown.
			itemResourceList = new ArrayList<ClassResource>();
			rightAdapter.notifyDataSetChanged(itemResourceList);
			// Reloading through getData means a grade seen before is served from classResourceMap.
			getData();
		}
	}
}
