/*
 * Shows a fixed list of twelve grade terms, marks the one whose grade id matches the id passed in
 * the launching Intent, and returns the tapped entry to the caller. initData fills classInfoList
 * before initViews hands that same list to the adapter, so the list is complete before it is
 * displayed. A tap on an item sends the chosen ClassInfo back as the Serializable extra classInfo
 * with RESULT_OK. The back button finishes with no result, which the caller ignores.
 */
package com.selvabex.app.micro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.selvabex.adapter.impl.GradeSelectAdapter;
import com.selvabex.base.BaseActivity;
import com.selvabex.base.adapter.AbstractAdapter;
import com.selvabex.beans.ClassInfo;
import com.selvabex.paoxiaobenbu.R;

import java.util.ArrayList;
import java.util.List;

public class GradeSelectActivity extends BaseActivity implements
		View.OnClickListener, AbstractAdapter.OnAdapterListenner<ClassInfo> {

	private static final String TAG = GradeSelectActivity.class.getSimpleName();
	private ListView listView;
	private List<ClassInfo> classInfoList = new ArrayList<ClassInfo>();
	private GradeSelectAdapter adapter;
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grade_selected);
		initAll();
	}

	private void initAll() {
		initData();
		initViews();
	}

	/**
	 * The launching Intent must carry extras. ResourceBaseActivity puts its current grade id under
	 * id, and that value is compared with each entry below in display order.
	 */
	private void initData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle.containsKey("id"))
			id = bundle.getString("id");
		addItem(
				id,
				new ClassInfo("", "", "1", "一年级（上）",
						null));
		addItem(
				id,
				new ClassInfo("", "", "2", "一年级（下）",
						null));
		addItem(
				id,
				new ClassInfo("", "", "3", "二年级（上）",
						null));
		addItem(
				id,
				new ClassInfo("", "", "4", "二年级（下）",
						null));
		addItem(
				id,
				new ClassInfo("", "", "5", "三年级（上）",
						null));
		addItem(
				id,
				new ClassInfo("", "", "6", "三年级（下）",
						null));
		addItem(
				id,
				new ClassInfo("", "", "7", "四年级（上）",
						null));
		addItem(
				id,
				new ClassInfo("", "", "8", "四年级（下）",
						null));
		addItem(
				id,
				new ClassInfo("", "", "9", "五年级（上）",
						null));
		addItem(
				id,
				new ClassInfo("", "", "10", "五年级（下）",
						null));
		addItem(
				id,
				new ClassInfo("", "", "11", "六年级（上）",
						null));
		addItem(
				id,
				new ClassInfo("", "", "12", "六年级（下）",
						null));
	}

	/**
	 * Marks info as selected when its grade id equals id. id is the receiver of equals, so it must
	 * not be null here.
	 */
	private void addItem(String id, ClassInfo info) {
		if (id.equals(info.getGradeid())) {
			info.setSelected(true);
		}
		classInfoList.add(info);
	}

	private void initViews() {
		setTextViewText(R.id.head_title, "选择班级");
		setOnClickListener(this, R.id.left_rela);
		listView = (ListView) findViewById(com.gy.record.R.id.listView);
		adapter = new GradeSelectAdapter(this, classInfoList);
		listView.setAdapter(adapter);
		adapter.setOnAdapterListenner(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_rela:
			finish();
			break;
		}
	}

	@Override
	public void onAdapterClick(View view, int position,
			List<ClassInfo> list, AbstractAdapter<ClassInfo> mAdapter,
			AbstractAdapter.DataViewHolder holder) {
		// ResourceBaseActivity reads the grade name and grade id of this entry back from the
		// classInfo extra.
		ClassInfo info = list.get(position);
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("classInfo", info);
		intent.putExtras(bundle);
		setResult(RESULT_OK, intent);
		finish();
	}
}
