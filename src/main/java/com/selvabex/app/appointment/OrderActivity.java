/*
 * Loads bookings into one shared rooms list through two transports. Tab 0, the review count and
 * the room names go through Retrofit and come back in onResponse or onFailure. Tabs 1 and 2 and
 * the final submit go through ParamsTask and come back in onSuccess or onError. Both list paths
 * end in setList, which clears or appends according to the more flag set by the latest refresh.
 * Booking runs as a chain: a room dialog, a date picker, then MaintainEditActivity twice (1103 for
 * the time, 1104 for the reason). The chain keeps its picks in fields until submit_funcRoomnew is
 * sent.
 */
package com.selvabex.app.appointment;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.selvabex.app.appointment.bean.ResInforTwo;
import com.selvabex.app.appointment.bean.RoomDetail;
import com.selvabex.app.maintainnew.MaintainEditActivity;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.appointment.OrderCountReq;
import com.selvabex.app.net.appointment.OrderMyDatailReq;
import com.selvabex.app.net.appointment.RoomNameReq;
import com.selvabex.app.oashow.adapter.OaRowAdapter;
import com.selvabex.base.Variables;
import com.selvabex.base.WcfActivity;
import com.selvabex.dialog.DialogTools;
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
 * 功能室预约. Tab "我的预约" lists the user's bookings (my_funcRoom), "预约审核" the bookings to review
 * (review_funcRoom_record, count from review_funcRoom_count) and "后勤布置" the approved bookings that
 * need logistics (logistics_funcRoom). A tap opens OrderAdminDoActivity; from the review tab a
 * pending booking gets the approve/reject bar, from the logistics tab the logistics button. Menu
 * "预约" books a room: room (get_funcRoom_name), date, time and reason, then submit_funcRoomnew.
 */
