/*
 * Runs a two-step password change. sendCode asks the server through Retrofit to send a
 * verification code, and onResponse keeps the returned code in memory. commit then checks the
 * typed code and both password fields against it before running the WCF resetpassword task with
 * the session key. On success onSuccess saves the new password locally and closes with RESULT_OK;
 * the error callbacks only dismiss the dialog and show a toast.
 */
package com.selvabex.app.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.selvabex.app.bean.BaseRes;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.base.PhoneCodeReq;
import com.selvabex.base.Variables;
import com.selvabex.base.WcfActivity;
import com.selvabex.db.GreenDaoManager;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.paoxiaobenbu.R;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 功能：修改密码
 * The code sent to the user's phone (Retrofit send_phone_code) is checked here, as SActivity does;
 * then WCF "resetpassword" [session_key, new password] changes it.
 */
public class AlterActivity extends WcfActivity implements View.OnClickListener, retrofit2.Callback<ResEnv> {

    private EditText alter_code;
    private EditText alter_new_pwd;
    private EditText alter_new_pwd2;

    /**
     * code stays null until a send succeeds, which is what makes commit refuse with 请先获取验证码.
     * newPwd is kept so that onSuccess can store the value that was sent.
     */
    private String code;
    private String newPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_alter);

        setTextViewText(R.id.head_title, "修改密码");
        alter_code = (EditText) findViewById(R.id.alter_code);
        alter_new_pwd = (EditText) findViewById(R.id.alter_new_pwd);
        alter_new_pwd2 = (EditText) findViewById(R.id.alter_new_pwd2);
        setOnClickListener(this, R.id.left_rela, R.id.alter_send_code, R.id.alter_commit);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_rela:
                finish();
                break;
            case R.id.alter_send_code:
                sendCode();
                break;
            case R.id.alter_commit:
                commit();
                break;
        }
    }

    private void sendCode() {
        ReqEnv reqEnv = new ReqEnv();
        ReqBody reqBody = new ReqBody();
        // The request body carries a new PhoneCodeReq with no field set here, and onResponse
        // answers this call because the activity itself is the callback.
        reqBody.phone_code = new PhoneCodeReq();
        reqEnv.body = reqBody;
        showProgressDialog("");
        RetrofitGenerator.getWeatherInterfaceApi().send_phone_code(reqEnv).enqueue(this);
    }

    private void commit() {
        // The checks run in a fixed order and stop at the first failure: a code must have been
        // received, the typed code must match it after trimming, the new password must be
        // non-empty, and both password entries must match.
        if (StringJudge.isEmpty(code)) {
            toastShow("请先获取验证码");
            return;
        }
        if (!code.equals(alter_code.getText().toString().trim())) {
            toastShow("验证码输入错误！");
            return;
        }
        newPwd = alter_new_pwd.getText().toString().trim();
        if (StringJudge.isEmpty(newPwd)) {
            toastShow("请输入新密码");
            return;
        }
        if (!newPwd.equals(alter_new_pwd2.getText().toString().trim())) {
            toastShow("两次输入的密码不一致");
            return;
        }
        closeKeyWord();
        showProgressDialog("");
        // Sends the session key and the new password, in that order.
        execute(new ParamsTask(new Object[]{Variables.user.getSession_key(), newPwd}, "resetpassword", "resetpassword"));
    }

    @Override
    public boolean onSuccess(String result, WcfTask task) {
        // When isActivity() is false the reply is dropped before the dialog is touched; the same
        // guard opens every callback below.
        if (!isActivity()) return false;
        dismissProgressDialog();
        if (StringJudge.isSuccess(gson, result)) {
            // The new password is kept, so the automatic login at start still works.
            Variables.user.setPwd(newPwd);
            GreenDaoManager.getInstance().saveUser(Variables.user);
            toastShow("密码修改成功");
            setResult(RESULT_OK);
            finish();
        } else {
            toastShow(gson.fromJson(result, BaseRes.class).getError_code());
        }
        return false;
    }

    @Override
    public void onError(WcfTask task) {
        if (!isActivity()) return;
        dismissProgressDialog();
        toastShow(R.string.fail_do_not);
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        if (!isActivity()) return;
        dismissProgressDialog();
        ResEnv resEnv = response.body();
        // A missing body or a missing phone_code_res both count as failure; only after both checks
        // pass is the result string parsed as BaseRes.
        if (resEnv == null || resEnv.body.phone_code_res == null) {
            toastShow(R.string.fail_do);
            return;
        }
        ResBody resBody = resEnv.body;
        BaseRes r = gson.fromJson(resBody.phone_code_res.result, BaseRes.class);
        if ("true".equals(r.getResult())) {
            // A later successful send replaces the stored code, so only the newest code passes
            // commit.
            code = r.getVerification_Code();
            toastShow("验证码已发送");
        } else {
            toastShow(r.getError_code());
        }
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        if (!isActivity()) return;
        dismissProgressDialog();
        toastShow(R.string.fail_do);
    }
}
