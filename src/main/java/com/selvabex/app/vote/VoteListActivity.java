/*
 * Lists votes page by page in a pull-to-refresh list, calling "getvotelist" with the session key,
 * a zero-based page number and a page size of 10. Pulling down resets page to 0 and replaces the
 * list. Pulling up increments page and appends the results, and onSuccess switches the pull mode
 * so pulling up is offered only after a full page. Tapping a vote opens VoteDetailActicity with
 * its id, index and ended flag, and a RESULT_OK reply marks that vote as ended.
 */
package com.selvabex.app.vote;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selvabex.app.vote.adapter.VoteListAdapter;
import com.selvabex.app.vote.bean.Vote;
import com.selvabex.base.DotCountActivity;
import com.selvabex.base.Variables;
import com.selvabex.jpush.Logger;
import com.selvabex.json.JsonParser;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.net.manager.WcfManager;
import com.selvabex.paoxiaobenbu.R;

import java.util.ArrayList;
import java.util.List;

public class VoteListActivity extends DotCountActivity implements
		WcfManager.OnWcfTaskListener, View.OnClickListener {

	private static final String TAG = "VoteListActivity";
	private TextView head_title;
	private PullToRefreshListView refresh_lv;
	private WcfManager manager;
	private List<Vote> voteList = new ArrayList<Vote>();
	private ParamsTask refreshTask, loadMoreTask;
	private VoteListAdapter adapter;
	private String session_key = "";
	private final String method = "getvotelist";
	/**
	 * Zero-based: refresh resets it, loadMore increments it before sending, and onError on a
	 * load-more undoes that increment.
	 */
	private int page = 0;
	private final int size = 10;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vote_list);
		initData();
		initViews();
		initWcf();
		// Runs after initViews and initWcf because the first load needs both the list view and the
		// manager.
		autoRefresh();
	}

	private void initData() {
		session_key = (Variables.user != null) ? Variables.user
				.getSession_key() : "";
	}

	private void initWcf() {
		manager = new WcfManager(this);
	}

	private void initViews() {
		head_title = (TextView) findViewById(R.id.head_title);
		refresh_lv = (PullToRefreshListView) findViewById(R.id.refresh_lv);
		head_title.setVisibility(View.VISIBLE);
		head_title.setText("投票");
		setOnClickListener(this, R.id.left_rela);
		initListViews();
	}

	private void initListViews() {
		adapter = new VoteListAdapter(this, voteList);
		refresh_lv.setAdapter(adapter);
		refresh_lv.setOnRefreshListener(refreshListener);
		refresh_lv.setOnItemClickListener(onItemClickListener);
	}
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The pull-to-refresh list counts its header row as position 0, so position - 1
			// indexes voteList; the same index travels as "position" and comes back in the result.
			Vote vote = voteList.get(position - 1);

			Bundle voteData = new Bundle();
			voteData.putString("voteId", vote.getId());
			voteData.putInt("position", position - 1);
			// Only the exact string "true" counts as voted; any other isend value lets the detail
			// screen accept a vote.
			if (vote.getIsend().equals("true"))
				voteData.putBoolean("isVoted", true);
			else
				voteData.putBoolean("isVoted", false);
			Intent intent = new Intent(VoteListActivity.this,
					VoteDetailActicity.class);
			intent.putExtras(voteData);
			// onActivityResult does not check request code 1; it handles any RESULT_OK reply.
			startActivityForResult(intent, 1);
		}
	};
	private void autoRefresh() {
		// Ends any refresh in progress and then enters the refreshing state, so the first page
		// loads through the same path as a user pull.
		refresh_lv.onRefreshComplete();
		refresh_lv.setRefreshing();
	}

	private void refresh() {
		page = 0;
		Object[] params = { session_key, page, size };
		refreshTask = new ParamsTask(params, method, "refreshTask");
		manager.execute(refreshTask);
	}

	private void loadMore() {
		page++;
		Object[] params = { session_key, page, size };
		loadMoreTask = new ParamsTask(params, method, "loadMoreTask");
		manager.execute(loadMoreTask);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			// Expects "position" in the extras, as VoteDetailActicity sets it on success.
			Bundle votedata = data.getExtras();
			int position = votedata.getInt("position");
			voteList.get(position).setIsend("true");
			adapter.notifyDataSetChanged(voteList);
		}
	}

	@Override
	public boolean onSuccess(final String result, WcfTask task) {
		Logger.e(result);
		List<Vote> list = JsonParser.getVoteList(result);
		String name = task.getName();
		// Pull mode follows the page size: 0 items, or fewer than 10 such as 7, switch to
		// PULL_FROM_START so pulling up is off, while exactly 10 sets BOTH so another page can be
		// requested.
		if(list.size()==0){
		if (name.equals("refreshTask")) {
			toastShow("暂无投票");
		} else if (name.equals("loadMoreTask")) {
			toastShow("没有更多了");
		}
		refresh_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

		}else if (list.size() < size) {
			if (name.equals("loadMoreTask")){
				toastShow("全部加载完成");
			}
			refresh_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

		} else
			refresh_lv.setMode(PullToRefreshBase.Mode.BOTH);
		// A refresh replaces voteList with the parsed list, even when it is empty, while a
		// load-more appends to it; the adapter then receives the current list.
		if (name.equals("refreshTask")) 
			voteList = list;
		else if (name.equals("loadMoreTask"))
			voteList.addAll(list);
		refresh_lv.onRefreshComplete();
		adapter.notifyDataSetChanged(voteList);
		return false;
	}

	@Override
	public void onError(WcfTask task) {
		String name = task.getName();
		refresh_lv.onRefreshComplete();
		if (name.equals("refreshTask")) {
			toastShow("刷新失败");
		} else if (name.equals("loadMoreTask")) {
			// Rolls page back so the next pull-up requests the same page again.
			page--;
			toastShow("加载更多失败");
		}
	}

	private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			refresh();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			loadMore();
		}

	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_rela:
			finish();
			break;
		}
	}

}
