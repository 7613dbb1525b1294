/*
 * Shows one vote's details, loaded from the server by voteId, and lets the user submit answers
 * once. onCreate reads the intent extras and the logged-in user, then builds the views, the
 * confirmation dialog and the WcfManager. It then runs the "getvotebyid" task, whose result fills
 * VoteDetailAdapter. Pressing the submit text runs isCanSend, which joins every answer into
 * content, and confirming in the dialog sends the "vote" task. A successful vote disables editing,
 * returns the caller's list position with RESULT_OK and finishes.
 */
package com.selvabex.app.vote;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvabex.app.vote.adapter.VoteDetailAdapter;
import com.selvabex.app.vote.bean.VoteDetail;
import com.selvabex.base.BaseActivity;
import com.selvabex.base.Variables;
import com.selvabex.dialog.AbstractDialog;
import com.selvabex.dialog.LoadingDialog;
import com.selvabex.dialog.MyDialog;
import com.selvabex.jpush.Logger;
import com.selvabex.json.JsonParser;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.net.manager.WcfManager;
import com.selvabex.paoxiaobenbu.R;
import com.selvabex.ui.view.LoadingView;

import java.util.ArrayList;
import java.util.List;

public class VoteDetailActicity extends BaseActivity implements
		View.OnClickListener, WcfManager.OnWcfTaskListener {

	private static final String TAG = VoteDetailActicity.class.getSimpleName();
	private ImageView back;
	private TextView head_title, send;
	private List<VoteDetail> voteDetailList = new ArrayList<VoteDetail>();
	private ListView listView;
	private VoteDetailAdapter adapter;
	private LoadingView loadingView;
	private LoadingDialog loadingDialog;
	private WcfManager manager;
	private ParamsTask refreshTask, voteTask;
	/**
	 * Defaults to "" so the request parameters hold a string even when Variables.user is null.
	 */
	private String session_key = "";
	private String voteId = "";
	/**
	 * This vote's index in the caller's list, returned unchanged in the result so the caller can
	 * update that row.
	 */
	private int position;
	private boolean isVoted;
	private String name = "";// 登陆人名字
	private String content = "";// 投票结果

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vote_detail);
		// initData must precede initViews, which reads isVoted, and initWcf, which copies
		// session_key and voteId; initViews must also precede initWcf so loadingView is set when
		// the task is built.
		initData();
		initViews();
		initDialog();
		initWcf();
		refresh();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (continue_dialog.isShowing())
			continue_dialog.dismiss();
	}

	private void initWcf() {
		manager = new WcfManager(this);

		// The parameters are fixed when refreshTask is built, so every refresh sends the values
		// read in initData.
		Object[] params = { session_key, voteId };
		refreshTask = new ParamsTask(params, "getvotebyid", "refreshTask",
				loadingView);
	}

	private MyDialog continue_dialog;

	private void initDialog() {
		continue_dialog = new MyDialog(this,
				R.layout.layout_votedetail_dialog, new int[] { R.id.cancle,
						R.id.continue_bt }, new int[] { R.id.cancle,
						R.id.continue_bt });
		continue_dialog.setOnCustomDialogListener(listener);
	}

	private void refresh() {
		manager.execute(refreshTask);
	}

	private void initData() {
		Intent intent = getIntent();
		Bundle votedata = intent.getExtras();

		position = votedata.getInt("position");
		voteId = votedata.getString("voteId");
		isVoted = votedata.getBoolean("isVoted");

		if (Variables.user != null) {
			session_key = Variables.user.getSession_key();
			name = Variables.user.getName();
		}
	}

	private void initViews() {
		back = (ImageView) findViewById(R.id.left_image);
		head_title = (TextView) findViewById(R.id.head_title);
		send = (TextView) findViewById(R.id.right_tv);
		listView = (ListView) findViewById(com.gy.record.R.id.listView);
		loadingView = (LoadingView) findViewById(R.id.loadingView);
		head_title.setVisibility(View.VISIBLE);
		head_title.setText("投票详情");
		send.setText("提交");

		setOnClickListener(VoteDetailActicity.this, back, send);

		adapter = new VoteDetailAdapter(this, voteDetailList);
		listView.setAdapter(adapter);
		loadingDialog = new LoadingDialog(this);
		adapter.setEditable(!isVoted);// 是否可以投票
	}

	/**
	 * 确定按钮是否可以点击
	 * 
	 * @return false无内容，不可以点击。true可以点击
	 */
	private boolean isCanSend() {

		// A repeat submission is refused before any answer is read.
		if (isVoted) {
			toastShow("已经投过,无法再次投票");
			return false;
		}

		List<VoteDetailAdapter.VoteResult> voteResults = adapter.getVoteResult();

		StringBuilder sbuilder = new StringBuilder();
		for (VoteDetailAdapter.VoteResult voteResult : voteResults) {

			// Any unanswered result stops the send with a toast and leaves content as it was.
			if (voteResult.isEmpty()) {
				toastShow("选择题选完后后才能提交投票");
				return false;
			}

			sbuilder.append(voteResult.toString());
			sbuilder.append("|");
		}

		// 去掉末尾的分隔符
		int length = sbuilder.length() - 1;
		// Drops the trailing "|": answers "A" and "B" build "A|B|", length 4, so substring(0, 3)
		// gives "A|B"; with no results length is -1 and content keeps its previous value, "" at
		// first.
		if (length >= 0)
			content = sbuilder.substring(0, length);

		Log.e(TAG, "sbuilder=" + content);

		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_image:
			finish();
			break;

		case R.id.right_tv:
			// The vote itself is sent only from the dialog's continue button, after this check
			// passes.
			if (isCanSend()) {
				continue_dialog.showAtCenter();
			}
			break;
		}
	}

	private void vote() {
		// Uses content as last built by isCanSend, together with the user's name read in initData.
		Object[] params = { session_key, name, voteId, content };
		voteTask = new ParamsTask(params, "vote", "voteTask", loadingDialog);
		manager.execute(voteTask);
	}

	private AbstractDialog.OnCustomDialogListener listener = new AbstractDialog.OnCustomDialogListener() {

		@Override
		public void onClick(View v, AbstractDialog dialog) {

			switch (v.getId()) {
			case R.id.cancle:
				continue_dialog.dismiss();
				break;

			case R.id.continue_bt:
				// Hands the vote task to manager.execute; its outcome returns through onSuccess or
				// onError.
				vote();
				continue_dialog.dismiss();
				break;
			}
		}
	};

	@Override
	public boolean onSuccess(final String result, WcfTask task) {
		Logger.e(result);
		// "refreshTask" matches the name given in initWcf; every other task is treated as the
		// vote.
		String taskName = task.getName();
		if (taskName.equals("refreshTask")) {
			// The parsed list replaces the field and is handed to the adapter.
			voteDetailList = JsonParser.getVoteDetailList(result);
			adapter.notifyDataSetChanged(voteDetailList);
		} else {
			toastShow(result);
			// Marks the vote as cast locally, so isCanSend would refuse another send.
			isVoted = true;
			adapter.setEditable(!isVoted);// 投票后不能再次投票！
			Intent intent = new Intent();
			Bundle votedata = new Bundle();
			votedata.putInt("position", position);
			intent.putExtras(votedata);
			// The caller's onActivityResult reads "position" from this result to mark that vote as
			// ended.
			setResult(RESULT_OK, intent);
			finish();
		}
		return false;
	}

	@Override
	public void onError(WcfTask task) {
		// Both tasks only toast on failure; isVoted stays unchanged, so the vote can be sent
		// again.
		toastShow("网络原因,请求失败");
	}
}
