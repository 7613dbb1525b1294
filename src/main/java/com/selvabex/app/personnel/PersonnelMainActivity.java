/*
 * Top-level personnel screen that fetches the current user's personnel info and lists the returned
 * dossier_info records in PerMainAdapter. The fetch runs once in onCreate with a progress dialog,
 * and again without a dialog on pull-to-refresh or when a request with code 1201 comes back with
 * RESULT_OK. Every outcome reaches onResponse or onFailure, which give up when this screen is no
 * longer the top activity, and otherwise dismiss the dialog and the spinner before updating the
 * list.
 */
package com.selvabex.app.personnel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.personnel.PersonnelGetInfoReq;
import com.selvabex.app.personnel.adapter.PerMainAdapter;
import com.selvabex.app.personnel.bean.PerRes;
import com.selvabex.base.BaseActivity;
import com.selvabex.base.Variables;
import com.selvabex.db.UserPreferences;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.ColorRgbUtil;
import com.selvabex.final_tag.ConvertObjtect;
import com.selvabex.jpush.Logger;
import com.selvabex.paoxiaobenbu.R;
import com.selvabex.recycerview.RecycleViewDivider;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PersonnelMainActivity extends BaseActivity implements Callback<ResEnv>
{

	/**
	 * Used by isActivity to recognize whether this activity is the top one when a callback
	 * arrives.
	 */
	private static final String TAG = PersonnelMainActivity.class.getSimpleName();
	private SwipeRefreshLayout swipeRefreshLayout;

	private RecyclerView recyclerView;
	private PerMainAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.public_swip_recycler);
		initSQtoobar();
		initRecycler();
		// The adapter is created in initRecycler before this first fetch, so the response always
		// has a list to fill.
		getResult(true);
	}

	private void initSQtoobar()
	{
		toolbar.setTitle("人事管理");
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
				getResult(false);
			}
		});
		recyclerView.setLayoutManager(new LinearLayoutManager(PersonnelMainActivity.this));
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		// Draws a 1-pixel gray divider between the rows.
		recyclerView.addItemDecoration(new RecycleViewDivider(mActivity,
				LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.gray)));
		adapter = new PerMainAdapter(this);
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

	private void getResult(boolean loading)
	{
		ReqEnv env = new ReqEnv();
		ReqBody body = new ReqBody();
		PersonnelGetInfoReq req = new PersonnelGetInfoReq();
		// The request tells the server whether the user is a dossier admin; the stored flag counts
		// only when it is exactly "true".
		req.setIsadmin(UserPreferences.getInstance().getUserAdmin().getIsdossieradmin().equals("true"));
		req.setTeacherid(ConvertObjtect.getInstance().getInt(Variables.user.getIdU()));
		body.personnelGetInfoReq = req;
		env.body = body;

		Call<ResEnv> call = RetrofitGenerator.getWeatherInterfaceApi().personnel_get_base(env);
		call.enqueue(this);
		if (loading)
		{
			// The dialog is only shown for the first load; refreshes rely on the swipe spinner
			// instead.
			showProgressDialog("");
		}
	}

	@Override
	public void onResponse(Call<ResEnv> call, Response<ResEnv> response)
	{
		// On HTTP 500 the error body is read and logged before the toast; reading it can throw
		// IOException, which is only printed.
		if (response.code() == 500)
		{
			try
			{
				Logger.e(response.errorBody().string());
			} catch (IOException e)
			{
				e.printStackTrace();
			}
			toastShow("数据出差了");
		}

		// A response that arrives after the user has left is discarded, and the dialog and spinner
		// are left as they are.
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
			if (responseDataBean.personnelGetInfoRes != null)
			{
				String result = responseDataBean.personnelGetInfoRes.result;

				Logger.e(call.request().headers().toString() + result);

				PerRes msg = gson.fromJson(result, PerRes.class);
				// The server signals success with the string "true" inside the JSON result; any
				// other value shows the returned error code as a toast.
				if (msg.getResult().equals("true"))
				{
					// The whole dossier_info list replaces the adapter data on every successful
					// load.
					adapter.setDataList(msg.getDossier_info());
					adapter.setLoadState(2);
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Refreshes silently when a 1201 request ends with RESULT_OK, for example after a detail
		// list screen finishes.
		if (resultCode == Activity.RESULT_OK && requestCode == 1201)
		{
			getResult(false);
		}
	}
}
