/*
 * Loads the list of elective-course weeks from the server and turns each week into a tab backed by
 * a TabFragment in a ViewPager. The activity is its own Retrofit callback: getChoiceWeek enqueues
 * the request and onResponse decodes the reply before calling initTab. onResponse checks
 * isActivity before it touches any views. The lists fragments, titles and datas line up by index,
 * so tab position i maps to fragment i and week i. Selecting a tab asks that fragment to load the
 * courses for its week id.
 */
package com.selvabex.app.choiceclass;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import com.google.gson.Gson;
import com.selvabex.app.choiceclass.bean.ChoiceRes;
import com.selvabex.app.choiceclass.bean.Week;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.chioce_class.ChoiceWeekReq;
import com.selvabex.base.BaseActivity;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.jpush.Logger;
import com.selvabex.paoxiaobenbu.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implementing Callback lets getChoiceWeek pass this activity to enqueue, so replies arrive in
 * onResponse or onFailure.
 */
public class ChoiceClassMainActivity extends BaseActivity implements Callback<ResEnv> {

    /**
     * Passed to AppLess.isTopActivy in isActivity, so network replies are ignored once this screen
     * is not reported as the top activity.
     */
    private static final String TAG = "ChoiceClassMainActivity";

    private AppCompatImageView back;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    private TabFragmentAdapter adapter;

    // tab的fragment列表
    private List<Fragment> fragments = new ArrayList<>();

    // tab的TITLE
    private List<String> titles = new ArrayList<>();
    private Gson gson = new Gson();
    /**
     * Holds the weeks from the last decoded reply; the tab listener reads it by position, so it
     * must stay in the same order as fragments.
     */
    private List<Week> datas = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choice_class_main);
        initSQtoolbar();
        // Only starts the request; the tabs stay empty until onResponse calls initTab.
        getChoiceWeek(true);
    }

    private void initSQtoolbar() {
        back = (AppCompatImageView) findViewById(R.id.choice_main_back);
        tabLayout = (TabLayout) findViewById(R.id.choice_tab);
        viewPager = (ViewPager) findViewById(R.id.choice_view_pager);


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Each Week becomes one fragment whose arguments carry its id under "id_tag" and its label
     * under "name_tag". Titles and fragments are appended in the same order, so three weeks give
     * three tabs with the matching labels.
     */
    public void initTab(List<Week> data) {

        for (Week bean : data) {
            Fragment fragment = new TabFragment();
            Bundle b = new Bundle();
            b.putString("id_tag", bean.getId());
            b.putString("name_tag", bean.getWeak());
            fragment.setArguments(b);

            titles.add(bean.getWeak());
            fragments.add(fragment);
        }

        // Unselected tab text is gray and the selected tab is blue.
        tabLayout.setTabTextColors(Color.GRAY, Color.rgb(8, 127, 209));
        //为TabLayout添加tab名称
        adapter = new TabFragmentAdapter(fragments, titles, getSupportFragmentManager(), this);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        //设置缓存的界面数
        viewPager.setOffscreenPageLimit(fragments.size());

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The fragment and the week are looked up by the same position, so each selection
                // reloads the courses for exactly that week's id.
                viewPager.setCurrentItem(tab.getPosition());
                TabFragment fragment = (TabFragment) fragments.get(tab.getPosition());
                Week bean = datas.get(tab.getPosition());

                fragment.getCourse(true, bean.getId());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public boolean isActivity() {
        return AppLess.isTopActivy(TAG);
    }

    /**
     * Wraps an empty ChoiceWeekReq in the ReqBody/ReqEnv envelope and sends it asynchronously; the
     * result goes to this activity's callbacks.
     */
    public void getChoiceWeek(boolean loadingIsShow) {

        ReqEnv env = new ReqEnv();
        ReqBody body = new ReqBody();
        ChoiceWeekReq choiceWeekReq = new ChoiceWeekReq();
        body.choice_week = choiceWeekReq;
        env.body = body;

        Call<ResEnv> call = RetrofitGenerator.getWeatherInterfaceApi().choice_week(env);
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        Logger.e("onResponse: " + response.code());
        // On a 500 the error body is only logged. Retrofit leaves body() null for unsuccessful
        // responses, so this falls through to the "evn: null" branch.
        if (response.code() == 500){
            try {
                Logger.e(response.errorBody().string());
            } catch (IOException e) {
                Logger.e("onResponse: IOException");
                e.printStackTrace();
            }
        }

        // Stops here if the screen is no longer on top, so no dialog or view is touched after
        // leaving.
        if (!isActivity())
            return;

        dismissProgressDialog();
        ResEnv evn = response.body();

        if (evn != null){
            ResBody body = evn.body;
            // weekResult is itself a JSON string, so it is decoded a second time with Gson into
            // ChoiceRes.
            if (body.choice_week_res!=null){
                String result = body.choice_week_res.weekResult;
                Logger.e(" : "+ result);
                ChoiceRes res = gson.fromJson(result, ChoiceRes.class);
                // Tabs are built only when the term list is non-empty; an empty list leaves the
                // screen with no tabs.
                if (!StringJudge.isEmpty(res.getTerm())){
                    datas = res.getTerm();
                    initTab(datas);
                }
            }

        }else {
            Logger.e("evn: null");
        }
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        // The top-activity check comes before any UI work, as in onResponse, then the dialog is
        // closed and a failure toast is shown.
        if (!isActivity())
            return;
        Logger.e("onFailure" + call.request().headers().toString());
        dismissProgressDialog();
        toastShow(R.string.fail_do_not);
    }
}
