/*
 * Shows a school news screen whose tabs and pages come from the menu list for one menu id, taken
 * from the intent or defaulting to "02". The list comes from the shared Variables.schoolMenuMap
 * cache when present; otherwise a ParamsTask fetches it, and its result fills the cache, the pager
 * adapter and the tab strip. The id "0202" instead gets one fixed tab. Tab taps move the pager,
 * while page changes refresh that page's fragment and move the tab selection, and a tap on the
 * loading area retries the fetch unless one is already running.
 */
package com.selvabex.ui.activity;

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
 * 校园新闻
 */
public class SchoolNewsActicity extends WcfFragmentActivity implements View.OnClickListener {

    private static final String TAG = SchoolNewsActicity.class.getSimpleName();

    private LoadingView loadingView;
    private TipsLoadingView tipsLoadingView;
    private FrameLayout loading_frala;
    private TextView indicate_tv;
    private ViewPager viewPager;
    private HorizontalTabView horizontalTabView;
    private NewsPagerAdapter adapter;
    private ParamsTask newsTask;
    private List<NewsMenu> newsMenuList = new ArrayList<>();
    /**
     * Set while a menu fetch is running, so retry taps don't start a second one.
     */
    private boolean isRefreshing;
    private String title = "校园资讯";
    private String menuid = "02";
    private final String getmenu = "getmenu";
    /**
     * Parameters for the getmenu request, holding only the menu id.
     */
    private Object[] newMenus = new Object[]{menuid};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_news);
        initAll();
    }

    /**
     * getData runs first because it can change menuid and newMenus, which initTask and initPager
     * use; initTask needs the tipsLoadingView made by initLoadingProg.
     */
    private void initAll() {
        getData();
        initViews();
        initLoadingProg();
        initTask();
        initPager();
    }

    private void getData() {
        Bundle bundle = getIntent().getExtras();
        // Without a menuid extra the defaults stay; with one, the title is read too and the
        // request parameters are rebuilt.
        if (bundle != null && bundle.containsKey("menuid")) {
            menuid = bundle.getString("menuid");
            title = bundle.getString("title");
            newMenus = new Object[]{menuid};
            Log.e("zxx", "menuid----" + menuid);
        }
    }

    private void initViews() {
        findViewById(R.id.head_title).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.head_title)).setText(title);
        horizontalTabView = (HorizontalTabView) findViewById(R.id.horizontalTabView);
        loading_frala = (FrameLayout) findViewById(R.id.loading_frala);
        loadingView = (LoadingView) findViewById(R.id.loadingView);
        indicate_tv = (TextView) findViewById(R.id.indicate_tv);
        horizontalTabView.setOnTabViewItemClickListener(onTabViewItemClickListener);
        loading_frala.setOnClickListener(this);
        setOnClickListener(this, new int[]{R.id.left_rela});
    }

    private void initLoadingProg() {
        tipsLoadingView = new TipsLoadingView(loadingView, indicate_tv, loading_frala);
        // Texts for the loading, empty and failed states; the last two invite a tap on
        // loading_frala, which retries.
        tipsLoadingView.buildTipText().loadingText("正在加载中,请稍后...").emptyText("暂无校园新闻,可点击重试")
                .falseText("加载失败,点击重试");
    }

    private void initTask() {
        newsTask = new ParamsTask(newMenus, getmenu, "", tipsLoadingView);
    }

    private void initPager() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        adapter = new NewsPagerAdapter(getSupportFragmentManager(), newsMenuList, viewPager);
        adapter.setOnExtraPageChangeListener(onExtraPageChangeListener);
        viewPager.setAdapter(adapter);

        // The id "0202" skips both cache and network and shows a single fixed tab.
        if (menuid.equals("0202")) {
            NewsMenu menu = new NewsMenu("0202", "校园新闻");
            newsMenuList.clear();
            newsMenuList.add(menu);
            Log.e("zxx2", newsMenuList.get(0).getPrograma_id()+"==="+newsMenuList.get(0).getPrograma_name());
            adapter.notifyDataSetChanged(newsMenuList);
            // The tab view gets its own copy of the menu list.
            horizontalTabView.setSimpleContent2(new ArrayList<>(newsMenuList));
        }else {
            // Cache keyed by menu id: a miss starts the fetch, while a hit fills the pager and
            // tabs at once.
            List<NewsMenu> menuLists = Variables.schoolMenuMap.get(menuid);
            if (menuLists == null) {
                isRefreshing = true;
                execute(newsTask);
            } else {
                newsMenuList = menuLists;
                adapter.notifyDataSetChanged(newsMenuList);
                horizontalTabView.setSimpleContent2(new ArrayList<>(newsMenuList));
            }
        }
    }

    private HorizontalTabView.OnTabViewItemClickListener onTabViewItemClickListener = new HorizontalTabView
            .OnTabViewItemClickListener() {

        @Override
        public void onClick(HorizontalTabView parent, View view, int position) {
            viewPager.setCurrentItem(position, true);
        }
    };

    private NewsPagerAdapter.OnExtraPageChangeListener onExtraPageChangeListener = new NewsPagerAdapter
            .OnExtraPageChangeListener() {

        @Override
        public void onExtraPageSelected(int extraPosition) {
            // Refreshes the newly selected page's fragment and keeps the tab strip in step.
            adapter.getFragment(extraPosition).outSideRefresh();
            horizontalTabView.setSelection(extraPosition, false);
        }
    };

    @Override
    public boolean onSuccess(String result, WcfTask task) {
        Log.e(TAG, result);
        isRefreshing = false;
        // Parsed menus are cached under menuid, so a later visit with the same id skips the
        // request.
        newsMenuList = JsonParser.getNewsMenuList(result);
        Variables.schoolMenuMap.put(menuid, newsMenuList);
        adapter.notifyDataSetChanged(newsMenuList);
        horizontalTabView.setSimpleContent2(new ArrayList<>(newsMenuList));
        // Returns true only when the parsed list is empty.
        return newsMenuList.size() == 0;
    }

    @Override
    public void onError(WcfTask task) {
        // Clears the flag so the loading area accepts a retry tap.
        isRefreshing = false;
        toastShow("网络异常,加载失败");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_rela:
                finish();
                break;
            case R.id.loading_frala:
                // Ignores the tap while a fetch is in flight.
                if (!isRefreshing) {
                    isRefreshing = true;
                    execute(newsTask);
                }
                break;
        }
    }
}
