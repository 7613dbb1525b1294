package com.selvabex.app.oashow;

import com.selvabex.app.attennew.AttenNewActivity;
import com.selvabex.app.attennew.bean.AttenBean;
import com.selvabex.app.attennew.bean.ResultInfor;
import com.selvabex.app.oashow.adapter.OaRowAdapter;

import java.util.List;

/**
 * 校长查看请假记录: every leave request of the school (attendance_list_headmaster), page by page, read
 * only; the requests are decided by their reviewers under 请假审批.
 */
public class BAttenActivity extends OaShowListActivity<AttenBean> {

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
}
