/*
 * Class picker that lists school grades in a pull-to-refresh list and returns the tapped class to
 * its caller as an activity result. Grades come from the shared Variables.userSchoolGradeList when
 * it is set; otherwise the list refreshes itself, which calls getbj to run the remote getbj task.
 * onSuccess parses the reply, stores it back in the shared field and rebinds the adapter, so later
 * openings skip the request while that field stays set.
 */
package com.selvabex.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selvabex.adapter.impl.NewsClassSelectAdapter;
import com.selvabex.base.PullToRefreshActivity;
import com.selvabex.base.Variables;
import com.selvabex.base.adapter.AbstractAdapter;
import com.selvabex.beans.SchoolClass;
import com.selvabex.beans.SchoolGrade;
import com.selvabex.exafunction.PullToRefreshFunction;
import com.selvabex.json.JsonParser;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.paoxiaobenbu.R;

import java.util.ArrayList;
import java.util.List;

public class NewsClassSelectActivity extends PullToRefreshActivity implements AbstractAdapter.OnAdapterListenner<SchoolClass>, View.OnClickListener {
    private final static String TAG = NewsClassSelectActivity.class.getSimpleName();
    private final String method = "getbj";
    private PullToRefreshListView refresh_lv;
    private TextView head_title;
    private NewsClassSelectAdapter adapter;
    /**
     * Starts empty so the adapter has a list before data arrives; later replaced by the shared
     * list.
     */
    private List<SchoolGrade> schoolGradeList = new ArrayList<SchoolGrade>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_class_select);
        initAll();
    }

    private void initAll() {
        initViews();
    }

    private void initViews() {
        head_title = (TextView) findViewById(R.id.head_title);
        head_title.setVisibility(View.VISIBLE);
        head_title.setText("班级选择");

        refresh_lv = (PullToRefreshListView) findViewById(R.id.refresh_lv);
        refresh_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refresh_lv.setOnRefreshListener(onRefreshListener);

        // Each later replacement of schoolGradeList is passed to adapter.notifyDataSetChanged.
        adapter = new NewsClassSelectAdapter(this, schoolGradeList, this);
        refresh_lv.setAdapter(adapter);
        if (Variables.userSchoolGradeList != null) {
            schoolGradeList = Variables.userSchoolGradeList;
            adapter.notifyDataSetChanged(schoolGradeList);
        } else {
            autoRefreshing();
        }
        setOnClickListener(this, new int[]{R.id.left_rela});
    }

    private void autoRefreshing() {
        // Ends any refresh state first, then setRefreshing triggers the listener, whose pull-down
        // handler calls getbj.
        refresh_lv.onRefreshComplete();
        refresh_lv.setRefreshing();
    }

    public void getbj() {
        // The request carries one empty-string parameter.
        Object[] params = new Object[]{
                ""
        };
        execute(new ParamsTask(params, method));
    }

    @Override
    public void onAdapterClick(View v, int position, List<SchoolClass> dataList, AbstractAdapter<SchoolClass> adapter, AbstractAdapter.DataViewHolder holder) {
        // The caller reads the picked class from the "schoolClass" extra with RESULT_OK.
        Bundle b = new Bundle();
        // position is used as the index into dataList.
        b.putSerializable("schoolClass", dataList.get(position));
        Intent intent = new Intent();
        intent.putExtras(b);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onSuccess(String result, WcfTask wcfTask) {
        // Stops the spinner before parsing; when parsing yields null the previous list is kept and
        // rebound.
        refresh_lv.onRefreshComplete();
        Variables.userSchoolGradeList = JsonParser.getSchoolGradeList(result);
        if (Variables.userSchoolGradeList != null) {
            schoolGradeList = Variables.userSchoolGradeList;
        }
        adapter.notifyDataSetChanged(schoolGradeList);
        return false;
    }

    @Override
    public void onError(WcfTask wcfTask) {
        toastShow("获取班级列表失败,请刷新重试");
    }

    /**
     * Mode is PULL_FROM_START, so only the pull-down handler is reached.
     */
    private PullToRefreshBase.OnRefreshListener2<ListView> onRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            getbj();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_rela:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected PullToRefreshFunction.PullToRefreshInfo getPullToRefreshInfo() {
        PullToRefreshFunction.PullToRefreshInfo info = new PullToRefreshFunction.PullToRefreshInfo();
        // The class's simple name serves as the timePrefName key.
        info.timePrefName = TAG;
        info.refresh_lv = refresh_lv;
        return info;
    }
}
