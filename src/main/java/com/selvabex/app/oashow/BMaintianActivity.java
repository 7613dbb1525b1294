/*
 * Supplies OaShowListActivity with the headmaster's repair list: its title, the
 * getMaintain_headmaster operation, MaintainNewActivity's row binder and a parser that reads
 * maintains from MainRes.
 */
package com.selvabex.app.oashow;

import com.selvabex.app.maintainnew.MaintainNewActivity;
import com.selvabex.app.maintainnew.bean.MainBean;
import com.selvabex.app.oashow.adapter.OaRowAdapter;

import java.util.List;

/**
 * 校长查看报修记录: every repair request of the school (getMaintain_headmaster), page by page.
 * Read only.
 */
public class BMaintianActivity extends OaShowListActivity<MainBean> {

    @Override
    protected String getPageTitle() {
        return "报修统计";
    }

    @Override
    protected String getMethod() {
        return "getMaintain_headmaster";
    }

    @Override
    protected OaRowAdapter.Binder<MainBean> getRowBinder() {
        return MaintainNewActivity.ROW_BINDER;
    }

    @Override
    protected List<MainBean> getRows(String result) {
        // A reply without maintains gives null, which the base class treats as an empty page.
        return gson.fromJson(result, MaintainNewActivity.MainRes.class).maintains;
    }
}
