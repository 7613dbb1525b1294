/*
 * Shows one section of a personnel record as an editable list of fields and submits the edited
 * values back to the server. getData reads the title, the section id and the field rows from the
 * launching intent. It gives each row a view type from its type string and editability, then
 * showVisibleRows filters out rows whose parent field does not hold the required value. The
 * toolbar's submit item checks the visible editable rows and sends their ids and values through
 * saveResult as a named WcfTask, whose result lands in onSuccess. A swipe refresh instead fetches
 * the whole record over Retrofit, and onResponse replaces the rows of the section matching main_id
 * and redraws them.
 */
package com.selvabex.app.personnel;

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
import com.selvabex.app.net.personnel.PersonnelGetInfoReq;
import com.selvabex.app.personnel.adapter.PerInfoAdapter;
import com.selvabex.app.personnel.bean.PerDetail;
import com.selvabex.app.personnel.bean.PerInfo;
import com.selvabex.app.personnel.bean.PerRes;
import com.selvabex.app.personnel.bean.PrTag;
import com.selvabex.base.Variables;
import com.selvabex.base.WcfActivity;
import com.selvabex.db.UserPreferences;
import com.selvabex.dialog.ConfirmDateAndTimeWindow;
import com.selvabex.dialog.ConfirmDateWindow;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.ColorRgbUtil;
import com.selvabex.final_tag.ConvertObjtect;
import com.selvabex.final_tag.RegexUtils;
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

/**
 * Serves as the Retrofit Callback for the refresh request (onResponse/onFailure), while the save
 * request reports back through the WcfTask hooks onSuccess/onError.
 */
