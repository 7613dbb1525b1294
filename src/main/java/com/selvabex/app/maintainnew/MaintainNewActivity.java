/*
 * Runs the repair screen with one list and two data paths. Tab 0 pages through the user's own
 * requests over the Retrofit SOAP API (onResponse), and tab 1 pages through the requests to handle
 * with a WCF ParamsTask (onSuccess); both feed setList through the shared page and more fields. A
 * count reply on the same Retrofit callback puts the pending number into the second tab's label.
 * Filing a request is a chain of activity results: 1201 category, an optional 1202 person in
 * charge, 1102 text, then addMaintainnew_cdpx, with choice_tag and choice_user holding the picks
 * between steps.
 */
package com.selvabex.app.maintainnew;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selvabex.app.maintainnew.bean.DepTag;
import com.selvabex.app.maintainnew.bean.MainBean;
import com.selvabex.app.maintainnew.bean.TagUser;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.maintain.MaintainCountReq;
import com.selvabex.app.net.maintain.MaintainListReq;
import com.selvabex.app.oashow.adapter.OaRowAdapter;
import com.selvabex.base.Variables;
import com.selvabex.base.WcfActivity;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.ColorRgbUtil;
import com.selvabex.final_tag.DateUtils;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.jpush.Logger;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.paoxiaobenbu.R;
import com.selvabex.recycerview.EndlessRecyclerOnScrollListener;
import com.selvabex.recycerview.RecycleViewDivider;
import com.selvabex.view.SQToolBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 后勤报修. Tab "我的报修" lists the user's own repair requests (get_Maintain_user); tab "维修处理"
 * lists the requests the user has to handle (get_Maintain_admin_cdpx, count from
 * get_maintain_review_count), and a tap opens MaintainDoingActivity. Menu "报修" files a new request:
 * category (ChoiceTagActivity), person in charge (ChoiceUserActivity), description
 * (MaintainEditActivity), then addMaintainnew_cdpx.
 */
