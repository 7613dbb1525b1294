/*
 * Shows the class circle feed in a pull-to-refresh list and loads it from the server ten posts at
 * a time. refresh builds each request from the session key, the page number and the page size, and
 * tags it "refresh" or "refresh_more". onSuccess and onError read that tag back to decide whether
 * to replace or append the list and which message to show. page and oldPage are shared between a
 * request and its reply, so a failed load-more can undo its page increment.
 */
package com.selvabex.app.shape;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.selvabex.base.Variables;
import com.selvabex.base.WcfActivity;
import com.selvabex.beans.ShapeInfo;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.TagFinal;
import com.selvabex.json.JsonParser;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.paoxiaobenbu.R;
import com.selvabex.xlist.xlist.XListView;
import com.selvabex.xlist.xlist.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级圈: the class circle's posts of the signed-in user's classes, newest first, loaded 10 per page
 * from TagFinal.SHAPE_MAIN_LIST. Pull-to-refresh reloads page 0, and load-more appends the next page.
 */
public class ShapeMainActivity extends WcfActivity implements View.OnClickListener {
    private static final String TAG = "ShapeMainActivity";
    private XListView xlist;
    private LinearLayout fail_bg;
    private ShapeAdapter adapter;
    private List<ShapeInfo> shapeList = new ArrayList<>();
    /**
     * Page of the request in flight. refresh sets it to 0 or adds one to it before sending.
     */
    private int page = 0;
    /**
     * Last page the server answered; onError rolls page back to it.
     */
    private int oldPage = page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shape_main);
        initViews();
        refresh(true, "refresh");
    }

    private void initViews() {
        setTextViewText(R.id.head_title, "班级圈");
        fail_bg = (LinearLayout) findViewById(R.id.fail_load_bg);
        xlist = (XListView) findViewById(R.id.refresh_lv);
        adapter = new ShapeAdapter(mActivity, shapeList);
        xlist.setPullRefreshEnable(true);
        xlist.setPullLoadEnable(true);
        xlist.setAdapter(adapter);
        xlist.setXListViewListener(new IXListViewListener() {
            @Override
            public void onRefresh() {
                refresh(false, "refresh");
            }

            @Override
            public void onLoadMore() {
                refresh(false, "refresh_more");
            }
        });
        setOnClickListener(this, R.id.left_rela);
    }

    /**
     * isShow controls only the progress dialog. Any flag other than "refresh" counts as load-more,
     * so page 2 becomes 3.
     */
    public void refresh(boolean isShow, String flag) {
        if (flag.equals("refresh")) {
            page = 0;
        } else {
            page++;
        }
        // onSuccess reads index 1 back as the page.
        Object[] params = new Object[]{Variables.user.getSession_key(), page, 10};
        execute(new ParamsTask(params, TagFinal.SHAPE_MAIN_LIST, flag));
        if (isShow) showProgressDialog("正在加载");
    }

    @Override
    public boolean onSuccess(String result, WcfTask task) {
        if (!isActivity()) return false;
        xlist.stopLoadMore();
        xlist.stopRefresh();
        dismissProgressDialog();
        Log.e(TAG, result);
        // Taking the page from the answered request rather than from page keeps oldPage right even
        // if a later request has already moved page.
        oldPage = (Integer) task.getParams()[1];
        List<ShapeInfo> s = JsonParser.getShapeList(result);
        // A page shorter than 10, for example 7 posts, means nothing is left to load, so the toast
        // says all posts are loaded.
        if (s.size() < 10) toastShow("全部加载完毕！");
        if (task.getName().equals("refresh")) {
            // A refresh replaces the list object and shows the failure background when page 0
            // comes back empty. A load-more appends to the current list.
            shapeList = s;
            fail_bg.setVisibility(s.size() == 0 ? View.VISIBLE : View.GONE);
        } else {
            shapeList.addAll(s);
        }
        adapter.notifyDataSetChanged(shapeList);
        return false;
    }

    @Override
    public void onError(WcfTask task) {
        if (!isActivity()) return;
        xlist.stopLoadMore();
        xlist.stopRefresh();
        dismissProgressDialog();
        // Example: page 3 fails after page 2 succeeded, so page drops back to 2 and the next
        // load-more asks for page 3 again.
        page = oldPage;
        if (task.getName().equals("refresh")) toastShow("网络异常,刷新失败");
        else toastShow("网络异常,加载更多失败");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_rela) {
            finish();
        }
    }

    @Override
    public boolean isActivity() {
        return AppLess.isTopActivy(TAG);
    }
}
