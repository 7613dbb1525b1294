/*
 * Verifies the user with a phone code before opening PersonnelMainActivity. onCreate shows any
 * stored phone number and asks the server for the current one with call_phone. The send-code view
 * posts send_phone_code. Both Retrofit calls report back to the same onResponse, which tells them
 * apart by which ResBody field is non-null. A successful code reply stores the code and starts a
 * 60-second countdown that locks the send view. setBtn compares the typed text with that code and,
 * on a match, records the user as verified and moves on. verifier, onSuccess and onError form a
 * separate WcfTask request path.
 */
package com.selvabex.app.personnel;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatTextView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.selvabex.app.bean.BaseRes;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.base.CallReq;
import com.selvabex.app.net.base.PhoneCodeReq;
import com.selvabex.base.Variables;
import com.selvabex.base.WcfActivity;
import com.selvabex.db.UserPreferences;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.jpush.Logger;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.paoxiaobenbu.R;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implementing the Retrofit Callback here lets both the send-code call and the phone-lookup call
 * use this activity as their listener.
 */
public class SActivity extends WcfActivity implements retrofit2.Callback<ResEnv> {
    private static final String TAG = SActivity.class.getSimpleName();
    @Bind(R.id.forget_commit_btn)
    TextView btn;
    @Bind(R.id.forget_code)
    EditText code_edit;
    @Bind(R.id.send_code)
    TextView sendcode;
    @Bind(R.id.forget_phone)
    AppCompatTextView phone_number;

