/*
 * Shows the repair categories in a list. onCreate builds the RecyclerView around an empty list,
 * then asks for the categories through the Retrofit SOAP API. onResponse parses the JSON string
 * inside the reply into TagRes and hands its maintainclass list to the adapter. The progress
 * dialog opens after the request is queued and is dismissed in either callback, unless the
 * activity is no longer on top.
 */
package com.selvabex.app.maintainnew;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.selvabex.app.maintainnew.adapter.TagSectionAdapter;
import com.selvabex.app.maintainnew.bean.DepTag;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.maintain.BranchTypeReq;
import com.selvabex.base.BaseActivity;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.jpush.Logger;
import com.selvabex.paoxiaobenbu.R;
import com.selvabex.recycerview.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the repair categories (getMaintainclass_cdpx). A tap returns the category under
 * "object_tag" and its persons in charge under "class_bean" (TagSectionAdapter does that).
 */
public class ChoiceTagActivity extends BaseActivity implements Callback<ResEnv> {
    private static final String TAG = ChoiceTagActivity.class.getSimpleName();
    private RecyclerView recyclerView;
    private TagSectionAdapter adapter;
    /**
     * Starts empty so the adapter can be built before any reply arrives; it is replaced as a whole
     * once the categories come in.
     */
    private List<DepTag> depTags = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maintain_chioce_user);
        toolbar.setTitle("选择报修类别");
        initRecycler();
        getTags();
    }

    private void initRecycler() {
        recyclerView = (RecyclerView) findViewById(R.id.maintain_user_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.HORIZONTAL
                , 1, getResources().getColor(R.color.gray)));
        adapter = new TagSectionAdapter(this, depTags);
        recyclerView.setAdapter(adapter);
    }

    private void getTags() {
        ReqEnv env = new ReqEnv();
        ReqBody body = new ReqBody();
        body.getMainclass = new BranchTypeReq();
        env.body = body;
        RetrofitGenerator.getWeatherInterfaceApi().getMaintainclass_cdpx(env).enqueue(this);
        // Showing the dialog after enqueue is safe, because both callbacks are posted to the main
        // thread by RetrofitGenerator's executor and cannot run before this method returns.
        showProgressDialog("正在加载...");
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        // An HTTP 500 still goes on to the body check, where Retrofit leaves body() null for a
        // non-2xx reply, so the method returns after the toast.
        if (response.code() == 500) {
            toastShow("数据出差了");
        }
        if (!isActivity()) {
            return;
        }
        dismissProgressDialog();
        ResEnv resEnv = response.body();
        if (resEnv == null) {
            return;
        }
        ResBody body = resEnv.body;
        // Only a getMaintainclassResponse element is handled here; any other body content is
        // ignored.
        if (body.getMaintainclassResponse != null) {
            String result = body.getMaintainclassResponse.result;
            Logger.e("zxx", "getMaintainclass_cdpx: " + result);
            TagRes res = gson.fromJson(result, TagRes.class);
            // An empty or missing list only shows a toast and leaves the adapter as it was.
            if (StringJudge.isEmpty(res.maintainclass)) {
                toastShow(R.string.not_have_data);
                return;
            }
            depTags = res.maintainclass;
            adapter.setDataList(depTags);
            adapter.setLoadState(2);
        }
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        if (!isActivity()) {
            return;
        }
        dismissProgressDialog();
        toastShow(R.string.fail_do_not);
    }

    @Override
    public boolean isActivity() {
        // True only while this class's simple name is the top activity, so replies that arrive
        // after leaving the screen are dropped.
        return AppLess.isTopActivy(TAG);
    }

    /**
     * Reply of getMaintainclass_cdpx: {result, maintainclass:[DepTag]}.
     */
    static class TagRes {
        String result;
        List<DepTag> maintainclass;
    }
}
