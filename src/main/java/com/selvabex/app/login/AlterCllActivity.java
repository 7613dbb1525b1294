/*
 * Changes the saved phone number in two steps. sendCode takes the number from the field, remembers
 * it as codePhone and requests a code for it with Retrofit phone_edit_code, and onResponse stores
 * the returned code. commit requires that the field still holds codePhone and that the typed code
 * matches before WCF set_Mobile saves the number. onSuccess then writes the number to
 * UserPreferences and closes with RESULT_OK.
 */
package com.selvabex.app.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.selvabex.app.bean.BaseRes;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.base.ResetCodeReq;
import com.selvabex.base.Variables;
import com.selvabex.base.WcfActivity;
import com.selvabex.db.UserPreferences;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.paoxiaobenbu.R;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 功能：修改电话
 * A code is sent to the new number (Retrofit reset_password_vcode), checked here, and the number
 * is then saved by WCF "set_Mobile" [session_key, phone].
 */
public class AlterCllActivity extends WcfActivity implements View.OnClickListener, retrofit2.Callback<ResEnv> {

    private EditText alter_phone;
    private EditText alter_code;

    private String code;
    // The number the code was sent to; only that number can be saved.
    private String codePhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_alter_cll);

        setTextViewText(R.id.head_title, "修改电话");
        alter_phone = (EditText) findViewById(R.id.alter_phone);
        alter_code = (EditText) findViewById(R.id.alter_code);
        // Pre-filled with the stored number, so sending a code without editing the field targets
        // the current number.
        alter_phone.setText(UserPreferences.getInstance().getTell());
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
        String phone = alter_phone.getText().toString().trim();
        // An empty field stops here, before any request is sent or codePhone is changed.
        if (StringJudge.isEmpty(phone)) {
            toastShow(R.string.not_edit_phone_number);
            return;
        }
        codePhone = phone;
        ReqEnv reqEnv = new ReqEnv();
        ReqBody reqBody = new ReqBody();
        ResetCodeReq resetCodeReq = new ResetCodeReq();
        resetCodeReq.setPhone(phone);
        reqBody.phone_edit_code = resetCodeReq;
        reqEnv.body = reqBody;
        showProgressDialog("");
        RetrofitGenerator.getWeatherInterfaceApi().phone_edit_code(reqEnv).enqueue(this);
    }

    private void commit() {
        // This check comes first so that codePhone is non-null when it is read below: code is only
        // set by a successful reply, which can only follow a sendCode that has already assigned
        // codePhone.
        if (StringJudge.isEmpty(code)) {
            toastShow("请先获取验证码");
            return;
        }
        // Editing the number after the code was sent fails this check. For example, a code
        // requested for one number cannot save a different number typed in afterwards.
        if (!codePhone.equals(alter_phone.getText().toString().trim())) {
            toastShow("请重新获取验证码");
            return;
        }
        // The typed code is trimmed before comparing, while the stored code is compared exactly as
        // the server returned it.
        if (!code.equals(alter_code.getText().toString().trim())) {
            toastShow("验证码输入错误！");
            return;
        }
        closeKeyWord();
        showProgressDialog("");
        // codePhone is sent rather than the field text; the check above makes the two equal after
        // trimming.
        execute(new ParamsTask(new Object[]{Variables.user.getSession_key(), codePhone}, "set_Mobile", "set_Mobile"));
    }

    @Override
    public boolean onSuccess(String result, WcfTask task) {
        if (!isActivity()) return false;
        dismissProgressDialog();
        if (StringJudge.isSuccess(gson, result)) {
            // The local copy is updated only after the server reports success, so a failed call
            // leaves the old number in UserPreferences.
            UserPreferences.getInstance().saveTell(codePhone);
            toastShow("电话修改成功");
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
        // Uses the same failure test as the password screen, here applied to phone_edit_code_res.
        if (resEnv == null || resEnv.body.phone_edit_code_res == null) {
            toastShow(R.string.fail_do);
            return;
        }
        // error_code carries the server's message whenever result is not "true".
        BaseRes r = gson.fromJson(resEnv.body.phone_edit_code_res.result, BaseRes.class);
        if ("true".equals(r.getResult())) {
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
