/*
 * Lets the user pick an approver and hands the current leave request on to them. onCreate reads
 * the request id and the leader flag, builds the list, then fires one of two list calls; the
 * leader flag picks which one. A row tap opens a confirm dialog whose click sends the transmit
 * call with the stored id and the chosen userid. All three calls share this activity as their
 * Retrofit callback, so onResponse tells them apart by which response field is non-null. Success
 * sets RESULT_OK and leaves; failure toasts the server's error_code or a generic message.
 */
package com.selvabex.app.attennew;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.atten.ChioceUserReq;
import com.selvabex.app.net.atten.LaderListReq;
import com.selvabex.app.net.atten.UserListReq;
import com.selvabex.app.oashow.adapter.OaRowAdapter;
import com.selvabex.base.BaseActivity;
import com.selvabex.dialog.DialogTools;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.jpush.Logger;
import com.selvabex.paoxiaobenbu.R;
import com.selvabex.recycerview.RecycleViewDivider;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Forwards the leave request "class_id" to another approver. "object_tag" true lists the leaders
 * (attendance_transmit_leader), false the other approvers (attendance_transmit_user); a tap on one,
 * once confirmed, sends attendance_transmit and returns RESULT_OK.
 */
public class AdminChioceTypeActivity extends BaseActivity implements Callback<ResEnv> {
    /**
     * isActivity matches this tag through AppLess.isTopActivy, and the callbacks return early when
     * it fails, so replies arriving after the page is left are ignored.
     */
    private static final String TAG = AdminChioceTypeActivity.class.getSimpleName();
    private OaRowAdapter<TransmitUser> adapter;
    /**
     * The request being forwarded. It stays null if the caller gave no "class_id", and it is sent
     * as is by transmit.
     */
    private String id = "";
    /**
     * Chooses both the toolbar title and which list endpoint getUsers calls.
     */
    private boolean is_leader = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oashow_list);
        id = getIntent().getStringExtra("class_id");
        is_leader = getIntent().getBooleanExtra("object_tag", false);
        toolbar.setTitle(is_leader ? "提交校长审核" : "转交他人审批");
        initRecycler();
        getUsers();
    }

    private void initRecycler() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.oa_list_recycler);
        // Pull-to-refresh is turned off because the list is loaded once and no refresh listener is
        // set.
        findViewById(R.id.oa_list_swip).setEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.gray)));
        adapter = new OaRowAdapter<>(new OaRowAdapter.Binder<TransmitUser>() {
            @Override
            public void bind(TransmitUser bean, TextView title, TextView content, TextView state) {
                title.setText(bean.username);
                content.setText(bean.describe);
                // Approvers have no state, so the state column is blanked.
                state.setText("");
            }
        });
        adapter.setOnRowClickListener(new OaRowAdapter.OnRowClickListener<TransmitUser>() {
            @Override
            public void onRowClick(final TransmitUser bean, int position) {
                // transmit runs only from this dialog's click listener, so nothing is sent unless
                // that button is used.
                DialogTools.getInstance().showDialog(mActivity, "转交审批", "转交给" + bean.username + "？",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                transmit(bean.userid);
                            }
                        });
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void getUsers() {
        ReqEnv env = new ReqEnv();
        ReqBody body = new ReqBody();
        env.body = body;
        // Only the request slot matching the flag is filled; its reply comes back in the matching
        // response field that onResponse checks.
        if (is_leader) {
            body.attendance_transmit_leader = new LaderListReq();
            RetrofitGenerator.getWeatherInterfaceApi().attendance_transmit_leader(env).enqueue(this);
        } else {
            body.attendance_transmit_user = new UserListReq();
            RetrofitGenerator.getWeatherInterfaceApi().attendance_transmit_user(env).enqueue(this);
        }
        // Dismissed again in onResponse or onFailure.
        showProgressDialog("正在加载...");
    }

    private void transmit(String userid) {
        ReqEnv env = new ReqEnv();
        ReqBody body = new ReqBody();
        // Carries the request id from the intent and the chosen approver's userid.
        ChioceUserReq req = new ChioceUserReq();
        req.setId(id);
        req.setUserid(userid);
        body.attendance_transmit = req;
        env.body = body;
        RetrofitGenerator.getWeatherInterfaceApi().attendance_transmit(env).enqueue(this);
        showProgressDialog("");
    }

    private void setUsers(String result) {
        UserRes res = gson.fromJson(result, UserRes.class);
        // A null or empty list only toasts, and the adapter keeps whatever it showed before.
        if (StringJudge.isEmpty(res.userlist)) {
            toastShow(R.string.not_have_data);
            return;
        }
        adapter.setDataList(res.userlist);
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        // This toast comes before the activity check; handling then goes on, and a null body ends
        // it below.
        if (response.code() == 500) {
            toastShow("数据出差了");
        }
        if (!isActivity()) {
            return;
        }
        dismissProgressDialog();
        ResEnv resEnv = response.body();
        if (resEnv == null) {
            return;
        }
        ResBody body = resEnv.body;
        // The three fields are checked independently rather than with else-if; each call fills
        // only its own field, so only that branch runs.
        if (body.attendance_transmit_leaderResponse != null) {
            setUsers(body.attendance_transmit_leaderResponse.result);
        }
        if (body.attendance_transmit_userResponse != null) {
            setUsers(body.attendance_transmit_userResponse.result);
        }
        if (body.attendance_transmitResponse != null) {
            String result = body.attendance_transmitResponse.result;
            Logger.e("zxx", "attendance_transmit: " + result);
            if (StringJudge.isSuccess(gson, result)) {
                // RESULT_OK is set before leaving, so the caller's onActivityResult sees it and
                // reloads its list.
                setResult(RESULT_OK);
                onPageBack();
            } else {
                // The failed reply is reparsed only for error_code; when that is empty the generic
                // failure text is shown.
                UserRes res = gson.fromJson(result, UserRes.class);
                toastShow(StringJudge.isEmpty(res.error_code) ? getString(R.string.fail_do) : res.error_code);
            }
        }
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        if (!isActivity()) {
            return;
        }
        dismissProgressDialog();
        toastShow(R.string.fail_do_not);
    }

    @Override
    public boolean isActivity() {
        return AppLess.isTopActivy(TAG);
    }

    /**
     * Reply of the approver lists and of attendance_transmit: {result, error_code,
     * userlist:[{userid, username, describe}]}.
     */
    static class UserRes {
        /**
         * Package-private with no accessors; the field names match the JSON keys of the reply.
         */
        String result;
        String error_code;
        List<TransmitUser> userlist;
    }

    static class TransmitUser {
        /**
         * Sent as the target user in transmit; username is shown as the row title and in the
         * confirm text.
         */
        String userid;
        String username;
        String describe;
    }
}
