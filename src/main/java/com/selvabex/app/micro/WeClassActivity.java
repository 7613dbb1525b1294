/*
 * Two-pane screen: the left ListView lists the categories of the current grade, and the right
 * pull-to-refresh list holds the items of the selected category. Category lists are cached in
 * Variables.classResourceMap under "weke@%" plus the grade id, and item lists in
 * Variables.weClassCache under the category id. On a cache miss, getData sends a
 * GET_RESOURCE_CLASS task. Its success selects the first category and calls autoRefresh, whose
 * pull callback sends a REFRESH task whose result fills the right list. Picking a grade in
 * GradeSelectActivity clears the right list and runs getData again for the new grade.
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

public class WeClassActivity extends WcfActivity implements View.OnClickListener,
										AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>{
	private static final String TAG = WeClassActivity.class.getSimpleName();
	/**
	 * Both lists are swapped wholesale when data arrives. The adapters get the new reference
	 * through notifyDataSetChanged(list).
	 */
	private List<ClassResource> weClassList = new ArrayList<ClassResource>();
	private List<ClassResource> itemClassList = new ArrayList<ClassResource>();
	private ClassResourceAdapter leftAdapter;
	private ResourceGroupAdapter rightAdapter;
	private ListView listView;
	private TextView grade_tv;
	private PullToRefreshListView refresh_lv;
	private final String method = "get_resource_class";
	/**
	 * Task names let onSuccess and onError tell category loads from item refreshes.
	 */
	private static final String GET_RESOURCE_CLASS = "1";
	private static final String REFRESH = "2";
	private final String pid = "";
	private final String rootPid = "a4";
	/**
	 * Goes into both the cache key and every request, so changing it switches the whole screen's
	 * data.
	 */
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
		// The key joins a fixed prefix and the grade, for example gradeId "1" gives "weke@%1".
		List<ClassResource> list  = Variables.classResourceMap.get("weke@%" + gradeId);
		Log.e(TAG, "weke@%" + gradeId);
		if(list != null){
			weClassList = list;
			leftAdapter.notifyDataSetChanged(weClassList);
			// getItemResource indexes by the selected position, so it is skipped for an empty
			// category list. Like a fresh list, a cached one starts on its first entry.
			if(weClassList.size() > 0){
				leftAdapter.setSelectionInt(0);
				getItemResource();
			}
			Log.e(TAG, "list不为空");
		}else {
			Log.e(TAG, "list为空");
			getDataFromNet();
		}
	}

	private void getDataFromNet() {
		// rootPid fills the middle slot when listing categories; refresh puts the category id there
		// instead.
		Object[] params = {pid, rootPid, gradeId};
		this.execute(new ParamsTask(params, method, GET_RESOURCE_CLASS));
	}

	/**
	 * A cache hit for the selected category shows its items at once. A miss goes through
	 * autoRefresh, so the network load shows the pull header.
	 */
	private void getItemResource() {
		ClassResource classResource = weClassList
									.get(leftAdapter.getSelected());
		String resourceId = classResource.getId();
		List<ClassResource> list = Variables.weClassCache.get(resourceId);
		if(list != null){
			itemClassList = list;
			rightAdapter.notifyDataSetChanged(itemClassList);
		}else {
			autoRefresh();
		}
	}
	
	/**
	 * setRefreshing shows the header and, through the library's listener, reaches onRefresh and so
	 * refresh(). The onRefreshComplete before it ends any refresh still showing.
	 */
	private void autoRefresh(){
		refresh_lv.onRefreshComplete();
		refresh_lv.setRefreshing();
	}

	private void refresh() {
		// Without a category there is nothing to load, so the pull just ends.
		if(weClassList.size() == 0){
			refresh_lv.onRefreshComplete();
			return;
		}
		ClassResource classResource = weClassList
									.get(leftAdapter.getSelected());
		String resourceId = classResource.getId();
		// The category id sits at index 1, where onSuccess reads it back as the cache key.
		Object[] params = {pid, resourceId, gradeId};
		execute(new ParamsTask(params, method, REFRESH));
	}

	private void initViews() {
		listView = (ListView) findViewById(com.gy.record.R.id.listView);
		refresh_lv = (PullToRefreshListView) findViewById(R.id.refresh_lv);
		grade_tv = (TextView) setTextViewText(R.id.right_tv, "一年级（上）");
		refresh_lv.setOnRefreshListener(this);
		rightAdapter = new ResourceGroupAdapter(this, itemClassList);
		refresh_lv.setAdapter(rightAdapter);
		refresh_lv.setOnItemClickListener(this);
		leftAdapter = new ClassResourceAdapter(this, weClassList);
		listView.setAdapter(leftAdapter);
		listView.setOnItemClickListener(this);
		TextView head_title = (TextView) findViewById(R.id.head_title);
		head_title.setVisibility(View.VISIBLE);
		head_title.setText("微课堂"); 
		// Only the back area and the grade label are sent to onClick.
		setOnClickListener(this, new int[]{R.id.left_rela});
		setOnClickListener(this, new View[]{grade_tv});
	}

	@Override
	public boolean onSuccess(String result, WcfTask task) {
		Log.e(TAG, result);
		String taskName = task.getName();
		Object[] params = task.getParams();
		if(taskName.equals(GET_RESOURCE_CLASS)){
			// Cached even when empty. With no categories, nothing is selected and the right list
			// is left as it is.
			weClassList = JsonParser.getClassResourceList(result);
			Variables.classResourceMap.put("weke@%" + gradeId, weClassList);
			leftAdapter.notifyDataSetChanged(weClassList);
			if(weClassList.size() > 0){
				leftAdapter.setSelection(0);
				// A new category list drops every category's cached items, so each is fetched
				// again when next selected.
				Variables.weClassCache.clear();
				autoRefresh();
			}
		} else if(taskName.equals(REFRESH)){
			refresh_lv.onRefreshComplete();
			// Keyed by the id that was sent, not the current selection, so a result arriving after
			// the user switched categories still lands under its own category.
			String resourceId = params[1].toString();
			itemClassList = JsonParser.getClassResourceList(result);
			Variables.weClassCache.put(resourceId , itemClassList);
			rightAdapter.notifyDataSetChanged(itemClassList);
		}
		return false;
	}

	@Override
	public void onError(WcfTask task) {
		String taskName = task.getName();
		if(taskName.equals(GET_RESOURCE_CLASS)){
			toastShow("网络异常,加载失败");
		} else if(taskName.equals(REFRESH)){
			refresh_lv.onRefreshComplete();
			toastShow("网络异常,刷新失败,请重试");
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.left_rela:
				finish();
				break;
			case R.id.right_tv:
				Intent intent = new Intent(this, GradeSelectActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("id", gradeId);
				intent.putExtras(bundle);
				// The grade id goes along under "id". onActivityResult checks only the result
				// code, not this request code.
				startActivityForResult(intent, 0);
				break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		if(resultCode == RESULT_OK){
			Bundle bundle = data.getExtras();
			ClassInfo classInfo = (ClassInfo)
								bundle.getSerializable("classInfo");
			grade_tv.setText(classInfo.getGradename());
			gradeId = classInfo.getGradeid();
			// The items of the grade before are no longer shown.
			itemClassList = new ArrayList<ClassResource>();
			rightAdapter.notifyDataSetChanged(itemClassList);
			getData();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(parent.equals(listView)){
			// Tapping the already selected category does nothing.
			if(position != leftAdapter.getSelected()){
				listView.smoothScrollToPositionFromTop(position, 0);
				leftAdapter.setSelection(position);
				getItemResource();
			}
		} else{
			// the pull-to-refresh header occupies position 0
			ClassResource classResource = itemClassList.get(position - 1);
			Intent intent = new Intent(this , WeClassItemActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("resourceId", classResource.getId());
			bundle.putString("headTitle", classResource.getName());
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		refresh();
	}
	
}
