/*
 * Collects a name, contact way, mail address and message and sends them, with the session key, to
 * the server's words method. Tapping submit runs isCanSend, which trims each field into a member
 * string and stops with a toast if the name or message is empty. send then builds the request from
 * those strings and passes the loading dialog to the task. A successful reply shows a toast and
 * closes the screen, while a failure shows a toast and keeps the entered text.
 */
package com.selvabex.app.boss;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selvabex.base.Variables;
import com.selvabex.base.WcfActivity;
import com.selvabex.dialog.LoadingDialog;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.paoxiaobenbu.R;

/**
 * @ClassName: LetterEditActivity
 * @Description: 留言编辑界面
 */
public class LetterEditActivity extends WcfActivity implements View.OnClickListener {
    private static final String TAG = LetterEditActivity.class.getSimpleName();
    private TextView right_tv, head_title;
    private EditText name_et, contact_way_et, mail_et, content_et;

    private String method = "words", name, mail, contact_way, content;
    private String session_key;
    private ParamsTask leaveLetterTask;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_letter_edit);
        initData();
        initViews();
    }

    private void initData() {
        // Uses the same guest key as the list screen when no one is logged in.
        if (Variables.user == null) {
            //没有登录
            session_key = "gus0";
        } else {
            //用户登录
            session_key = Variables.user.getSession_key();
        }
    }

    private void initViews() {
        right_tv = (TextView) findViewById(R.id.right_tv);
        head_title = (TextView) findViewById(R.id.head_title);
        name_et = (EditText) findViewById(R.id.name_et);
        contact_way_et = (EditText) findViewById(R.id.contact_way_et);
        mail_et = (EditText) findViewById(R.id.mail_et);
        content_et = (EditText) findViewById(R.id.content_et);

        head_title.setVisibility(View.VISIBLE);
        head_title.setText("留言编辑");
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("提交");
        setOnClickListener(this, new int[]{R.id.left_rela});
        right_tv.setOnClickListener(this);
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    public boolean onSuccess(String result, WcfTask task) {
        // Any reply counts as success; the body is not inspected.
        toastShow("留言成功,请等待审核");
        finish();
        return false;
    }

    @Override
    public void onError(WcfTask task) {
        toastShow("网络异常,留言失败");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_rela:
                finish();
                break;

            case R.id.right_tv:
                if (isCanSend())
                    send();
                break;
        }
    }

    private void send() {
        // The parameters go in the server's argument order, and the strings come from the last
        // isCanSend call, so send must only follow a passing check.
        Object[] params = new Object[]{session_key, name, mail, contact_way, content};
        // The task name is empty because this screen sends one request, so onSuccess and onError
        // never check it.
        leaveLetterTask = new ParamsTask(params, method, "", loadingDialog);
        execute(leaveLetterTask);
    }

    private boolean isCanSend() {
        // Trimming means a field holding only spaces counts as empty.
        name = name_et.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            toastShow("请输入姓名");
            return false;
        }

        content = content_et.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            toastShow("请输入留言内容");
            return false;
        }

        // Contact way and mail are optional and may be sent as empty strings.
        contact_way = contact_way_et.getText().toString().trim();
        mail = mail_et.getText().toString().trim();
        return true;
    }
}
