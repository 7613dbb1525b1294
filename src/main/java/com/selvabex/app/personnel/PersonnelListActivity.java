/*
 * Shows the item list of one personnel detail entry that is passed in through the launching
 * Intent, and lets the user add or delete items. onCreate builds the RecyclerView first and then
 * fills the adapter and the toolbar from the Intent extras. The add button opens
 * PersonnelSaveItemActivity with request code 1201. Deletes, pull-to-refresh and a returning add
 * all lead to a refetch of the full personnel info, from which the entry matching main_id and the
 * bean's propertyid is picked. The fetch and the delete both report to this activity as one
 * Retrofit callback, so onResponse tells them apart by which response field is non-null.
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
import android.view.View;

import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.personnel.PersonnelDelItemReq;
import com.selvabex.app.net.personnel.PersonnelGetInfoReq;
import com.selvabex.app.personnel.adapter.PerListAdapter;
import com.selvabex.app.personnel.bean.PerDetail;
import com.selvabex.app.personnel.bean.PerInfo;
import com.selvabex.app.personnel.bean.PerRes;
import com.selvabex.app.personnel.bean.PerValue;
import com.selvabex.base.Variables;
import com.selvabex.base.WcfActivity;
import com.selvabex.db.UserPreferences;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.ColorRgbUtil;
import com.selvabex.final_tag.ConvertObjtect;
import com.selvabex.jpush.Logger;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.paoxiaobenbu.R;
import com.selvabex.view.SQToolBar;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PersonnelListActivity extends WcfActivity implements Callback<ResEnv>
{

	/**
	 * Compared against the top activity by isActivity, so network callbacks that arrive after the
	 * user has left this screen are dropped.
	 */
	private static final String TAG = PersonnelListActivity.class.getSimpleName();
	private SwipeRefreshLayout swipeRefreshLayout;
	/**
	 * Detail entry read from the Intent; its propertyid picks the matching entry out of refetched
	 * data, and its canedit flag gates adding and deleting.
	 */
	private PerDetail bean;
	/**
	 * main_id identifies the parent PerInfo record searched for in onResponse; id is the bean's
	 * propertyid, which is handed to the add screen.
	 */
	private String main_id, id;

	private RecyclerView recyclerView;
	private PerListAdapter adapter;

	/**
	 * Holds the adapter position of the item whose delete was last requested.
	 */
	private int del_index = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.swip_recycler_main);
		// The adapter must exist before getData, because getData passes the Intent's subset
		// straight into it.
		initRecycler();
		getData();
	}

	@Override
	public void finish()
	{
		// Every close reports RESULT_OK, so a caller waiting on this activity always sees success,
		// whether or not anything changed.
		setResult(Activity.RESULT_OK);
		super.finish();
	}

	private void getData()
	{
		// The extra is required, because the next lines dereference bean without checking it.
		bean = getIntent().getParcelableExtra("object_tag");
		main_id = getIntent().getStringExtra("id_tag");
		id = bean.getPropertyid();

		initData(bean.getSubset());
		initSQtoobar(bean.getPropertyname(), bean.getCanedit());
	}

	private void initData(List<PerValue> mList)
	{
		adapter.setDataList(mList);
		adapter.setLoadState(2);
	}

	private void initSQtoobar(String title, String can)
	{
		title.length();
		toolbar.setTitle(title);
		// The flag is a string, so only the exact text "true" enables the add menu.
		if (can.equals("true"))
		{
			toolbar.addMenuText(1, "添加");
		}

		// menuId is ignored, which works because menu id 1 is the only menu item ever added here.
		toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener()
		{
			@Override
			public void onClick(View view, int menuId)
			{
				Intent itt = new Intent(mActivity, PersonnelSaveItemActivity.class);
				itt.putExtra("id_tag", id);
				// The request code 1201 must match the check in onActivityResult, or the list will
				// not refresh after a save.
				startActivityForResult(itt, 1201);
			}
		});

		toolbar.setOnNaviClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
	}

	public void initRecycler()
	{
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.public_swip);
		swipeRefreshLayout.setColorSchemeColors(ColorRgbUtil.getBaseColor());
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
		{
			@Override
			public void onRefresh()
			{
				// No progress dialog here, because the swipe spinner already shows that a load is
				// running.
				getResult(false);
			}
		});
		recyclerView = (RecyclerView) findViewById(R.id.public_recycler);
		recyclerView.setLayoutManager(new LinearLayoutManager(PersonnelListActivity.this));
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		adapter = new PerListAdapter(PersonnelListActivity.this);
		// The adapter reports a delete request with the position and the value; the server id of
		// the value is what gets sent.
		adapter.setChioceInter(new PerListAdapter.Inter()
		{
			@Override
			public void inter(int pos, PerValue value)
			{
				del_index = pos;
				del(value.getId());
			}
		});
		recyclerView.setAdapter(adapter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// A save confirmed by PersonnelSaveItemActivity reloads the list with a blocking dialog.
		if (resultCode == Activity.RESULT_OK && requestCode == 1201)
		{
			getResult(true);
		}
	}

	public void closeSwipeRefresh()
	{
		if (swipeRefreshLayout != null)
		{
			// Hiding the spinner is delayed 200 ms, and the state is checked again when the
			// Runnable runs, because the view may have stopped refreshing in the meantime.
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

	private void del(String id)
	{
		// Deleting obeys the same canedit flag as adding; when the flag is not "true", only a
		// toast is shown and no request is sent.
		if (bean.getCanedit().equals("true"))
		{
			showProgressDialog("");
			ReqEnv env = new ReqEnv();
			ReqBody body = new ReqBody();
			PersonnelDelItemReq req = new PersonnelDelItemReq();
			req.setListid(id);
			body.personnelDelItemReq = req;
			env.body = body;
			Call<ResEnv> call = RetrofitGenerator.getWeatherInterfaceApi().personnel_del_item(env);
			// The reply comes back through onResponse, which recognizes it by a non-null
			// personnelDelItemRes.
			call.enqueue(this);
		} else
		{
			toastShow("当前时段无法修改");
		}
	}

	private void getResult(boolean loading)
	{
		ReqEnv env = new ReqEnv();
		ReqBody body = new ReqBody();
		PersonnelGetInfoReq req = new PersonnelGetInfoReq();
		// The admin flag is the stored dossier-admin string compared with "true", and the user id
		// is converted to an int for the teacher id.
		req.setIsadmin(UserPreferences.getInstance().getUserAdmin().getIsdossieradmin().equals("true"));
		req.setTeacherid(ConvertObjtect.getInstance().getInt(Variables.user.getIdU()));
		body.personnelGetInfoReq = req;
		env.body = body;

		Call<ResEnv> call = RetrofitGenerator.getWeatherInterfaceApi().personnel_get_base(env);
		call.enqueue(this);
		// Showing the dialog after enqueue is fine, because Retrofit delivers callbacks on the
		// main thread, so the response cannot be handled before this method returns.
		if (loading)
		{
			showProgressDialog("");
		}
	}

	@Override
	public void onResponse(Call<ResEnv> call, Response<ResEnv> response)
	{
		// This toast runs before the isActivity check, so it appears even when another screen is
		// on top.
		if (response.code() == 500)
		{
			toastShow("数据出差了");
		}

		// When this screen is no longer on top, the dialog and the spinner are left untouched and
		// the response is discarded.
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
				if (msg.getResult().equals("true"))
				{
					// Each PerInfo whose id equals main_id is searched for details with the bean's
					// propertyid; each match replaces the adapter data, and when nothing matches,
					// the list keeps its old contents.
					for (PerInfo e : msg.getDossier_info())
					{
						if (e.getId().equals(main_id))
						{
							for (PerDetail pd : e.getDetail())
							{
								if (pd.getPropertyid().equals(bean.getPropertyid()))
								{
									adapter.setDataList(pd.getSubset());
									adapter.setLoadState(2);
								}
							}
						}
					}

				} else
				{
					toastShow(msg.getError_code());
				}
			}

			// A successful delete refetches without a dialog, because the dialog shown in del was
			// already dismissed above.
			if (responseDataBean.personnelDelItemRes != null)
			{
				String result = responseDataBean.personnelDelItemRes.result;

				Logger.e(call.request().headers().toString() + result);

				PerRes msg = gson.fromJson(result, PerRes.class);
				// With the reload following the delete, the adapter always shows the server's list
				// rather than a local removal.
				if (msg.getResult().equals("true"))
				{
					getResult(false);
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
	public boolean onSuccess(String result, WcfTask task)
	{
		// Like the other callbacks, does nothing unless this screen is still the top activity.
		if (!isActivity())
		{
			return false;
		}

		dismissProgressDialog();
		closeSwipeRefresh();
		Logger.e(result);
		task.getName();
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
		toastShow(R.string.fail_do);
	}

	@Override
	public boolean isActivity()
	{
		// Every callback gates its UI work on this check.
		return AppLess.isTopActivy(TAG);
	}
}
