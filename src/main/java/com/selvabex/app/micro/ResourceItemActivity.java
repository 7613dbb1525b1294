/*
 * Lists the resources under one resource id, page by page, with a three-entry menu that switches
 * between the before-class, in-class and after-class sections. The id arrives as a '|'-separated
 * string of at least four parts, whose third part selects the section. getCorrect rewrites that
 * part and autoRefresh reloads the list. Pull-down sends a get_resource request for page 0 and
 * replaces the list, while pull-up asks for the page after pagecount and appends it. onSuccess
 * records which page arrived and keeps pull-up enabled only while full pages keep coming. Tapping
 * an item that is already downloaded opens it in another app.
 */
package com.selvabex.app.micro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selvabex.adapter.impl.ResourceMenuAdapter;
import com.selvabex.base.WcfActivity;
import com.selvabex.base.adapter.AbstractAdapter;
import com.selvabex.jpush.Logger;
import com.selvabex.json.JsonParser;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.paoxiaobenbu.R;
import com.selvabex.ui.view.MenuLayout;

import java.util.ArrayList;
import java.util.List;

public class ResourceItemActivity extends WcfActivity implements
		MenuLayout.OnMenuItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView>,
		AbstractAdapter.OnAdapterListenner<ResourceItem>, View.OnClickListener {

	private static final String TAG = ResourceItemActivity.class
			.getSimpleName();
	private MenuLayout menuLayout;
	private List<String> itemList;
	private PullToRefreshListView refresh_lv;
	private ResourceItemAdapter adapter;
	private List<ResourceItem> resourceList = new ArrayList<ResourceItem>();
	/**
	 * Task names that onSuccess and onError use to tell a fresh load from an appended page.
	 */
	private static final String REFRESH = "0";
	private static final String LOADMOEW = "1";
	private final String session_key = "";
	private final String classroom_id = "";
	private final String role_id = "";
	private final String keyword = "";// 搜索
	/**
	 * A page shorter than this is taken as the last one.
	 */
	private final int pagesize = 10;
	private String id = "";
	private int pagecount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resource_item);
		initAll();
	}

	private void initAll() {
		initData();
		initViews();
		autoRefresh();
	}

	private void initData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("resourceId")) {
				id = bundle.getString("resourceId");
				// A newly opened resource always starts on the first section, matching the menu's
				// first entry.
				id = getCorrect(id, "1");
			}
		}
		itemList = new ArrayList<String>();
		itemList.add("课前");
		itemList.add("课中");
		itemList.add("课后");
	}

	private void initViews() {
		menuLayout = (MenuLayout) findViewById(R.id.menuLayout);
		menuLayout.setAdapter(new ResourceMenuAdapter(this, itemList));
		menuLayout.setOnMenuItemClickListener(this);

		refresh_lv = (PullToRefreshListView) findViewById(R.id.refresh_lv);
		refresh_lv.setOnRefreshListener(this);
		adapter = new ResourceItemAdapter(this, resourceList);
		adapter.setOnAdapterListenner(this);
		refresh_lv.setAdapter(adapter);
		setOnClickListener(this, R.id.left_rela);
	}

	@Override
	public boolean onSuccess(String result, WcfTask task) {
		Logger.e(result);
		String taskName = task.getName();
		Object[] params = task.getParams();
		List<ResourceItem> resourceItems = JsonParser
				.getResourceItemList(result);
		// Fewer than pagesize results mean there are no more pages, so only pull-down stays
		// enabled, while a full page turns pull-up back on. This also runs for refreshes, so a
		// refresh after the last page brings paging back.
		if (resourceItems.size() < pagesize) {
			refresh_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		} else {
			refresh_lv.setMode(PullToRefreshBase.Mode.BOTH);
		}
		if (taskName.equals(REFRESH)) {
			resourceList = resourceItems;
		} else if (taskName.equals(LOADMOEW)) {
			resourceList.addAll(resourceItems);
			if (resourceItems.size() < pagesize) {
				toastShow("全部加载完成");
			}
		}
		// params[6] is the page number this request asked for, so pagecount tracks the last page
		// received. A refresh resets it to 0, and each successful load-more adds one.
		pagecount = (Integer) params[6];
		adapter.notifyDataSetChanged(resourceList);
		refresh_lv.onRefreshComplete();
		return false;
	}

	@Override
	public void onError(WcfTask task) {
		String taskName = task.getName();
		if (taskName.equals(REFRESH)) {
			toastShow("网络异常,刷新失败");
		} else if (taskName.equals(LOADMOEW)) {
			toastShow("网络异常,加载更多失败");
		}
		refresh_lv.onRefreshComplete();
	}

	@Override
	public void onItemClick(MenuLayout parent, int selectPosition) {
		switch (selectPosition) {
		case 0:
			id = getCorrect(id, "1");
			break;
		case 1:
			id = getCorrect(id, "2");
			break;
		case 2:
			id = getCorrect(id, "3");
			break;
		}
		autoRefresh();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		refresh();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadMore();
	}

	/**
	 * item点击
	 */
	@Override
	public void onAdapterClick(View view, int position,
			List<ResourceItem> list, AbstractAdapter<ResourceItem> mAdapter,
			AbstractAdapter.DataViewHolder holder) {
		ResourceItem itemBean = list.get(position);
		// Items in any other download state do nothing when tapped.
		if (itemBean.getState() == ResourceItem.DownloadState.DOWNLOADED) {// 打开
			openByOtherApp(itemBean);
		}
	}

	private void openByOtherApp(ResourceItem itemBean) {
		Intent intent = OpenFileIntent.getFileIntent(itemBean.getSavePath(),
				itemBean.getType());
		// 没有可用的app程序打开
		if (!OpenFileIntent.isIntentAvailable(this, intent)) {
			toastShow("请下载相关应用以打开此类文件");
		} else {
			startActivity(intent);
		}
	}

	private void autoRefresh() {
		refresh_lv.onRefreshComplete();
		refresh_lv.setRefreshing();
	}

	private void refresh() {
		Object[] params = new Object[] { session_key, id, classroom_id, role_id,
				keyword, pagesize, 0 };
		ParamsTask task = new ParamsTask(params, "get_resource", REFRESH);
		execute(task);
	}

	private void loadMore() {
		Object[] params = new Object[] { session_key, id, classroom_id, role_id,
				keyword, pagesize, pagecount + 1 };
		ParamsTask task = new ParamsTask(params, "get_resource", LOADMOEW);
		execute(task);
	}

	// 替换id中第三段（课前/课中/课后）
	private String getCorrect(String oldId, String nextId) {
		// oldId needs at least four '|'-separated parts, or indexing temp throws. For example,
		// a|b|1|c with nextId 3 becomes a|b|3|c, and anything after the fourth part is dropped.
		String[] temp = oldId.split("\\|");
		return temp[0] + "|" + temp[1] + "|" + nextId + "|" + temp[3];
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.left_rela)
			finish();
	}
}
