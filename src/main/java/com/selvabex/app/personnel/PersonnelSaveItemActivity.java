/*
 * Form for adding an item to a personnel list whose id comes from the launching Intent. It first
 * fetches the list's field definitions through Retrofit, maps each field's type to a row view
 * type, and shows them in PerSaveItemAdapter. Submitting checks that every field has a value,
 * collects the field ids and values in matching order, and sends them through a ParamsTask, whose
 * reply arrives in onSuccess. A successful save sets RESULT_OK and closes the screen, so the list
 * screen that started it with code 1201 reloads.
 */
package com.selvabex.app.personnel;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.personnel.PersonnelListTypeReq;
import com.selvabex.app.personnel.adapter.PerSaveItemAdapter;
import com.selvabex.app.personnel.bean.PerRes;
import com.selvabex.app.personnel.bean.SaveItem;
import com.selvabex.base.Variables;
import com.selvabex.base.WcfActivity;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.ColorRgbUtil;
import com.selvabex.final_tag.StringUtils;
import com.selvabex.jpush.Logger;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.paoxiaobenbu.R;
import com.selvabex.recycerview.RecycleViewDivider;
import com.selvabex.view.SQToolBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PersonnelSaveItemActivity extends WcfActivity implements Callback<ResEnv>
{

	private static final String TAG = PersonnelSaveItemActivity.class.getSimpleName();

	private SwipeRefreshLayout swipeRefreshLayout;

	private RecyclerView recyclerView;
	private PerSaveItemAdapter adapter;

	/**
	 * List id from the Intent, used both to fetch the field types and as the save target.
	 */
	private String id;
	/**
	 * Parallel lists rebuilt on each submit: entry i of ids and entry i of contents belong to the
	 * same field.
	 */
	private List<String> ids = new ArrayList<>(), contents = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.public_swip_recycler);
		// initRecycler runs first so the adapter exists when the asynchronous type response calls
		// initData.
		initRecycler();
		getData();
		initSQToolbar();
	}

	private void initSQToolbar()
	{
		toolbar.setTitle("编辑");
		toolbar.addMenuText(1, R.string.submit);
		toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener()
		{
			@Override
			public void onClick(View view, int menuId)
			{
				// Clearing first keeps a repeated submit from appending values on top of an
				// earlier attempt.
				ids.clear();
				contents.clear();
				for (SaveItem e : adapter.getDataList())
				{
					// A single empty field stops the whole submit with a toast naming that field,
					// so no partial save is sent.
					if (e.getTitle().equals(""))
					{
						toastShow(e.getPropertyname() + "无数据！");
						return;
					}
					ids.add(e.getPropertyid());
					contents.add(e.getTitle());
				}
				saveItem();
			}
		});
	}

	public void initRecycler()
	{
		recyclerView = (RecyclerView) findViewById(R.id.public_recycler);
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.public_swip);
		swipeRefreshLayout.setColorSchemeColors(ColorRgbUtil.getBaseColor());
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
		{
			@Override
			public void onRefresh()
			{
				getType(false);
			}
		});
		recyclerView.setLayoutManager(new LinearLayoutManager(PersonnelSaveItemActivity.this));
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.addItemDecoration(new RecycleViewDivider(mActivity,
				LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.gray)));
		adapter = new PerSaveItemAdapter(this);
		recyclerView.setAdapter(adapter);
	}

	public void closeSwipeRefresh()
	{
		if (swipeRefreshLayout != null)
		{
			swipeRefreshLayout.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing())
					{
						swipeRefreshLayout.setRefreshing(false);
					}
				}
			}, 200);
		}
	}

	private void getData()
	{
		id = getIntent().getStringExtra("id_tag");
		getType(true);
	}

	private void saveItem()
	{
		// The values are passed in this order: session key, "0", user id, list id, then the ids
		// and contents as XML; the task name "save_dossier_list" is what onSuccess switches on.
		ParamsTask task = new ParamsTask(new Object[]{Variables.user.getSession_key(), "0",
				Variables.user.getIdU(), id,
				StringUtils.getParamsXml(ids),
				StringUtils.getParamsXml(contents)},
				"save_dossier_list", "save_dossier_list");
		showProgressDialog("");
		execute(task);
	}

	@Override
	public boolean onSuccess(String result, WcfTask task)
	{
		if (!isActivity())
		{
			return false;
		}

		dismissProgressDialog();
		closeSwipeRefresh();
		Logger.e(result);
		PerRes prb = null;
		// Only the save task is handled; any other task name falls through and just returns false.
		switch (task.getName())
		{
			case "save_dossier_list":
				prb = gson.fromJson(result, PerRes.class);
				if (prb.getResult().equals("true"))
				{
					toastShow(R.string.success_sned);
					// RESULT_OK is set before finish so the caller's onActivityResult sees a
					// successful save and refetches.
					setResult(Activity.RESULT_OK);
					finish();
				} else
				{
					toastShow(prb.getError_code());
				}
				break;
		}
		return false;
	}

	@Override
	public void onError(WcfTask task)
	{
		if (!isActivity())
		{
			return;
		}
		dismissProgressDialog();
		closeSwipeRefresh();
		toastShow(R.string.fail_do);
	}

	public void initData(List<SaveItem> items)
	{
		// Fields that are not editable get view type 15; editable ones get a type chosen from the
		// prefix of their type string.
		for (SaveItem e : items)
		{
			if (e.getCanedit().equals("true"))
			{
				// The prefix is the text before the first underscore, so "select_x" gives "select"
				// and view type 2, and "date" with no underscore stays "date" and gives view type
				// 3; unknown prefixes keep whatever view type the item already had.
				String type = e.getType().split("_")[0];
				switch (type)
				{
					case "text":
						e.setView_type(0);
						break;
					case "select":
						e.setView_type(2);
						break;
					case "date":
						e.setView_type(3);
						break;
					case "datetime":
						e.setView_type(4);
						break;
				}
			} else
			{
				e.setView_type(15);
			}
		}
		// View types are assigned before the items reach the adapter, so rows are created with the
		// right layout.
		adapter.setDataList(items);
		adapter.setLoadState(2);
	}

	private void getType(boolean loading)
	{
		if (loading)
		{
			showProgressDialog("");
		}
		ReqEnv env = new ReqEnv();
		ReqBody body = new ReqBody();
		PersonnelListTypeReq req = new PersonnelListTypeReq();
		req.setListid(id);
		body.personnelListTypeReq = req;
		env.body = body;
		Call<ResEnv> call = RetrofitGenerator.getWeatherInterfaceApi().personnel_list_type(env);
		// The reply arrives in onResponse as personnelListTypeRes; a pull-to-refresh calls this
		// method again and rebuilds the whole form.
		call.enqueue(this);
	}

	@Override
	public void onResponse(Call<ResEnv> call, Response<ResEnv> response)
	{
		// Shown even when this screen is not on top, because the isActivity check comes after it.
		if (response.code() == 500)
		{
			toastShow("数据出差了");
		}

		if (!isActivity())
		{
			return;
		}

		dismissProgressDialog();
		closeSwipeRefresh();

		ResEnv mEnv = response.body();
		if (mEnv != null)
		{
			ResBody responseDataBean = mEnv.body;
			if (responseDataBean.personnelListTypeRes != null)
			{
				String result = responseDataBean.personnelListTypeRes.result;

				Logger.e(call.request().headers().toString() + result);

				PerRes msg = gson.fromJson(result, PerRes.class);
				if (msg.getResult().equals("true"))
				{
					// A successful reply replaces every form row, so values typed before a refresh
					// are lost.
					initData(msg.getListinfo());
				} else
				{
					toastShow(msg.getError_code());
				}
			}

		} else
		{
			Logger.e("evn:null");
		}
	}

	@Override
	public void onFailure(Call<ResEnv> call, Throwable t)
	{
		if (!isActivity())
		{
			return;
		}
		dismissProgressDialog();
		closeSwipeRefresh();
		Logger.e(call.request().headers().toString() + " onFailure");
		toastShow(R.string.fail_do);
	}

	@Override
	public boolean isActivity()
	{
		return AppLess.isTopActivy(TAG);
	}
}