public class PersonnelInfoActivity extends WcfActivity implements Callback<ResEnv> {
    private static final String TAG = "PersonnelInfoActivity";
    private RecyclerView recyclerView;
    private PerInfoAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Property id and current value of each row visited so far in showVisibleRows; it is cleared
     * and rebuilt on every pass and read by isShown to find a parent's value.
     */
    List<PrTag> prids = new ArrayList<>();
    /**
     * Rows that passed the visibility check, handed to the adapter; submission and the index
     * returned for request 1101 both refer to positions in this list, not in listdata.
     */
    List<PerDetail> showlist = new ArrayList<>();
    /**
     * Parallel lists filled by the submit handler: entry i of ids is the property whose new value
     * is entry i of contents.
     */
    private List<String> ids = new ArrayList<>();
    private List<String> contents = new ArrayList<>();
    /**
     * Both pickers are shared by every date row; which row they write to is decided by dateBean
     * and datePosition at the moment the picker opens.
     */
    ConfirmDateAndTimeWindow dateAndtime;
    ConfirmDateWindow datedialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.swip_recycler_main);
        initRecycler();
        initDialog();
        initDateDialog();
        getData();
    }

    /**
     * Rebuilds prids and showlist from listdata in one pass, then pushes the filtered list and the
     * section id to the adapter; it runs after the initial load, after each refresh and after each
     * value set through setFieldValue.
     */
    private void showVisibleRows() {
        showlist.clear();
        prids.clear();
        PrTag pr;
        for (PerDetail detail : listdata) {
            pr = new PrTag();
            pr.setKey(detail.getPropertyid());
            pr.setValue(detail.getValue());
            // The row's own pair is added before its visibility check, so only rows earlier in
            // listdata (or the row itself) can act as its parent.
            prids.add(pr);
            if (isShown(detail))
                showlist.add(detail);
        }
        adapter.setDataList(showlist);
        adapter.setMain_id(main_id);
        adapter.setLoadState(2);
    }

    /**
     * A row whose parentid is "0" is always shown; otherwise the first prids entry with that key
     * decides. For example, parentid "12" with parentrule "1" is shown only if row 12 currently
     * holds "1". If no earlier row has that id, the row stays visible.
     */
    private boolean isShown(PerDetail detail) {
        boolean show = true;
        if (detail.getParentid().equals("0"))
            return show;
        for (PrTag pr : prids) {
            if (pr.getKey().equals(detail.getParentid())) {
                if (pr.getValue().equals(detail.getParentrule())) {
                    show = true;
                } else {
                    show = false;
                }
                break;
            }
        }
        return show;
    }

    /**
     * Id of the section being edited, taken from the intent; it selects the matching section in a
     * refresh response and is passed to the adapter.
     */
    private String main_id;
    /**
     * Set by the adapter's picker callbacks just before a picker opens; the picker listeners write
     * the chosen value into this bean and refresh this adapter position.
     */
    private PerDetail dateBean;
    private int datePosition;
    /**
     * Every row of the section, hidden ones included; it starts as the intent's parcel list and is
     * replaced by the matching section's detail list on refresh.
     */
    ArrayList<PerDetail> listdata;

    /**
     * Reads the intent extras "object_tag" (title), "id_tag" (section id) and "content_tag"
     * (rows), sets up the toolbar, tags every row with a view type and then filters what is shown.
     */
    public void getData() {
        String title = getIntent().getStringExtra("object_tag");
        main_id = getIntent().getStringExtra("id_tag");
        listdata = getIntent().getParcelableArrayListExtra("content_tag");
        PerDetail bean;
        initSQtoobar(title);
        for (int i = 0; i < listdata.size(); i++) {
            bean = listdata.get(i);

            // Editable rows are classified by the part of the type before the first "_", so
            // "text", "mobile" and "number" all share view 0, while any unknown prefix falls to
            // 15.
            if (bean.getCanedit().equals("true")) {
                switch (bean.getType().split("_")[0]) {
                    case "text":
                        bean.setView_type(0);
                        break;
                    case "mutiltext":
                        bean.setView_type(1);
                        break;
                    case "mobile":
                        bean.setView_type(0);
                        break;
                    case "number":
                        bean.setView_type(0);
                        break;
                    case "decimal":
                        bean.setView_type(0);
                        // The suffix after "_" becomes the decimal count: "decimal_2" gives view 0
                        // with float_num "2", and a bare "decimal" gives "0".
                        if (bean.getType().equals("decimal"))
                            bean.setFloat_num("0");
                        else
                            bean.setFloat_num(bean.getType().split("_")[1]);
                        break;
                    case "select":
                        bean.setView_type(2);
                        break;
                    case "date":
                        bean.setView_type(3);
                        break;
                    case "datetime":
                        bean.setView_type(4);
                        break;
                    case "list":
                        bean.setView_type(10);
                        break;
                    default:
                        bean.setView_type(15);
                        break;
                }
            } else {
                // Read-only rows compare the whole type string, so only an exact "mutiltext" or
                // "list" gets its own view; "decimal_2" or "date" here ends in view 15.
                switch (bean.getType()) {
                    case "mutiltext":
                        bean.setView_type(1);
                        break;
                    case "list":
                        bean.setView_type(10);
                        break;
                    default:
                        bean.setView_type(15);
                        break;
                }
            }
        }
        showVisibleRows();
    }

    /**
     * Sets the title, adds a single submit menu item with id 1, and makes the navigation button
     * close the screen.
     */
    private void initSQtoobar(String title) {
        toolbar.setTitle(title);
        toolbar.addMenuText(1, "提交");
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
            @Override
            public void onClick(View view, int id) {
                if (id == 1) {
                    // The two lists are cleared first so a submit that was rejected earlier leaves
                    // no stale entries behind.
                    ids.clear();
                    contents.clear();
                    // Walks the adapter's list, which is showlist, so rows hidden by their parent
                    // rule are neither checked nor sent.
                    for (PerDetail detail : adapter.getDataList()) {
                        if (detail.getCanedit().equals("false"))
                            continue;
                        if (detail.getType().equals("list"))
                            continue;
                        // The first editable row with an empty value stops the whole submit with a
                        // toast naming that field; nothing is sent.
                        if (detail.getValue().equals("")) {
                            toastShow(detail.getPropertyname() + "无数据！");
                            return;
                        }
                        // Mobile rows must also pass the phone-number pattern; on failure the
                        // toast lists the accepted prefixes and the submit aborts.
                        if (detail.getType().equals("mobile"))
                            if (!RegexUtils.isMobilePhoneNumber(detail.getValue())) {
                                toastShow("支持：13，14，15，17，18，19 .手机号段");
                                return;
                            }
                        ids.add(detail.getPropertyid());
                        contents.add(detail.getValue());
                    }
                    saveResult();
                }
            }
        });
        toolbar.setOnNaviClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the overridden finish, so the caller receives RESULT_OK even on
                // plain back navigation.
                finish();
            }
        });
    }

    /**
     * Wires the pull-to-refresh, list layout, divider and adapter; it must run before getData,
     * which hands rows to this adapter.
     */
    public void initRecycler() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.public_swip);
        swipeRefreshLayout.setColorSchemeColors(ColorRgbUtil.getBaseColor());
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull refreshes without the progress dialog; the spinner is stopped in
                // onResponse or onFailure through closeSwipeRefresh.
                getResult(false);
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.public_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        //设置自定义分割线
        recyclerView.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.gray)));
        adapter = new PerInfoAdapter(this);
        // The adapter reports which row asked for a date or date-time picker; the position and
        // bean are stored before the picker shows so its listener knows where to write.
        adapter.setChioceInter(new PerInfoAdapter.ChioceInter() {
            @Override
            public void chioceDateAndTime(int position, PerDetail bean) {
                datePosition = position;
                dateBean = bean;
                dateAndtime.showAtBottom();
            }

            @Override
            public void chioceDate(int position, PerDetail bean) {
                datePosition = position;
                dateBean = bean;
                datedialog.showAtBottom();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Configures the date-time picker, whose cancel button is labelled "无".
     */
    private void initDialog() {
        dateAndtime = new ConfirmDateAndTimeWindow(mActivity);
        dateAndtime.setCancelName("无");
        dateAndtime.setOnPopClickListenner(new ConfirmDateAndTimeWindow.OnPopClickListenner() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    // Cancel stores the literal "无" as the value rather than clearing it, so the
                    // row counts as filled for the empty-value check on submit.
                    case R.id.cancel:
                        dateBean.setValue("无");
                        // Only this one item is redrawn with the bean as payload; prids and
                        // showlist are not rebuilt here, so visibility rules are not re-evaluated
                        // after a date change.
                        adapter.notifyItemChanged(datePosition, dateBean);
                        dateAndtime.dismiss();
                        break;
                    case R.id.set:
                        dateBean.setValue(dateAndtime.getTime());
                        adapter.notifyItemChanged(datePosition, dateBean);
                        dateAndtime.dismiss();
                        break;
                }
            }
        });
    }

    /**
     * Same flow as initDialog but for the date-only picker; both pickers share dateBean and
     * datePosition.
     */
    private void initDateDialog() {
        datedialog = new ConfirmDateWindow(mActivity);
        datedialog.setCancelName("无");
        datedialog.setOnPopClickListenner(new ConfirmDateWindow.OnPopClickListenner() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.cancel:
                        dateBean.setValue("无");
                        adapter.notifyItemChanged(datePosition, dateBean);
                        datedialog.dismiss();
                        break;
                    case R.id.set:
                        dateBean.setValue(datedialog.getTime());
                        adapter.notifyItemChanged(datePosition, dateBean);
                        datedialog.dismiss();
                        break;
                }
            }
        });
    }

    /**
     * Sends the collected ids and values, each list turned into an XML parameter string, along
     * with the session key and user id, and shows a progress dialog until a WcfTask callback
     * arrives.
     */
    private void saveResult() {
        Object[] objects = {Variables.user.getSession_key(),
                Variables.user.getIdU(),
                StringUtils.getParamsXml(ids),
                StringUtils.getParamsXml(contents),
        };
        // The task name "save_dossier_info" is the same string onSuccess compares against to
        // recognize this reply.
        ParamsTask task = new ParamsTask(objects,
                "save_dossier_info",
                "save_dossier_info");
        showProgressDialog("");
        execute(task);
    }

    /**
     * True only when this activity is on top by TAG; the callbacks use it to drop results that
     * arrive after the user has left the screen.
     */
    @Override
    public boolean isActivity() {
        return AppLess.isTopActivy(TAG);
    }

    /**
     * Parses the save reply as PerRes: a result of "true" toasts success and closes the screen
     * with RESULT_OK, and anything else toasts the server's error_code. It returns false on every
     * path.
     */
    @Override
    public boolean onSuccess(String result, WcfTask task) {
        if (!isActivity()) {
            return false;
        }
        dismissProgressDialog();
        Logger.e(result);
        if (task.getName().equals("save_dossier_info")) {
            PerRes bean = gson.fromJson(result, PerRes.class);
            if (bean.getResult().equals("true")) {
                toastShow("修改成功");
                finish();
            } else {
                toastShow(bean.getError_code());
            }
        }
        return false;
    }

    /**
     * Always reports RESULT_OK, whether the screen closes after a save or through the back button.
     */
    @Override
    public void finish() {
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    public void onError(WcfTask task) {
        if (!isActivity()) {
            return;
        }
        dismissProgressDialog();
        toastShow(R.string.fail_do);
    }

    /**
     * Handles results from screens launched elsewhere. 1101 delivers a value for one visible row,
     * and 1202 triggers a silent reload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1101:
                    String content = data.getStringExtra("object_tag");
                    // The index defaults to 0 when absent; it points into showlist, whose property
                    // id is then used to update every listdata row carrying that id.
                    int index = data.getIntExtra("index", 0);
                    setFieldValue(showlist.get(index).getPropertyid(), content);
                    break;
                case 1202:
                    getResult(false);
                    break;
            }
        }
    }

    /**
     * Updates every row in listdata with a matching property id, then rebuilds visibility, so
     * changing a parent value can show or hide its children.
     */
    private void setFieldValue(String id, String value) {
        for (PerDetail detail : listdata) {
            if (id.equals(detail.getPropertyid())) {
                detail.setValue(value);
            }
        }
        showVisibleRows();
    }

    /**
     * The spinner is stopped after a 200 ms delay, and only if it is still refreshing, so a
     * repeated call does nothing more.
     */
    public void closeSwipeRefresh() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            }, 200);
        }
    }

    /**
     * Builds the request envelope with the admin flag from stored preferences and the user id
     * converted to an int, then enqueues it asynchronously. Both callers pass false, so the
     * progress dialog is not shown.
     */
    private void getResult(boolean show) {
        ReqEnv reqEnv = new ReqEnv();
        ReqBody reqBody = new ReqBody();
        PersonnelGetInfoReq bean = new PersonnelGetInfoReq();
        bean.setIsadmin(UserPreferences.getInstance().getUserAdmin().getIsdossieradmin().equals("true"));
        bean.setTeacherid(ConvertObjtect.getInstance().getInt(Variables.user.getIdU()));
        reqBody.personnelGetInfoReq = bean;
        reqEnv.body = reqBody;
        Call<ResEnv> resEnvCall = RetrofitGenerator.getWeatherInterfaceApi().personnel_get_base(reqEnv);
        resEnvCall.enqueue(this);
        if (show)
            showProgressDialog("");
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        // A 500 status is toasted before the isActivity check, so this message can appear even
        // when another screen is on top.
        if (response.code() == 500)
            toastShow("数据出差了");
        if (!isActivity()) {
            return;
        }
        dismissProgressDialog();
        closeSwipeRefresh();
        ResEnv rev = response.body();
        if (rev != null) {
            ResBody resBody = rev.body;
            // A successful info reply holds every section of the record; only the one whose id
            // equals main_id replaces listdata, and if none matches, the current rows stay as they
            // are.
            if (resBody.personnelGetInfoRes != null) {
                String result = resBody.personnelGetInfoRes.result;
                Logger.e(call.request().headers().toString() + result);
                PerRes bean = gson.fromJson(result, PerRes.class);
                if (bean.getResult().equals("true")) {
                    List<PerInfo> info = bean.getDossier_info();
                    for (PerInfo section : info) {
                        if (section.getId().equals(main_id)) {
                            listdata = section.getDetail();
                            PerDetail detail;
                            for (int i = 0; i < listdata.size(); i++) {
                                detail = listdata.get(i);

                                // Repeats the same type-to-view mapping as getData, so both places
                                // must change together for rows to render the same after a
                                // refresh.
                                if (detail.getCanedit().equals("true")) {
                                    switch (detail.getType().split("_")[0]) {
                                        case "text":
                                            detail.setView_type(0);
                                            break;
                                        case "mutiltext":
                                            detail.setView_type(1);
                                            break;
                                        case "mobile":
                                            detail.setView_type(0);
                                            break;
                                        case "number":
                                            detail.setView_type(0);
                                            break;
                                        case "decimal":
                                            detail.setView_type(0);
                                            if (detail.getType().equals("decimal"))
                                                detail.setFloat_num("0");
                                            else
                                                detail.setFloat_num(detail.getType().split("_")[1]);
                                            break;
                                        case "select":
                                            detail.setView_type(2);
                                            break;
                                        case "date":
                                            detail.setView_type(3);
                                            break;
                                        case "datetime":
                                            detail.setView_type(4);
                                            break;
                                        case "list":
                                            detail.setView_type(10);
                                            break;
                                        default:
                                            detail.setView_type(15);
                                            break;
                                    }
                                } else {
                                    switch (detail.getType()) {
                                        case "mutiltext":
                                            detail.setView_type(1);
                                            break;
                                        case "list":
                                            detail.setView_type(10);
                                            break;
                                        default:
                                            detail.setView_type(15);
                                            break;
                                    }
                                }
                            }
                            showVisibleRows();
                        }
                    }
                } else {
                    toastShow(bean.getError_code());
                }
            }
            // A successful delete-item reply triggers another silent fetch to reload the rows; a
            // failed one toasts its error_code.
            if (resBody.personnelDelItemRes != null) {
                String result = resBody.personnelDelItemRes.result;
                Logger.e(call.request().headers().toString() + result);
                PerRes bean = gson.fromJson(result, PerRes.class);
                if (bean.getResult().equals("true")) {
                    getResult(false);
                } else {
                    toastShow(bean.getError_code());
                }
            }
        } else {
            // A missing body is only logged; the dialog and spinner were already closed above.
            Logger.e("evn:null");
        }
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        if (!isActivity()) {
            return;
        }
        dismissProgressDialog();
        closeSwipeRefresh();
        Logger.e(call.request().headers().toString() + " onFailure");
        toastShow(R.string.fail_do);
    }
}
