/*
 * Lets the user pick classes from the grade list and confirm the choice. Grades come from
 * Variables.userSchoolGradeList when it is cached; otherwise getbj fetches them, and onSuccess
 * stores them in that cache. A list adapter shows classes by grade, and a grid adapter shows
 * Variables.selectedClassList. A click reported by either adapter redraws the other, so both views
 * show the same state. Confirming finishes with RESULT_OK and no data, while back finishes without
 * setting a result.
 */
package com.selvabex.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;

import com.selvabex.adapter.impl.ClassSelectLvAdapter;
import com.selvabex.app.work.adapter.SelectedClassAdapter;
import com.selvabex.base.Variables;
import com.selvabex.base.WcfActivity;
import com.selvabex.base.adapter.AbstractAdapter;
import com.selvabex.beans.SchoolClass;
import com.selvabex.beans.SchoolGrade;
import com.selvabex.json.JsonParser;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.paoxiaobenbu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Class class_select  班级选择
 */
public class ClassSelectActivity extends WcfActivity implements
        View.OnClickListener, AbstractAdapter.OnAdapterListenner<SchoolClass> {
    private static final String TAG = ClassSelectActivity.class.getSimpleName();

    private ListView listView;
    private ScrollView scrollView;              // 将 scrollview滑动条滑动到顶部
    private GridView selected_grideView;        // 选定的班级
    private ClassSelectLvAdapter lv_adapter;    // 显示班级列表
    private SelectedClassAdapter selected_adapter;
    private List<SchoolGrade> schoolGradeList = new ArrayList<SchoolGrade>();
    private final String method = "getbj";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_select);
        initViews();
        initAbsListViews();
    }

    private void initViews() {
        setTextViewText(R.id.head_title, "选择班级");
        setTextViewText(R.id.right_tv, "确定");
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        // Scrolls the outer ScrollView back to the top when the screen opens.
        scrollView.smoothScrollTo(0, 0);

        setOnClickListener(this, R.id.left_rela, R.id.right_tv);
    }

    private void initAbsListViews() {
        // This lookup uses the listView id from com.gy.record.R rather than the app's own R class.
        listView = (ListView) findViewById(com.gy.record.R.id.listView);
        selected_grideView = (GridView) findViewById(R.id.selected_gridView);

        // The adapter is created over the empty local list. Real data arrives later through
        // notifyDataSetChanged(list), either from the cache just below or from onSuccess.
        lv_adapter = new ClassSelectLvAdapter(this, schoolGradeList);   // 显示班级列表
        listView.setAdapter(lv_adapter);

        if(Variables.userSchoolGradeList != null) {
            schoolGradeList = Variables.userSchoolGradeList;
            lv_adapter.notifyDataSetChanged(schoolGradeList);
        } else {
            getbj();
        }

        // The grid is built directly over the shared Variables.selectedClassList.
        selected_adapter = new SelectedClassAdapter(this, Variables.selectedClassList); // 选定班级
        selected_grideView.setAdapter(selected_adapter);

        // The grid adapter reports its clicks to onAdapterClick in this activity.
        selected_adapter.setOnAdapterListenner(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_rela:
                finish();
                break;
            case R.id.right_tv:
                // Sets OK without a data intent, so the caller gets no extras from this screen.
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * get 获取班级
     */
    public void getbj() {
        Object[] params = {""};
        ParamsTask schoolTask = new ParamsTask(params, method);
        execute(schoolTask);
    }

    /**
     * 点击一个列表后刷新另一个列表
     */
    @Override
    public void onAdapterClick(View v, int position,
                               List<SchoolClass> dataList,
                               AbstractAdapter<SchoolClass> dataAdapter,
                               com.selvabex.base.adapter.AbstractAdapter.DataViewHolder holder) {
        // The adapter identity decides which view to redraw: a click in the grid redraws the class
        // list, and any other adapter's click redraws the grid.
        if (dataAdapter.equals(selected_adapter)) {
            lv_adapter.notifyDataSetChanged();
        } else {
            selected_adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onSuccess(String json, WcfTask task) {
        // Stores the result in both the shared cache and the local field, so a later visit to this
        // screen skips the fetch.
        Variables.userSchoolGradeList = schoolGradeList = JsonParser.getSchoolGradeList(json);
        lv_adapter.notifyDataSetChanged(schoolGradeList);
        return false;
    }

    @Override
    public void onError(WcfTask task) {
        toastShow("网络异常,获取班级列表失败");
    }
}
