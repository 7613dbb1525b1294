/*
 * Shows one category's resource items as a paged pull-to-refresh list, using the id and title
 * passed in the intent as "resourceId" and "headTitle". Each onResume starts a pull refresh that
 * asks for page 0 with a REFRESH task. A pull up asks for page pagecount + 1 with a LOADMOEW task.
 * onSuccess replaces or extends the list, keeps the page number that was sent, and turns pull-up
 * off once a short page arrives. A click on an item's button opens MediaPlayActivity2 with the
 * whole list and the clicked position.
 */
package com.selvabex.app.micro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selvabex.base.WcfActivity;
import com.selvabex.base.adapter.AbstractAdapter;
import com.selvabex.json.JsonParser;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.paoxiaobenbu.R;
import com.selvabex.ui.activity.MediaPlayActivity2;

import java.util.ArrayList;
import java.util.List;

public class WeClassItemActivity extends WcfActivity implements PullToRefreshBase.OnRefreshListener2<ListView>,
							AbstractAdapter.OnAdapterListenner<ResourceItem>, View.OnClickListener {
	private static final String TAG = WeClassItemActivity.class.getSimpleName();
	private WeClassItemAdapter adapter;
	private PullToRefreshListView refresh_lv;
	private List<ResourceItem> resourceList = new ArrayList<ResourceItem>();
	private static final String REFRESH = "0";
	private static final String LOADMOEW = "1";
	private final String method = "get_resource";
	private String id = "";
	private final String session_key = "";
	private final String classroom_id = "";
	private final String role_id = "";
	private final String keyword = "";
	/**
	 * A page shorter than this counts as the last one.
	 */
	private final int pagesize= 10;
	private String headTitle = "";
	/**
	 * Last page loaded. For example, after a refresh it is 0, so the next loadMore asks for page
	 * 1.
	 */
	private int pagecount = 0;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_we_class_item);
		initAll();
	}
	
	private void initAll() {
		// Data is read first because initViews uses headTitle.
		initData();
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including a return from the player. Page 0 is reloaded and pages
		// loaded earlier are replaced.
		autoRefresh();
	}

	private void initData() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if(bundle != null){
			if(bundle.containsKey("resourceId")){
				id = bundle.getString("resourceId");
				// The title is only read when a resource id is present.
				if(bundle.containsKey("headTitle")){
					headTitle = bundle.getString("headTitle");
				}
			}
		}
	}

	private void initViews() {
		refresh_lv = (PullToRefreshListView) findViewById(R.id.refresh_lv);
		refresh_lv.setOnRefreshListener(this);
		adapter = new WeClassItemAdapter(this, resourceList);
		adapter.setOnAdapterListenner(this);
		refresh_lv.setAdapter(adapter);
		setTextViewText(R.id.head_title, headTitle);
		setOnClickListener(this, new int[]{R.id.left_rela});
	}
	
	private void autoRefresh(){
		refresh_lv.onRefreshComplete();
		refresh_lv.setRefreshing();
	}

	@Override
	public boolean onSuccess(String result, WcfTask task) {
		String taskName = task.getName();
		Object[] params = task.getParams();
		List<ResourceItem> list = JsonParser.getResourceItemList(result);
		// For example, 7 items leave only pull-down, while 10 also allow pull-up for the next
		// page.
		if(list.size() < pagesize){
			refresh_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}else{
			refresh_lv.setMode(PullToRefreshBase.Mode.BOTH);
		}
		if(taskName.equals(REFRESH)){
			resourceList = list;
		} else if(taskName.equals(LOADMOEW)){
			// Appends to whatever list the last refresh stored.
			resourceList.addAll(list);
			if(list.size() < pagesize){
				toastShow("全部加载完成");
			}
		}
		// Index 6 is the page that was sent, boxed to Integer. On error it is not updated, so a
		// retry asks for the same page.
		pagecount  = (Integer) params[6];
		adapter.notifyDataSetChanged(resourceList );
		refresh_lv.onRefreshComplete();
		return false;
	}

	@Override
	public void onError(WcfTask task) {
		String taskName = task.getName();
		if(taskName.equals(REFRESH)){
			toastShow("网络异常,刷新失败");
		} else if(taskName.equals(LOADMOEW)){
			toastShow("网络异常,加载更多失败");
		}
		refresh_lv.onRefreshComplete();
	}

	@Override
	public void onAdapterClick(View v, int postion, List<ResourceItem> list,
			AbstractAdapter<ResourceItem> adapter, AbstractAdapter.DataViewHolder holder) {
		Bundle bundle=new Bundle();
		Intent intent = new Intent(this, MediaPlayActivity2.class);
		bundle.putInt("position", postion);
		bundle.putSerializable("urlList", (ArrayList<ResourceItem>) list);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		refresh();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadMore();
	}
	
	private void refresh() {
		// The order is fixed: the category id at index 1, the page size at 5 and the page at 6.
		Object[] params = {session_key, id, classroom_id, role_id,
				keyword, pagesize, 0};
		execute(new ParamsTask(params, method, REFRESH));
	}
	
	private void loadMore() {
		Object[] params = {session_key, id, classroom_id, role_id,
				keyword, pagesize, pagecount + 1};
		execute(new ParamsTask(params, method, LOADMOEW));
	}

	@Override
	public void onClick(View v) {
		// Only the back area is registered, so any click here closes the screen.
		finish();
	}
	
}
