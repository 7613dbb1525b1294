/*
 * Lets the user choose classes from a ListView of all classes, with the chosen ones shown in a
 * GridView. Both lists live in static fields of Variables, so they outlive this screen. The full
 * class list is reused when it is already cached there. Otherwise it is requested through a
 * ParamsTask, and onSuccess parses, caches and displays it. Confirming only sets RESULT_OK, so any
 * selection can reach the caller only through Variables.selectedClassList.
 */
package com.selvabex.app.work;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvabex.app.work.adapter.ClassSelectLvAdapter;
import com.selvabex.app.work.adapter.SelectedClassAdapter;
import com.selvabex.base.Variables;
import com.selvabex.base.WcfActivity;
import com.selvabex.base.adapter.AbstractAdapter;
import com.selvabex.beans.SchoolClass;
import com.selvabex.json.JsonParser;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.paoxiaobenbu.R;

import java.util.List;

public class ClassSelectActivity extends WcfActivity implements AbstractAdapter.OnAdapterListenner<SchoolClass> {
    /* 网络 */
    private final String method = "getbj";

    /* 控件 */
    private GridView selected_grideView;
    private ListView listView;

    private SelectedClassAdapter selected_adapter;
    private ClassSelectLvAdapter lv_adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_class_select);
        initSQtoolbar();
        initAbsListViews();
    }

    private void initSQtoolbar() {
        //标题
        findViewById(R.id.left_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();//左侧按钮
            }
        });

        TextView title = (TextView) findViewById(R.id.head_title);
        title.setText("选择班级");
        title.setVisibility(View.VISIBLE);

        TextView right_tv = (TextView) findViewById(R.id.right_tv);
        right_tv.setText("确定");
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No data Intent is attached; the selection stays in the shared
                // Variables.selectedClassList.
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 初始化ListView
     */
    private void initAbsListViews() {
        listView = (ListView) findViewById(com.gy.record.R.id.listView);
        selected_grideView = (GridView) findViewById(R.id.selected_gridView);

        //如果班级列表为空，就重新请求
        if (Variables.userSchoolGradeList != null) {
            lv_adapter = new ClassSelectLvAdapter(this, Variables.userSchoolGradeList);
            listView.setAdapter(lv_adapter);
        } else {
            getbj();
        }
        // The grid is built on the shared selected list, so classes chosen on an earlier visit
        // show again here.
        selected_adapter = new SelectedClassAdapter(this, Variables.selectedClassList);
        selected_grideView.setAdapter(selected_adapter);
        // Only selected_adapter is given this listener here.
        selected_adapter.setOnAdapterListenner(this);

    }

    /**
     * 请求获取全部班级
     */
    public void getbj() {
        // The request sends a single empty-string parameter and, unlike AuditorWorkActivity's
        // tasks, no task name or dialog.
        Object[] str = {""};
        execute(new ParamsTask(str, method));
    }

    /**
     * ClassSelectLvAdapter --点击响应
     */
    @Override
    public void onAdapterClick(View v, int position, List<SchoolClass> array, AbstractAdapter<SchoolClass> adapter, AbstractAdapter.DataViewHolder hlders) {
        // The view that did not receive the click is refreshed, so removing a class from the grid
        // updates the full list, and a tap in the full list updates the grid.
        if (adapter.equals(selected_adapter)) {//已选择 点击 移除
            lv_adapter.notifyDataSetChanged();
        } else {//全部班级点击
            selected_adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onSuccess(String result, WcfTask task) {
        // The parsed list is cached globally, so later visits skip the request through the check
        // in initAbsListViews.
        Variables.userSchoolGradeList = JsonParser.getSchoolGradeList(result);
        lv_adapter = new ClassSelectLvAdapter(this, Variables.userSchoolGradeList);
        listView.setAdapter(lv_adapter);
        lv_adapter.notifyDataSetChanged(Variables.userSchoolGradeList);//刷新班级列表
        toastShow("成功");
        return false;
    }

    @Override
    public void onError(WcfTask task) {
        // On failure the list stays empty; no retry is made.
        toastShow("网络异常,获取班级列表失败");

    }

    private void initViews() {

    }
}
