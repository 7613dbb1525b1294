/*
 * Lets an administrator answer a leave request with a reply text and an approve or reject choice.
 * The request id and the mustleader flag come from the intent; when the flag is "true" the approve
 * option is hidden, which leaves only reject. The toolbar's submit item checks both inputs and
 * sends them with the session key to attendance_did_review_syxx. A reply accepted by
 * StringJudge.isSuccess closes the screen with RESULT_OK.
 */
package com.selvabex.app.attennew;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.selvabex.base.Variables;
import com.selvabex.base.WcfActivity;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.paoxiaobenbu.R;
import com.selvabex.view.SQToolBar;
import com.selvabex.view.multi.MultiPictureView;

public class AttneDoingActivity extends WcfActivity {
    private static final String TAG = AttneDoingActivity.class.getSimpleName();
    @Bind(R.id.edit_edit_text) EditText edit_content;
    @Bind(R.id.atten_admin_mult) MultiPictureView add_mult;
    @Bind(R.id.atten_do_yes) TextView do_yes;
    @Bind(R.id.atten_do_no) TextView do_no;
    @Bind(R.id.atten_do_yes_icon) ImageView icon_yes;
    @Bind(R.id.atten_do_no_icon) ImageView icon_no;
    @Bind(R.id.atten_do_yes_layout) RelativeLayout do_yes_layout;
    private String id = "";
    /**
     * Empty until an option is tapped: it is "1" after approve and "3" after reject.
     */
    private String dealstate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.atten_admin_do);
        getData();
        initSQToolbar();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void getData() {
        id = getIntent().getStringExtra("class_id");
        initView(getIntent().getStringExtra("object_tag"));
    }

    private void initView(String mustLeader) {
        // A missing "object_tag" extra gives null here, and equals on null throws.
        if (mustLeader.equals("true")) {
            do_yes_layout.setVisibility(View.GONE);
        } else {
            do_yes_layout.setVisibility(View.VISIBLE);
        }
    }

    private void initSQToolbar() {
        toolbar.setTitle("处理请假");
        toolbar.addMenuText(1, R.string.submit);
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
            @Override public void onClick(View v, int menuId) {
                String content = edit_content.getText().toString();
                // Both the reply text and a chosen option are required.
                if (StringJudge.isEmpty(content)) {
                    toastShow("请填写回复意见");
                    return;
                }
                if (StringJudge.isEmpty(dealstate)) {
                    toastShow("请选择审批结果");
                    return;
                }
                choiceState(content);
            }
        });
    }

    /**
     * clearChoice clears both options first, so only one ever appears selected.
     */
    @OnClick(R.id.atten_do_no) void setDoNo() {
        dealstate = "3";
        clearChoice();
        do_no.setTextColor(Color.rgb(44, 44, 44));
        icon_no.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.atten_do_yes) void setDoYes() {
        clearChoice();
        do_yes.setTextColor(Color.rgb(44, 44, 44));
        icon_yes.setVisibility(View.VISIBLE);
        dealstate = "1";
    }

    public void clearChoice() {
        do_yes.setTextColor(Color.rgb(128, 128, 128));
        do_no.setTextColor(Color.rgb(128, 128, 128));
        icon_no.setVisibility(View.GONE);
        icon_yes.setVisibility(View.GONE);
    }

    /**
     * 审批请假
     */
    private void choiceState(String reply) {
        // Parameters go in this order: session key, request id, reply text, an empty string and
        // the chosen dealstate.
        Object[] objects = {Variables.user.getSession_key(), id, reply, "", dealstate};
        execute(new ParamsTask(objects, "attendance_did_review_syxx"));
    }

    @Override public void onPageBack() {
        // Backing out without submitting also reports RESULT_OK, so the detail screen closes too.
        setResult(RESULT_OK);
        super.onPageBack();
    }

    @Override
    public boolean onSuccess(String result, WcfTask task) {
        // onPageBack sets RESULT_OK, which AttenNewDetailAdminActivity handles under request code
        // 1101 by closing itself as well. A rejected reply keeps the screen open with the typed
        // text.
        if (StringJudge.isSuccess(gson, result)) {
            onPageBack();
        } else {
            toastShow(R.string.success_not_do);
        }
        return false;
    }

    @Override
    public void onError(WcfTask task) {
        // A failed call only shows a toast, so the inputs stay in place for another submit.
        toastShow(R.string.fail_do_not);
    }

}
