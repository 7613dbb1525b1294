/*
 * Shows the admin's news columns and opens AdminNewsActivity for the chosen one. On creation it
 * builds the menu request from the session key, then either runs it or, when
 * Variables.schoolMenuList already holds items, shows that cached list without a request. A
 * successful reply for a non-student user is parsed, cached and shown, with the fail background
 * visible only when the menu is empty.
 */
package com.selvabex.app.news;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;

import com.selvabex.base.Variables;
import com.selvabex.base.WcfActivity;
import com.selvabex.beans.NewsMenu;
import com.selvabex.json.JsonParser;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.paoxiaobenbu.R;

import java.util.ArrayList;
import java.util.List;

public class ManageNewsActivity extends WcfActivity{
	@Bind(R.id.manage_news_list)
	ListView menu_list;

	@Bind(R.id.fail_load_bg)
	LinearLayout fail_bg;

	private ManageNewsAdapter adapter;
	private ParamsTask newsTask;
	/**
	 * The session key is read when the activity object is created, so Variables.user must be set
	 * before this screen starts.
	 */
	private final Object[] newMenus = {Variables.user.getSession_key()};
	private final String getmenu = "getadminmenu";
	private final String SCHOOL = "school";
	private final String STUDENT = "student";

	List<NewsMenu> news = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.msg_manage_news);
		initSQtoolbar();
	}

	private void initSQtoolbar() {
		toolbar.setTitle(R.string.admin_news);
		news = new ArrayList<>();
		initView();
		initTask();
		// The menu is cached in Variables.schoolMenuList after a successful load, so later visits
		// skip the request and share that list; an empty menu is asked for again.
		if(Variables.schoolMenuList == null || Variables.schoolMenuList.size() == 0){
			execute(newsTask);
		}else{
			news = Variables.schoolMenuList;
			adapter.setNews(news);
		}
	}

	public void initView(){
		menu_list.setOnItemClickListener(onItemClickListener);
		// The adapter starts with the empty list from initSQtoolbar; setNews later swaps in the
		// loaded or cached one.
		adapter = new ManageNewsAdapter(this,news);
		menu_list.setAdapter(adapter);
	}
	private void initTask() {
		newsTask = new ParamsTask(newMenus, getmenu, "", null);
	}

	@Override
	public boolean onSuccess(String result, WcfTask task) {
		boolean error;
		// A user of type stu sees the fail background and a no-permission message, and the reply
		// is not parsed.
		if(Variables.user.getUsertype().equals("stu")){
			//学生
			fail_bg.setVisibility(View.VISIBLE);
			toastShow(getString(R.string.success_not_power));
			error = false;
		}else{
			Variables.schoolMenuList = JsonParser.getNewsMenuList(result);
			// news points at the same list as the cache and the adapter, so item clicks read the
			// rows on screen.
			news = Variables.schoolMenuList;
			if(news.size() == 0){
				fail_bg.setVisibility(View.VISIBLE);
			}else{
				fail_bg.setVisibility(View.GONE);
			}
			adapter.setNews(news);
			error = news.size() == 0 ? true : false;
		}
		return error;
	}

	@Override
	public void onError(WcfTask task) {
		toastShow(getString(R.string.fail_loadmore));
	}

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(mActivity, AdminNewsActivity.class);
			Bundle b = new Bundle();
			// Every column opens with type school, so the next screen always uses the school
			// request.
			b.putString("title", news.get(position).getPrograma_name());
			b.putString("id", news.get(position).getPrograma_id());
			Log.e("zxx", "初始化id:" + news.get(position).getPrograma_id());
			b.putString("type", SCHOOL);
			intent.putExtras(b);
			startActivity(intent);
		}
	};
}