public class MaintainNewActivity extends WcfActivity implements Callback<ResEnv> {
    private static final String TAG = MaintainNewActivity.class.getSimpleName();
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView tab_one, tab_two;
    private OaRowAdapter<MainBean> adapter;
    private List<MainBean> mainBeans = new ArrayList<>();
    /**
     * 0: 我的报修, 1: 维修处理.
     */
    private int tab = 0;
    /**
     * Zero-based page of the current tab; it goes back to 0 on each refresh or tab change and
     * rises by one on each load-more.
     */
    private int page = 0;
    /**
     * Whether the request in flight is a load-more; setList reads it to decide whether to append
     * rows or replace them.
     */
    private boolean more = false;
    /**
     * The request being filed: chosen category and person in charge.
     */
    private DepTag choice_tag;
    private TagUser choice_user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oashow_list);
        initSQToolbar();
        initTab();
        initRecycler();
        // Only the first list load shows the dialog; the count request runs alongside it without
        // one.
        refresh(true, false);
        getCount();
    }

    private void initSQToolbar() {
        toolbar.setTitle("后勤报修");
        toolbar.addMenuText(1, "报修");
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
            @Override
            public void onClick(View view, int menuId) {
                // Picks from an earlier filing are cleared, so a category without persons in
                // charge sends an empty user id rather than a stale one.
                choice_tag = null;
                choice_user = null;
                startActivityForResult(new Intent(mActivity, ChoiceTagActivity.class), 1201);
            }
        });
    }

    private void initTab() {
        findViewById(R.id.oa_tab_layout).setVisibility(View.VISIBLE);
        tab_one = (TextView) findViewById(R.id.oa_tab_one);
        tab_two = (TextView) findViewById(R.id.oa_tab_two);
        findViewById(R.id.oa_tab_three).setVisibility(View.GONE);
        tab_one.setText("我的报修");
        tab_two.setText("维修处理");
        tab_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeTab(0);
            }
        });
        tab_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeTab(1);
            }
        });
        showTab();
    }

    private void changeTab(int index) {
        // Tapping the active tab does nothing, so its rows and page stay as they are.
        if (tab == index) {
            return;
        }
        tab = index;
        showTab();
        // Rows are cleared before the new tab loads, so the old tab's rows never show under the
        // new tab's highlight while the reply is pending.
        mainBeans.clear();
        adapter.setDataList(mainBeans);
        refresh(true, false);
    }

    private void showTab() {
        tab_one.setTextColor(tab == 0 ? ColorRgbUtil.getBaseThemeColor() : ColorRgbUtil.getGrayText());
        tab_two.setTextColor(tab == 1 ? ColorRgbUtil.getBaseThemeColor() : ColorRgbUtil.getGrayText());
    }

    private void initRecycler() {
        recyclerView = (RecyclerView) findViewById(R.id.oa_list_recycler);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.oa_list_swip);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4DB6AC"));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh shows no dialog because the swipe spinner is already visible;
                // closeSwipeRefresh stops the spinner in every callback.
                refresh(false, false);
                getCount();
            }
        });
        recyclerView.setOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // Reaching the end of the list asks for the next page of whichever tab is active.
                refresh(false, true);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.gray)));
        adapter = new OaRowAdapter<>(ROW_BINDER);
        adapter.setOnRowClickListener(new OaRowAdapter.OnRowClickListener<MainBean>() {
            @Override
            public void onRowClick(MainBean bean, int position) {
                // Only requests to handle open the processing screen; taps on rows of the
                // own-requests tab are ignored.
                if (tab != 1) {
                    return;
                }
                Intent intent = new Intent(mActivity, MaintainDoingActivity.class);
                Bundle bundle = new Bundle();
                // The bean travels as a Parcelable, so MaintainDoingActivity receives what
                // MainBean writes to and reads from the parcel.
                bundle.putParcelable("class_bean", bean);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1101);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Fills a row from a repair request; BMaintianActivity shows its rows the same way.
     */
    public static final OaRowAdapter.Binder<MainBean> ROW_BINDER = new OaRowAdapter.Binder<MainBean>() {
        @Override
        public void bind(MainBean bean, TextView title, TextView content, TextView state) {
            title.setText(bean.getClassname());
            // The request text comes first, with the reporter and the date on a second line.
            content.setText(bean.getContent() + "\n" + bean.getUsername() + "  " + bean.getAdddate());
            state.setText(bean.getDealstate());
        }
    };

    private void refresh(boolean show, boolean loadMore) {
        more = loadMore;
        // Example: while page is 2, a load-more asks for page 3, and any other refresh goes back
        // to page 0.
        page = loadMore ? page + 1 : 0;
        if (show) {
            showProgressDialog("正在加载...");
        }
        // Tab 0 uses the Retrofit SOAP API and its reply comes to onResponse; tab 1 uses a WCF
        // task answered in onSuccess.
        if (tab == 0) {
            ReqEnv env = new ReqEnv();
            ReqBody body = new ReqBody();
            MaintainListReq req = new MaintainListReq();
            req.page = page;
            body.get_Maintain_user = req;
            env.body = body;
            RetrofitGenerator.getWeatherInterfaceApi().get_Maintain_user(env).enqueue(this);
        } else {
            // Session key, page and a page size of 10; setList treats a load-more that returns
            // fewer than 10 rows as the last page.
            Object[] params = {Variables.user.getSession_key(), page, 10};
            execute(new ParamsTask(params, "get_Maintain_admin_cdpx", "get_Maintain_admin_cdpx"));
        }
    }

    private void getCount() {
        ReqEnv env = new ReqEnv();
        ReqBody body = new ReqBody();
        body.maintain_count = new MaintainCountReq();
        env.body = body;
        RetrofitGenerator.getWeatherInterfaceApi().get_maintain_review_count(env).enqueue(this);
    }

    private void closeSwipeRefresh() {
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Shows one page of a list reply: the first page replaces the rows, later pages append.
     */
    private void setList(String result) {
        // Both list paths end here with the raw JSON string of their reply.
        MainRes res = gson.fromJson(result, MainRes.class);
        // A failed reply that has no error code falls through and is shown like an empty list; on
        // a first page that means a "no data" toast.
        if (!StringJudge.isSuccess(gson, result) && StringJudge.isNotEmpty(res.error_code)) {
            toastShow(res.error_code);
            return;
        }
        List<MainBean> list = res.maintains == null ? new ArrayList<MainBean>() : res.maintains;
        // A first page replaces all rows and warns when it is empty. On a load-more, a page of
        // fewer than 10 rows, say 4, is still appended but also shows a "no more" toast.
        if (!more) {
            mainBeans.clear();
            if (list.isEmpty()) {
                toastShow(R.string.not_have_data);
            }
        } else if (list.size() < 10) {
            toastShow(R.string.success_not_more);
        }
        mainBeans.addAll(list);
        adapter.setDataList(mainBeans);
    }

    private void addMaintain(String content) {
        // Parameters in order: session key, user name, category id, person-in-charge id or an
        // empty string, the text, and the current time formatted with date_type_3.
        Object[] params = {Variables.user.getSession_key(), Variables.user.getName(), choice_tag.getId(),
                choice_user == null ? "" : choice_user.getUserid(), content,
                DateUtils.getDateTime(getResources().getString(R.string.date_type_3))};
        showProgressDialog("");
        execute(new ParamsTask(params, "addMaintainnew_cdpx", "addMaintainnew_cdpx"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled step ends the filing chain; the picks stay until the menu clears them for
        // the next filing.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // After a request is handled, both the current list and the pending count are
            // reloaded.
            case 1101://处理返回
                refresh(false, false);
                getCount();
                break;
            case 1201://报修类别
                choice_tag = data.getParcelableExtra("object_tag");
                ArrayList<TagUser> users = data.getParcelableArrayListExtra("class_bean");
                // A category with no persons in charge skips the person step and goes straight to
                // the text.
                if (StringJudge.isEmpty(users)) {
                    editContent();
                } else {
                    Intent intent = new Intent(mActivity, ChoiceUserActivity.class);
                    intent.putParcelableArrayListExtra("object_tag", users);
                    startActivityForResult(intent, 1202);
                }
                break;
            case 1202://负责人
                choice_user = data.getParcelableExtra("object_tag");
                editContent();
                break;
            case 1102://报修内容
                String content = data.getStringExtra("object_tag");
                // Empty text ends the chain with a toast and nothing is sent.
                if (StringJudge.isEmpty(content)) {
                    toastShow("请填写报修内容");
                    return;
                }
                addMaintain(content);
                break;
        }
    }

    private void editContent() {
        Intent intent = new Intent(mActivity, MaintainEditActivity.class);
        intent.putExtra("object_tag", "报修内容");
        startActivityForResult(intent, 1102);
    }

    @Override
    public boolean onSuccess(String result, WcfTask task) {
        Logger.e("zxx", "onSuccess: " + result);
        if (!isActivity()) {
            return false;
        }
        dismissProgressDialog();
        closeSwipeRefresh();
        String name = task.getName();
        // A tab-1 list reply is dropped if the user has switched to tab 0 in the meantime.
        if (name.equals("get_Maintain_admin_cdpx")) {
            if (tab == 1) {
                setList(result);
            }
        }
        if (name.equals("addMaintainnew_cdpx")) {
            if (StringJudge.isSuccess(gson, result)) {
                toastShow(R.string.success_sned);
                // After filing, the own-requests tab is shown fresh: it reloads if it is already
                // active, otherwise changeTab(0) clears the rows and loads.
                if (tab == 0) {
                    refresh(false, false);
                } else {
                    changeTab(0);
                }
            } else {
                toastShow(gson.fromJson(result, MainRes.class).error_code);
            }
        }
        return false;
    }

    @Override
    public void onError(WcfTask task) {
        if (!isActivity()) {
            return;
        }
        dismissProgressDialog();
        closeSwipeRefresh();
        toastShow(R.string.fail_do_not);
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        // An HTTP 500 reaches the body check with a null body, so the method returns after the
        // toast and the dialog is dismissed.
        if (response.code() == 500) {
            toastShow("数据出差了");
        }
        if (!isActivity()) {
            return;
        }
        dismissProgressDialog();
        closeSwipeRefresh();
        ResEnv resEnv = response.body();
        if (resEnv == null) {
            return;
        }
        ResBody body = resEnv.body;
        // The list and count requests share this callback; which response element the body holds
        // tells which one answered.
        if (body.get_Maintain_userResponse != null) {
            String result = body.get_Maintain_userResponse.get_Maintain_userResult;
            Logger.e("zxx", "get_Maintain_user: " + result);
            // As with tab 1, a list reply is dropped if the user has already left tab 0.
            if (tab == 0) {
                setList(result);
            }
        }
        if (body.get_maintain_review_countResponse != null) {
            String result = body.get_maintain_review_countResponse.get_maintain_review_countResult;
            CountRes count = gson.fromJson(result, CountRes.class);
            // An empty count or "0" gives the plain label, while "3" gives the label with (3)
            // appended.
            if (StringJudge.isNotEmpty(count.count) && !count.count.equals("0")) {
                tab_two.setText("维修处理(" + count.count + ")");
            } else {
                tab_two.setText("维修处理");
            }
        }
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        if (!isActivity()) {
            return;
        }
        dismissProgressDialog();
        closeSwipeRefresh();
        Logger.e("onFailure " + t);
        toastShow(R.string.fail_do_not);
    }

    @Override
    public boolean isActivity() {
        return AppLess.isTopActivy(TAG);
    }

    /**
     * A repair list reply: {result, error_code, maintains:[MainBean]}.
     */
    public static class MainRes {
        public String result;
        public String error_code;
        public List<MainBean> maintains;
    }

    /**
     * A count reply: {result, count}.
     */
    static class CountRes {
        String result;
        String count;
    }
}
