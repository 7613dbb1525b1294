/*
 * Shows the news of one school class as swipeable pages with a matching tab strip, using the
 * shared Variables cache for the grade list and the chosen class. At start it either fetches the
 * grade list with the "getbj" task or reuses the cache. After a fetch, onSuccess stores the parsed
 * grades and picks a class with news menus. initHorizontal then gives that class's menu list to
 * both the pager adapter and the tab strip. Tapping a tab moves the pager, and selecting a page
 * refreshes its fragment and highlights its tab, so the two stay in step. The right-hand text
 * opens NewsClassSelectActivity, and an OK result from it replaces the chosen class.
 */
package com.selvabex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selvabex.adapter.impl.NewsPagerAdapter;
import com.selvabex.base.Variables;
import com.selvabex.base.fragment.WcfFragmentActivity;
import com.selvabex.beans.NewsMenu;
import com.selvabex.beans.SchoolClass;
import com.selvabex.beans.SchoolGrade;
import com.selvabex.json.JsonParser;
import com.selvabex.net.loading.impl.TipsLoadingView;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.paoxiaobenbu.R;
import com.selvabex.ui.view.HorizontalTabView;
import com.selvabex.ui.view.LoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * Class class_news   班级新闻
 */
public class ClassNewsActivity extends WcfFragmentActivity implements
        View.OnClickListener {
    private static final String TAG = ClassNewsActivity.class.getSimpleName();

    private TextView headTitle;
    private HorizontalTabView horizontalTabView;    // 左右滑动选择fragment
    private ViewPager viewPager;
    private NewsPagerAdapter adapter;               // viewpager 适配器
    private List<NewsMenu> newsMenuList = new ArrayList<NewsMenu>();  // curNewsMenuList
    private FrameLayout loading_frala;
    private LoadingView loadingView;
    private TextView indicate_tv;               // 提示
    private TextView class_select;
    private TipsLoadingView tipsLoadingView;    // 加载view
    private ParamsTask newsTask;                // getbj
    /**
     * Set to true before each execute and cleared in onSuccess and onError, so tapping the loading
     * area cannot start a second fetch while one is in flight.
     */
    private boolean isRefreshing;
    private final String getbj = "getbj";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_news);
        initAll();
    }

    private void initAll() {
        initViews();
        initLoadingProg();
        initTask();
        initPager();
    }

    private void initViews() {
        headTitle = (TextView) findViewById(R.id.head_title);
        headTitle.setVisibility(View.VISIBLE);
        headTitle.setText("班级新闻");
        horizontalTabView = (HorizontalTabView) findViewById(R.id.horizontalTabView);
        loading_frala = (FrameLayout) findViewById(R.id.loading_frala);
        loadingView = (LoadingView) findViewById(R.id.loadingView);
        indicate_tv = (TextView) findViewById(R.id.indicate_tv);
        class_select = (TextView) findViewById(R.id.right_tv);
        class_select.setText("选择班级");

        horizontalTabView.setOnTabViewItemClickListener(onTabViewItemClickListener);
        loading_frala.setOnClickListener(this);
        setOnClickListener(this, class_select);
        setOnClickListener(this, R.id.left_rela);
    }

    private void initLoadingProg() {
        tipsLoadingView = new TipsLoadingView(loadingView, indicate_tv, loading_frala);
        tipsLoadingView.buildTipText().loadingText("正在加载中,请稍后...").
                emptyText("暂无班级新闻,可点击重试").falseText("加载失败,点击重试");
    }

    private void initTask() {
        // The getbj call takes a single empty-string parameter; ClassSelectActivity sends the
        // same.
        Object[] params = {""};
        // Built once here and reused for the first load and for every tap-to-retry on the loading
        // area.
        newsTask = new ParamsTask(params, getbj, "classTask", tipsLoadingView);
    }

    private void initPager() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // The adapter starts with the empty list. newsMenuList is later reassigned to a class's
        // own list, so the adapter is handed each new list through notifyDataSetChanged(list)
        // rather than seeing changes to this object.
        adapter = new NewsPagerAdapter(getSupportFragmentManager(), newsMenuList, viewPager);
        adapter.setOnExtraPageChangeListener(onExtraPageChangeListener);
        viewPager.setAdapter(adapter);
        // Three start cases: with no cached grades, fetch them. With grades but no chosen class,
        // pick one from the cache. With a chosen class, show its menus and its grade plus class
        // name at once.
        if (Variables.userSchoolGradeList == null) {    // 没获取到过
            isRefreshing = true;
            execute(newsTask);
        } else {
            if (Variables.selctedSchoolClass == null) {
                initContent();
            } else {
                newsMenuList = Variables.selctedSchoolClass.getNewsMenuList();
                headTitle.setText(Variables.selctedSchoolClass.getGradename() + Variables.selctedSchoolClass.getClassname());
                initHorizontal();
            }
        }
    }

    /**
     * init 内容
     */
    private void initContent() {
        // The labelled break leaves both loops at the first class, in grade order and then class
        // order, whose news menu list is non-empty. If no class has menus, the selection and
        // newsMenuList stay as they were, and initHorizontal still runs with the current list.
        outer:
        for (SchoolGrade sg : Variables.userSchoolGradeList) {
            for (SchoolClass sc : sg.getSchoolClassList()) {
                if (sc.getNewsMenuList().size() > 0) {
                    Variables.selctedSchoolClass = sc;
                    newsMenuList = sc.getNewsMenuList();
                    headTitle.setText(Variables.selctedSchoolClass.getGradename() + Variables.selctedSchoolClass.getClassname());
                    break outer;
                }
            }
        }
        initHorizontal();
    }

    /**
     * init 左右滑动的界面
     */
    private void initHorizontal() {
        adapter.notifyDataSetChanged(newsMenuList);
        // The tab strip gets its own copy of the list, so it does not share the list object that
        // the adapter holds.
        horizontalTabView.setSimpleContent2(new ArrayList<>(newsMenuList));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result that carries extras switches the class; a cancelled pick leaves the
        // current pages shown. The class cache is cleared before the new "schoolClass" extra is
        // stored as the selection, and the tab strip is updated through notifySimpleContent2
        // instead of setSimpleContent2.
        if (resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                Variables.clearClassCache();
                Variables.selctedSchoolClass = (SchoolClass) bundle.getSerializable("schoolClass");
                newsMenuList = Variables.selctedSchoolClass.getNewsMenuList();
                headTitle.setText(Variables.selctedSchoolClass.getGradename() + Variables.selctedSchoolClass.getClassname());
                adapter.notifyDataSetChanged(newsMenuList);
                horizontalTabView.notifySimpleContent2(new ArrayList<>(newsMenuList));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_rela:
                finish();
                break;
            case R.id.loading_frala:
                if (!isRefreshing) {
                    isRefreshing = true;
                    execute(newsTask);
                }
                break;
            case R.id.right_tv:
                Intent intent = new Intent(this, NewsClassSelectActivity.class);
                startActivityForResult(intent, 0);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onSuccess(String json, WcfTask task) {
        // The raw response is logged at error level on every successful fetch.
        Log.e(TAG, json);
        isRefreshing = false;
        Variables.userSchoolGradeList = JsonParser.getSchoolGradeList(json);
        initContent();
        // Returns true when no news menus were found after the class was picked, for example when
        // every class in the parsed list has an empty menu list.
        return newsMenuList.size() == 0;
    }

    @Override
    public void onError(WcfTask task) {
        isRefreshing = false;
        toastShow("网络异常,加载失败");
    }

    private HorizontalTabView.OnTabViewItemClickListener onTabViewItemClickListener =
            new HorizontalTabView.OnTabViewItemClickListener() {
        @Override
        public void onClick(HorizontalTabView horizontalTabView, View view, int index) {
            // The pager change fires onExtraPageSelected below, which also refreshes the page and
            // moves the tab highlight.
            viewPager.setCurrentItem(index, true);
        }
    };

    /**
     * 嵌套了左右结构的view的viewPager
     */
    private NewsPagerAdapter.OnExtraPageChangeListener onExtraPageChangeListener =
            new NewsPagerAdapter.OnExtraPageChangeListener() {
        @Override
        public void onExtraPageSelected(int position) {
            // Each page selection asks that page's fragment to refresh and moves the tab highlight
            // to match, mirroring the tab click handler above.
            adapter.getFragment(position).outSideRefresh();
            horizontalTabView.setSelection(position);
        }
    };
}