public class OrderActivity extends WcfActivity implements Callback<ResEnv> {
    /**
     * isActivity compares this against the top activity, so replies that arrive after the user
     * leaves this screen are dropped.
     */
    private static final String TAG = OrderActivity.class.getSimpleName();
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView tab_one, tab_two, tab_three;
    private OaRowAdapter<RoomDetail> adapter;
    private List<RoomDetail> rooms = new ArrayList<>();
    /**
     * 0: 我的预约, 1: 预约审核, 2: 后勤布置.
     */
    private int tab = 0;
    /**
     * Zero-based page index: reset to 0 by a plain refresh and raised by 1 on each load more.
     */
    private int page = 0;
    /**
     * Set by every refresh; setList reads it to choose between replacing and appending.
     */
    private boolean more = false;
    /**
     * The booking being made.
     */
    private String room_id, order_date, order_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oashow_list);
        initSQToolbar();
        initTab();
        initRecycler();
        // The first load shows a progress dialog. The review count is fetched separately so the
        // second tab's label can show it.
        refresh(true, false);
        getCount();
    }

    private void initSQToolbar() {
        toolbar.setTitle("功能室预约");
        toolbar.addMenuText(1, "预约");
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
            @Override
            public void onClick(View view, int menuId) {
                // menuId is not checked, so every toolbar menu click starts the booking chain by
                // fetching room names.
                getRoomName();
            }
        });
    }

    private void initTab() {
        findViewById(R.id.oa_tab_layout).setVisibility(View.VISIBLE);
        tab_one = (TextView) findViewById(R.id.oa_tab_one);
        tab_two = (TextView) findViewById(R.id.oa_tab_two);
        tab_three = (TextView) findViewById(R.id.oa_tab_three);
        tab_one.setText("我的预约");
        tab_two.setText("预约审核");
        tab_three.setText("后勤布置");
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Maps the clicked view to its tab index: tab_one gives 0, tab_two gives 1 and any
                // other view gives 2.
                int index = v == tab_one ? 0 : v == tab_two ? 1 : 2;
                // Tapping the current tab does not reload.
                if (index == tab) {
                    return;
                }
                tab = index;
                showTab();
                // Old rows are cleared before the request so the previous tab's bookings are not
                // shown while the new ones load.
                rooms.clear();
                adapter.setDataList(rooms);
                refresh(true, false);
            }
        };
        tab_one.setOnClickListener(listener);
        tab_two.setOnClickListener(listener);
        tab_three.setOnClickListener(listener);
        showTab();
    }

    private void showTab() {
        tab_one.setTextColor(tab == 0 ? ColorRgbUtil.getBaseThemeColor() : ColorRgbUtil.getGrayText());
        tab_two.setTextColor(tab == 1 ? ColorRgbUtil.getBaseThemeColor() : ColorRgbUtil.getGrayText());
        tab_three.setTextColor(tab == 2 ? ColorRgbUtil.getBaseThemeColor() : ColorRgbUtil.getGrayText());
    }

    private void initRecycler() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.oa_list_recycler);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.oa_list_swip);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4DB6AC"));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh shows no dialog, since the swipe spinner is already showing. The
                // count is refreshed as well.
                refresh(false, false);
                getCount();
            }
        });
        recyclerView.setOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // Load more goes to the next page of whichever tab is current when it fires.
                refresh(false, true);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.gray)));
        adapter = new OaRowAdapter<>(ROW_BINDER);
        adapter.setOnRowClickListener(new OaRowAdapter.OnRowClickListener<RoomDetail>() {
            @Override
            public void onRowClick(RoomDetail bean, int position) {
                Intent intent = new Intent(mActivity, OrderAdminDoActivity.class);
                intent.putExtra("id_tag", bean.getId());
                // Only on the review tab, and only for a booking whose status is 申请中, is this
                // true. is_maintain is true only on the logistics tab.
                intent.putExtra("delete", tab == 1 && "申请中".equals(bean.getStatus()));
                intent.putExtra("is_maintain", tab == 2);
                // Request 1101: on RESULT_OK, onActivityResult reloads the list and the count.
                startActivityForResult(intent, 1101);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Fills a row from a booking; BOrderActivity shows its rows the same way.
     */
    public static final OaRowAdapter.Binder<RoomDetail> ROW_BINDER = new OaRowAdapter.Binder<RoomDetail>() {
        @Override
        public void bind(RoomDetail bean, TextView title, TextView content, TextView state) {
            title.setText(bean.getRoom());
            // Two lines: date and time first, then the applicant and the apply date.
            content.setText(bean.getDate() + "  " + bean.getTime() + "\n" + bean.getPerson() + "  " + bean.getApplydate());
            state.setText(bean.getStatus());
            // 申请中 is orange-red, 已通过 green, and any other status the base colour.
            if ("申请中".equals(bean.getStatus())) {
                state.setTextColor(ColorRgbUtil.getOrangeRed());
            } else if ("已通过".equals(bean.getStatus())) {
                state.setTextColor(ColorRgbUtil.getGreen());
            } else {
                state.setTextColor(ColorRgbUtil.getBaseColor());
            }
        }
    };

    private void refresh(boolean show, boolean loadMore) {
        more = loadMore;
        // For example, page 2 followed by a load more asks for page 3; a pull or a tab change asks
        // for page 0.
        page = loadMore ? page + 1 : 0;
        if (show) {
            showProgressDialog("正在加载...");
        }
        // Tab 0 goes through Retrofit and returns to onResponse. Tabs 1 and 2 go through
        // ParamsTask and return to onSuccess.
        switch (tab) {
            case 0:
                ReqEnv env = new ReqEnv();
                ReqBody body = new ReqBody();
                OrderMyDatailReq req = new OrderMyDatailReq();
                req.setPage(page);
                body.my_funcRoom = req;
                env.body = body;
                RetrofitGenerator.getWeatherInterfaceApi().my_funcRoom(env).enqueue(this);
                break;
            case 1:
                // Parameters are the session key, page and page size 10. setList's check for fewer
                // than 10 rows assumes this size.
                execute(new ParamsTask(new Object[]{Variables.user.getSession_key(), page, 10}, "review_funcRoom_record", "review_funcRoom_record"));
                break;
            case 2:
                execute(new ParamsTask(new Object[]{Variables.user.getSession_key(), page, 10}, "logistics_funcRoom", "logistics_funcRoom"));
                break;
        }
    }

    private void getCount() {
        ReqEnv env = new ReqEnv();
        ReqBody body = new ReqBody();
        body.review_funcRoom_count = new OrderCountReq();
        env.body = body;
        RetrofitGenerator.getWeatherInterfaceApi().review_funcRoom_count(env).enqueue(this);
    }

    private void getRoomName() {
        ReqEnv env = new ReqEnv();
        ReqBody body = new ReqBody();
        body.get_funcRoom_name = new RoomNameReq();
        env.body = body;
        RetrofitGenerator.getWeatherInterfaceApi().get_funcRoom_name(env).enqueue(this);
        // The dialog is closed in onResponse or onFailure.
        showProgressDialog("");
    }

    private void closeSwipeRefresh() {
        // Stops the spinner only when it is running, so the call is harmless after a dialog-driven
        // load.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    private void setList(String result) {
        ResInforTwo res = gson.fromJson(result, ResInforTwo.class);
        // The reply is parsed before the check. An error is toasted only when the reply is not a
        // success and carries an error code; otherwise the list is read.
        if (!StringJudge.isSuccess(gson, result) && StringJudge.isNotEmpty(res.getError_code())) {
            toastShow(res.getError_code());
            return;
        }
        // All three tabs read their rows through getMy_funcRoom. A missing list counts as empty.
        List<RoomDetail> list = res.getMy_funcRoom() == null ? new ArrayList<RoomDetail>() : res.getMy_funcRoom();
        // Example: a first page with no rows shows not_have_data. A load more that returns 7 rows
        // shows success_not_more, and those 7 are still appended.
        if (!more) {
            rooms.clear();
            if (list.isEmpty()) {
                toastShow(R.string.not_have_data);
            }
        } else if (list.size() < 10) {
            toastShow(R.string.success_not_more);
        }
        rooms.addAll(list);
        adapter.setDataList(rooms);
    }

    /**
     * Picks the room, then the date; time and reason are typed next in MaintainEditActivity.
     */
    private void choiceRoom(final List<RoomName> names) {
        // Dialog item i matches names.get(i), so which can index names directly.
        String[] items = new String[names.size()];
        for (int i = 0; i < names.size(); i++) {
            items[i] = names.get(i).name;
        }
        new AlertDialog.Builder(mActivity)
                .setTitle("选择功能室")
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Kept in a field because the chain goes on through later activity results
                        // that no longer have names.
                        room_id = names.get(which).id;
                        DialogTools.getInstance().showDatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                                // DatePicker passes its month as is, which is zero-based.
                                order_date = DateUtils.getDate(year, month, dayOfMonth);
                                Intent intent = new Intent(mActivity, MaintainEditActivity.class);
                                intent.putExtra("object_tag", "预约时间");
                                startActivityForResult(intent, 1103);
                            }
                        });
                    }
                }).create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled step ends the chain; the picks already made stay in the fields until the
        // next chain overwrites them.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1101://审核、布置返回
                refresh(false, false);
                getCount();
                break;
            case 1103://预约时间
                order_time = data.getStringExtra("object_tag");
                // An empty time stops the chain with a toast, before the reason screen opens.
                if (StringJudge.isEmpty(order_time)) {
                    toastShow("请填写预约时间");
                    return;
                }
                Intent intent = new Intent(mActivity, MaintainEditActivity.class);
                intent.putExtra("object_tag", "预约事由");
                startActivityForResult(intent, 1104);
                break;
            case 1104://预约事由
                String description = data.getStringExtra("object_tag");
                if (StringJudge.isEmpty(description)) {
                    toastShow("请填写预约事由");
                    return;
                }
                // Parameter order for submit_funcRoomnew: session key, room id, date, time,
                // reason.
                Object[] params = {Variables.user.getSession_key(), room_id, order_date, order_time, description};
                showProgressDialog("");
                execute(new ParamsTask(params, "submit_funcRoomnew", "submit_funcRoomnew"));
                break;
        }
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
        // A list reply is used only if its tab is still selected, so a late reply for a tab the
        // user has left is ignored.
        if ((name.equals("review_funcRoom_record") && tab == 1) || (name.equals("logistics_funcRoom") && tab == 2)) {
            setList(result);
        }
        if (name.equals("submit_funcRoomnew")) {
            if (StringJudge.isSuccess(gson, result)) {
                toastShow(R.string.success_sned);
                // Only the own-bookings tab is reloaded, since a new booking appears there. The
                // count is updated on every tab.
                if (tab == 0) {
                    refresh(false, false);
                }
                getCount();
            } else {
                toastShow(gson.fromJson(result, ResInforTwo.class).getError_code());
            }
        }
        // Returns false for every reply.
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
        // The 500 toast comes before the isActivity check, so it shows even when the screen is not
        // on top.
        if (response.code() == 500) {
            toastShow("数据出差了");
        }
        if (!isActivity()) {
            return;
        }
        dismissProgressDialog();
        closeSwipeRefresh();
        ResEnv resEnv = response.body();
        // With no parsed body, for example on an error status, nothing else happens.
        if (resEnv == null) {
            return;
        }
        ResBody body = resEnv.body;
        // Each reply carries one of three responses, and each field is checked separately. The
        // list is applied only while tab 0 is shown.
        if (body.my_funcRoomResponse != null && tab == 0) {
            setList(body.my_funcRoomResponse.my_funcRoomResult);
        }
        if (body.review_funcRoom_countResponse != null) {
            CountRes count = gson.fromJson(body.review_funcRoom_countResponse.review_funcRoom_countResult, CountRes.class);
            // For example, "5" gives 预约审核(5), while "0" or an empty count gives the plain label.
            if (StringJudge.isNotEmpty(count.count) && !count.count.equals("0")) {
                tab_two.setText("预约审核(" + count.count + ")");
            } else {
                tab_two.setText("预约审核");
            }
        }
        if (body.get_funcRoom_nameResponse != null) {
            NameRes res = gson.fromJson(body.get_funcRoom_nameResponse.get_funcRoom_nameResult, NameRes.class);
            // When StringJudge.isEmpty reports the room list as empty, a no-data toast is shown
            // instead of the dialog.
            if (StringJudge.isEmpty(res.funcRoom_name)) {
                toastShow(R.string.not_have_data);
            } else {
                choiceRoom(res.funcRoom_name);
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
        // True only when the top activity matches TAG.
        return AppLess.isTopActivy(TAG);
    }

    /**
     * A count reply: {result, count}.
     */
    static class CountRes {
        /**
         * Filled by Gson from review_funcRoom_countResult. count is kept as a string and compared
         * with "0".
         */
        String result;
        String count;
    }

    /**
     * Reply of get_funcRoom_name: {result, funcRoom_name:[{id, name}]}.
     */
    static class NameRes {
        String result;
        List<RoomName> funcRoom_name;
    }

    /**
     * id becomes room_id for the submit; name is the label shown in the dialog.
     */
    static class RoomName {
        String id;
        String name;
    }
}