    /**
     * Created in onCreate, cancelled and set to null in onDestroy, and started only after a
     * successful send-code reply.
     */
    MyCountDownTimer mycount;
    private String phone_num_s;
    /**
     * Stays null until a send-code reply succeeds, so setBtn refuses to verify before then.
     */
    private String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_s);
        // 60000 ms in total with a tick every 1000 ms, so the label counts down roughly one second
        // per tick for a minute.
        mycount = new MyCountDownTimer(60000, 1000);
        phone_num_s = UserPreferences.getInstance().getTell();
        // Both branches request the number from the server. A stored number is shown right away
        // and is replaced when the reply arrives.
        if (phone_num_s.equals("")) {
            getCall();
        } else {
            phone_number.setText(phone_num_s);
            getCall();
        }
        initSQToolbar();
    }

    @Override
    protected void onDestroy() {
        // Cancelling before super.onDestroy stops further ticks. Any tick already queued is
        // stopped by the null check on sendcode.
        mycount.cancel();
        super.onDestroy();
        mycount = null;
    }

    private void initSQToolbar() {
        toolbar.setTitle("用户验证");
    }

    @OnClick(R.id.send_code)
    void setSendcode() {
        sendCode(true);
    }

    @OnClick(R.id.forget_commit_btn)
    void setBtn() {
        //i人事登录
        if (StringJudge.isEmpty(code)) {
            toastShow("未获取到验证码（验证码已失效）");
            return;
        }
        String edit = code_edit.getText().toString().trim();
        if (StringJudge.isEmpty(edit)) {
            toastShow(R.string.please_edit_code);
            return;
        }
        // The match is exact and case-sensitive on the trimmed input. For example, " 1234 "
        // matches "1234", but "1234 5" does not.
        if (code.equals(edit)) {
            // Marks the user as verified. Each new successful send-code reply sets this flag back
            // to false.
            UserPreferences.getInstance().saveIsCode(true);
            Intent intent = new Intent(mActivity, PersonnelMainActivity.class);
            startActivity(intent);
            finish();
        } else {
            toastShow("验证码输入错误！");
        }
    }

    //秒数倒计时
    private class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The view can be unbound while the timer is still running.
            if (null == sendcode) return;
            sendcode.setBackgroundResource(R.drawable.icon_send_bg);
            sendcode.setTextColor(Color.rgb(238, 243, 250));
            sendcode.setClickable(false);
            // Integer division drops the fraction, so millisUntilFinished = 45300 gives 45 and the
            // label reads "(45S)重试".
            sendcode.setText("(" + millisUntilFinished / 1000 + "S)重试");
        }

        @Override
        public void onFinish() {
            if (null == sendcode) return;
            // Unlocks the send view once the minute has run out so another code can be requested.
            sendcode.setClickable(true);
            sendcode.setBackgroundResource(R.drawable.send_code_reg);
            sendcode.setTextColor(Color.rgb(28, 166, 54));
            sendcode.setText("重新发送");
        }
    }

    /**
     * Sends the session key, user id and dossier-admin flag as a "get_dossier_info" ParamsTask
     * with a progress dialog. The result arrives in onSuccess or onError.
     */
    private void verifier() {
        Object[] objects = {Variables.user.getSession_key(), Variables.user.getIdU(),
                UserPreferences.getInstance().getUserAdmin().getIsdossieradmin()};
        ParamsTask task = new ParamsTask(objects, "get_dossier_info", "get_dossier_info");
        showProgressDialog("");
        execute(task);
    }

    @Override
    public boolean onSuccess(String result, WcfTask task) {
        // Callbacks that arrive after this activity is no longer on top are ignored and return
        // false.
        if (!isActivity()) return false;
        dismissProgressDialog();
        task.getName().equals("true");
        return false;
    }

    @Override
    public void onError(WcfTask task) {
        // As in onSuccess, the dialog and toast are skipped when this activity is not on top.
        if (!isActivity()) return;
        dismissProgressDialog();
        toastShow(R.string.fail_do);
    }


    //=============================================================验证码========================================
    public void sendCode(boolean isShowDialog) {
        // Wraps a new PhoneCodeReq in ReqBody.phone_code inside a ReqEnv. The reply therefore
        // fills phone_code_res, which is the field onResponse checks.
        ReqEnv reqEnv = new ReqEnv();
        ReqBody reqBody = new ReqBody();
        PhoneCodeReq phoneCodeReq = new PhoneCodeReq();
        reqBody.phone_code = phoneCodeReq;
        reqEnv.body = reqBody;
        Call<ResEnv> call = RetrofitGenerator.getWeatherInterfaceApi().send_phone_code(reqEnv);
        call.enqueue(this);
        // The dialog is shown after enqueue, but Retrofit posts its callback to the main thread,
        // which is busy running this method, so the dialog still appears before the response is
        // handled.
        if (isShowDialog) showProgressDialog("");
    }

    public void getCall() {
        // With no logged-in user, no request is sent and the phone label keeps whatever onCreate
        // set.
        if (Variables.user == null) return;
        ReqEnv reqEnv = new ReqEnv();
        ReqBody reqBody = new ReqBody();
        CallReq callReq = new CallReq();
        reqBody.callReq = callReq;
        reqEnv.body = reqBody;
        Call<ResEnv> call = RetrofitGenerator.getWeatherInterfaceApi().call_phone(reqEnv);
        showProgressDialog("");
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        // A 500 reply logs the error body and shows a toast, but does not return. Its body is then
        // null, so the else branch below shows fail_do as a second toast.
        if (response.code() == 500) {
            try {
                Logger.e(response.errorBody().string());
            } catch (IOException e) {
                e.printStackTrace();
            }
            toastShow("数据出差了");
        }
        // This check comes after the 500 handling, so that toast appears even when the activity is
        // not on top.
        if (!isActivity()) return;
        dismissProgressDialog();
        ResEnv resEnv = response.body();

        if (resEnv != null) {
            ResBody resBody = resEnv.body;
            // The two reply fields are checked one after the other, not with else, so a body
            // carrying both is handled both ways.
            if (resBody.phone_code_res != null) {
                String result = resBody.phone_code_res.result;
                BaseRes r = gson.fromJson(result, BaseRes.class);
                // Only the exact string "true" counts as success. Any other value shows the
                // server's error code as a toast.
                if (r.getResult().equals("true")) {
                    mycount.start();
                    code = r.getVerification_Code();
                    UserPreferences.getInstance().savePhoneCode(code);
                    // The send time is saved together with the code and the cleared verified flag.
                    UserPreferences.getInstance().saveTimeLong(System.currentTimeMillis());
                    UserPreferences.getInstance().saveIsCode(false);
                } else {
                    toastShow(r.getError_code());
                }
            }
            if (resBody.callResponse != null) {
                String result = resBody.callResponse.callResult;
                Logger.e(result);
                BaseRes r = gson.fromJson(result, BaseRes.class);
                // An empty mobile number shows a placeholder. A non-empty one is also saved, so
                // the next onCreate can show it straight away.
                if (StringJudge.isEmpty(r.getMobile())) {
                    phone_number.setText(R.string.not_edit_phone_number);
                } else {
                    UserPreferences.getInstance().saveTell(r.getMobile());
                    phone_number.setText(r.getMobile());
                }
            }
        } else {
            toastShow(R.string.fail_do);
        }
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        // Transport failures are handled here, not in onResponse. The request headers are logged
        // to help with diagnosis.
        if (!isActivity()) return;
        dismissProgressDialog();
        Logger.e("onFailure" + call.request().headers().toString());
        toastShow(R.string.fail_do);
    }

    @Override
    public boolean isActivity() {
        return AppLess.isTopActivy(TAG);
    }
}
