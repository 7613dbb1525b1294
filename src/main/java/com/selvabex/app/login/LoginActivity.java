/*
 * Signs a user in. login() checks the two fields, picks the role from the student radio button and
 * sends a WCF "login" task. onSuccess parses the reply, fills in the password and role when the
 * server leaves them empty, and stores the user in the database, in preferences and in
 * Variables.user. It then closes with RESULT_OK. The typed password and chosen role are kept in
 * fields so that onSuccess, which runs later, can still use them.
 */
package com.selvabex.app.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.selvabex.base.Variables;
import com.selvabex.base.WcfActivity;
import com.selvabex.db.GreenDaoManager;
import com.selvabex.db.UserPreferences;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.greendao.User;
import com.selvabex.json.JsonParser;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.paoxiaobenbu.R;

/**
 * 功能：登录界面
 * WCF "login" [username, password, role "1" 学生 / "2" 老师, push id, "and"]; the reply is
 * {"result":"true","user":{...}} or {"result":"false","error_code":"..."}.
 */
public class LoginActivity extends WcfActivity implements View.OnClickListener {

    private EditText login_name;
    private EditText login_pwd;
    private RadioButton login_stu;

    /**
     * Kept from login() for onSuccess, which copies them into the returned user only when the
     * server sent those fields empty.
     */
    private String pwd;
    private String usertype;

    /**
     * Shape of a successful reply: the user's fields sit under "user".
     */
    private static class LoginRes {
        User user;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_main);

        setTextViewText(R.id.head_title, "登录");
        login_name = (EditText) findViewById(R.id.login_name);
        login_pwd = (EditText) findViewById(R.id.login_pwd);
        login_stu = (RadioButton) findViewById(R.id.login_stu);
        // Only the back area and the login button are wired, and onClick tells them apart by view
        // id.
        setOnClickListener(this, R.id.left_rela, R.id.login_btn);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_rela:
                finish();
                break;
            case R.id.login_btn:
                login();
                break;
        }
    }

    private void login() {
        String username = login_name.getText().toString().trim();
        pwd = login_pwd.getText().toString().trim();
        if (StringJudge.isEmpty(username)) {
            toastShow("请输入用户名");
            return;
        }
        if (StringJudge.isEmpty(pwd)) {
            toastShow("请输入密码");
            return;
        }
        // The role is "stu" when the student button is checked and "tea" otherwise; it is stored
        // on the user and mapped to "1" or "2" for the request.
        usertype = login_stu.isChecked() ? "stu" : "tea";
        String tuiSongId = UserPreferences.getInstance().getTuiSongId();
        // A missing push id is sent as an empty string, so the parameter list keeps all five
        // positions in order.
        if (tuiSongId == null) {
            tuiSongId = "";
        }
        Object[] objects = new Object[]{
                username,
                pwd,
                usertype.equals("stu") ? "1" : "2",//1 学生
                tuiSongId,
                "and"//安卓传：and
        };
        closeKeyWord();
        showProgressDialog("正在登录...");
        execute(new ParamsTask(objects, "login", "login"));
    }

    @Override
    public boolean onSuccess(String result, WcfTask task) {
        // The reply can arrive after another activity has come on top; in that case no dialog or
        // toast is touched.
        if (!isActivity()) return false;
        dismissProgressDialog();
        if (JsonParser.isSuccess(result)) {
            User user = gson.fromJson(result, LoginRes.class).user;
            // Server values win, and the typed password and chosen role only fill gaps.
            if (StringJudge.isEmpty(user.getPwd())) {
                user.setPwd(pwd);
            }
            if (StringJudge.isEmpty(user.getUsertype())) {
                user.setUsertype(usertype);
            }
            GreenDaoManager.getInstance().saveUser(user);
            // This session key is what later requests, such as the repair lists, read back through
            // Variables.user.
            UserPreferences.getInstance().saveSession_key(user.getSession_key());
            Variables.user = user;
            toastShow("登录成功");
            // RESULT_OK tells the caller that a user is now logged in; back or a failed reply
            // leaves the result unset.
            setResult(RESULT_OK);
            finish();
        } else {
            toastShow(JsonParser.getErrorCode(result));
        }
        return false;
    }

    @Override
    public void onError(WcfTask task) {
        if (!isActivity()) return;
        dismissProgressDialog();
        toastShow(R.string.fail_do_not);
    }
}
