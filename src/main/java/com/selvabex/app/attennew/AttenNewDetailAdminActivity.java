/*
 * Shows one leave request to an administrator and offers the actions its state allows. getData
 * reads the request from the intent and builds the list; if the request came without its lines,
 * getItemDetail asks the server for the full record and onSuccess swaps it in. showBottomBar picks
 * the buttons from dealstate and mustleader, and each button opens a child screen for a result. A
 * RESULT_OK from either child closes this screen with RESULT_OK as well.
 */
package com.selvabex.app.attennew;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.selvabex.app.attennew.adapter.AdminDetailAdapter;
import com.selvabex.app.attennew.bean.AttenBean;
import com.selvabex.app.attennew.bean.ResultInfor;
import com.selvabex.base.Variables;
import com.selvabex.base.WcfActivity;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.jpush.Logger;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.paoxiaobenbu.R;

public class AttenNewDetailAdminActivity extends WcfActivity {
    private static final String TAG = AttenNewDetailAdminActivity.class.getSimpleName();
    @Bind(R.id.maintiain_detail_list) RecyclerView listView;
    @Bind(R.id.maintiain_detail_bottom) LinearLayout layout;
    @Bind(R.id.atten_admin_do_choice) Button do_chioce;
    @Bind(R.id.atten_admin_do) Button do_atten;
    @Bind(R.id.atten_admin_choice_lader) Button lader_do;
    private AdminDetailAdapter adapter;
    /**
     * Comes from the intent and is replaced by the server copy in onSuccess; the three click
     * handlers read its id, so they rely on a bean having been bound.
     */
    private AttenBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.atten_new_admin_detail);
        // The bottom bar starts hidden, so a missing bean or an unlisted state never shows action
        // buttons. showBottomBar reveals it only for the two states that allow action.
        layout.setVisibility(View.GONE);
        getData();
        initSQtoolbar();
    }

    public void initSQtoolbar() {
        toolbar.setTitle("请假详情");
    }

    /**
     * Reads the AttenBean passed under "object_tag". If there is no bean, nothing is bound; if its
     * attendance_info is null, getItemDetail loads the request with its lines.
     */
    public void getData() {
        Bundle extras = getIntent().getExtras();
        if (StringJudge.isContainsKey(extras, "object_tag")) {
            bean = extras.getParcelable("object_tag");
        }
        if (bean == null) {
            return;
        }
        // The adapter is built even when attendance_info is null, so onSuccess can fill it later
        // through setDataList.
        initView(bean);
        if (bean.getAttendance_info() != null) {
            showBottomBar(bean);
        } else {
            getItemDetail(bean.getId());
        }
    }

    private void initView(AttenBean bean) {
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setItemAnimator(new DefaultItemAnimator());
        adapter = new AdminDetailAdapter(mActivity, bean.getAttendance_info(), bean, false);
        listView.setAdapter(adapter);
    }

    public void showBottomBar(AttenBean bean) {
        // A dealstate other than the four cases leaves the bar as it was; a null dealstate makes
        // the string switch throw NullPointerException.
        switch (bean.getDealstate()) {
            // A new request shows do_chioce plus exactly one of lader_do or do_atten: mustleader
            // "true" picks lader_do, and any other value picks do_atten.
            case "申请请假":
                layout.setVisibility(View.VISIBLE);
                do_chioce.setVisibility(View.VISIBLE);
                if (bean.getMustleader().equals("true")) {
                    lader_do.setVisibility(View.VISIBLE);
                    do_atten.setVisibility(View.GONE);
                } else {
                    lader_do.setVisibility(View.GONE);
                    do_atten.setVisibility(View.VISIBLE);
                }
                break;
            case "同意请假":
                layout.setVisibility(View.GONE);
                break;
            case "驳回请假":
                layout.setVisibility(View.GONE);
                break;
            // Makes the same lader_do or do_atten choice as a new request, but do_chioce stays
            // hidden.
            case "校长审核":
                layout.setVisibility(View.VISIBLE);
                do_chioce.setVisibility(View.GONE);
                if (bean.getMustleader().equals("true")) {
                    lader_do.setVisibility(View.VISIBLE);
                    do_atten.setVisibility(View.GONE);
                } else {
                    lader_do.setVisibility(View.GONE);
                    do_atten.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK keeps this screen open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1101:
                    setResult(RESULT_OK);
                    onPageBack();
                    break;
                case 1201:
                    setResult(RESULT_OK);
                    onPageBack();
                    break;
            }
        }
    }

    /**
     * Any exit through onPageBack reports RESULT_OK to the caller, even when no action was taken.
     */
    @Override public void onPageBack() {
        setResult(RESULT_OK);
        super.onPageBack();
    }

    @Override public boolean isActivity() {
        return AppLess.isTopActivy(TAG);
    }

    private void getItemDetail(String id) {
        Object[] objects = { Variables.user.getSession_key(), id };
        // The reply is recognised in onSuccess by the name attendance_single_byid.
        execute(new ParamsTask(objects, "attendance_single_byid", "attendance_single_byid"));
        showProgressDialog("");
    }

    @Override public boolean onSuccess(String result, WcfTask task) {
        Logger.e("onSuccess: " + result);
        // Replies that arrive after another activity came on top are dropped before views or the
        // dialog are touched.
        if (!isActivity()) return false;
        dismissProgressDialog();
        if (task.getName().equals("attendance_single_byid")) {
            // Keeps only the first record of getMaintains(); an empty list makes get(0) throw.
            bean = gson.fromJson(result, ResultInfor.class).getMaintains().get(0);
            adapter.setDataList(bean.getAttendance_info(), bean);
            adapter.setLoadState(2);
            showBottomBar(bean);
        }
        return false;
    }

    @Override public void onError(WcfTask task) {
        if (!isActivity()) return;
        dismissProgressDialog();
        // After a failed load the screen stays open with the bottom bar still hidden.
        toastShow(R.string.fail_do_not);
    }

    @OnClick(R.id.atten_admin_do) void setDoAtten() {
        Intent intent = new Intent(mActivity, AttneDoingActivity.class);
        intent.putExtra("class_id", bean.getId());
        // Passes mustleader as a string; AttneDoingActivity hides its approve option when it
        // equals "true".
        intent.putExtra("object_tag", bean.getMustleader());
        startActivityForResult(intent, 1101);
    }

    @OnClick(R.id.atten_admin_do_choice) void setDoChioce() {
        Intent intent = new Intent(mActivity, AdminChioceTypeActivity.class);
        intent.putExtra("object_tag", false);
        intent.putExtra("class_id", bean.getId());
        // Shares request code 1201 with setChioceLader; the two differ only in the boolean sent
        // under "object_tag".
        startActivityForResult(intent, 1201);
    }

    @OnClick(R.id.atten_admin_choice_lader) void setChioceLader() {
        Intent intent = new Intent(mActivity, AdminChioceTypeActivity.class);
        intent.putExtra("object_tag", true);
        intent.putExtra("class_id", bean.getId());
        startActivityForResult(intent, 1201);
    }
}
