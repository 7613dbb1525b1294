package com.selvabex.app.oashow;

import android.content.Intent;
import android.os.Bundle;

import com.selvabex.app.attennew.AttenNewActivity;
import com.selvabex.app.attennew.AttenNewDetailAdminActivity;
import com.selvabex.app.attennew.bean.AttenBean;
import com.selvabex.app.attennew.bean.ResultInfor;
import com.selvabex.app.oashow.adapter.OaRowAdapter;

import java.util.List;

/**
 * 校长查看请假记录: every leave request of the school (attendance_list_headmaster), page by page.
 * A tap opens AttenNewDetailAdminActivity, where requests waiting for the headmaster (校长审核) can
 * be decided; the list reloads when it comes back.
 */
public class BAttenActivity extends OaShowListActivity<AttenBean> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter.setOnRowClickListener(new OaRowAdapter.OnRowClickListener<AttenBean>() {
            @Override
            public void onRowClick(AttenBean bean, int position) {
                Intent intent = new Intent(mActivity, AttenNewDetailAdminActivity.class);
                intent.putExtra("object_tag", bean);
                startActivityForResult(intent, 1101);
            }
        });
    }

    @Override
    protected String getPageTitle() {
        return "请假统计";
    }

    @Override
    protected String getMethod() {
        return "attendance_list_headmaster";
    }

    @Override
    protected OaRowAdapter.Binder<AttenBean> getRowBinder() {
        return AttenNewActivity.ROW_BINDER;
    }

    @Override
    protected List<AttenBean> getRows(String result) {
        return gson.fromJson(result, ResultInfor.class).getMaintains();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1101) {
            refresh(false, "refresh");
        }
    }
}
