/*
 * Shows announcements in a pull-to-refresh list that is filled by the "getnewslist" request, ten
 * items per page, and opens an item's detail address in WebActivity when it is tapped. refresh
 * builds each request, and onSuccess or onError handle the reply; all three share the page
 * counters and schoolNewsList. A refresh reloads page 0 and replaces the list, while load more
 * asks for the next page and appends it. Replies are dropped when isActivity reports that this
 * screen is no longer on top.
 */
package com.selvabex.app.affice;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.selvabex.app.WebActivity;
import com.selvabex.base.DotCountActivity;
import com.selvabex.beans.SchoolNews;
import com.selvabex.final_tag.AppLess;
import com.selvabex.json.JsonParser;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.paoxiaobenbu.R;
import com.selvabex.xlist.xlist.XListView;
import com.selvabex.xlist.xlist.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

public class AfficheActivity extends DotCountActivity implements View.OnClickListener {
    private static final String TAG = "AfficheActivity";
    private XListView xlist;
    private AfficheAdapter adapter;
    private List<SchoolNews> schoolNewsList = new ArrayList<>();

    /**
     * no and search are fixed values, sent as the first and the last request parameters.
     */
    private String no = "0204";
    private int page = 0;
    private String search = "";
    /**
     * Last page number the server answered; onError rolls page back to it.
     */
    private int oldPage = page;

    @Bind(R.id.fail_load_bg) LinearLayout fail_bg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_affiche);
        initViews();
        refresh(true, "refresh");
    }

    private void initViews(){
        TextView head_title = (TextView) findViewById(R.id.head_title);
        head_title.setVisibility(View.VISIBLE);
        head_title.setText("公告");
        xlist = (XListView) findViewById(R.id.refresh_lv);
        // The adapter starts on the empty list; onSuccess passes each later list to it.
        adapter = new AfficheAdapter(mActivity, schoolNewsList);
        xlist.setPullRefreshEnable(true);
        xlist.setPullLoadEnable(true);
        xlist.setAdapter(adapter);
        xlist.setXListViewListener(ixListViewListener);
        xlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(AfficheActivity.this, WebActivity.class);
                Bundle bundle = new Bundle();
                // the list header takes position 0
                bundle.putString("uri_tag", schoolNewsList.get(position-1).getNews_info_detailed());
                bundle.putString("title_tag", "公告详情");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        setOnClickListener(this, new int[]{R.id.left_rela});
    }

    private IXListViewListener ixListViewListener = new IXListViewListener() {
        @Override
        public void onRefresh() {
            refresh(false, "refresh");
        }

        @Override
        public void onLoadMore() {
            refresh(false, "refresh_more");
        }
    };

    public void refresh(boolean isShow, String flag) {
        if (flag.equals("refresh")) {
            page = 0;
        } else {
            page++;
        }
        // The order matters, because onSuccess reads the page number back from index 1.
        Object[] params = new Object[]{no, page, 10, search};
        execute(new ParamsTask(params, "getnewslist", flag));
        // Only the first load from onCreate passes true, so pull gestures run without the dialog.
        if (isShow) showProgressDialog("正在加载");
    }

    @Override
    public boolean onSuccess(String result, WcfTask task) {
        if (!isActivity()) return false;
        xlist.stopLoadMore();
        xlist.stopRefresh();
        dismissProgressDialog();
        Log.e(TAG, result);
        String name = task.getName();
        // Example: after page 2 loads, oldPage is 2. A load more sets page to 3, and if it fails
        // onError restores 2, so the next attempt asks for page 3 again.
        oldPage = (Integer) task.getParams()[1];
        List<SchoolNews> s = JsonParser.getSchoolNewsList(result);
        // A page shorter than the 10 items requested is taken as the end of the data.
        if (s.size() < 10) toastShow("全部加载完毕！");
        if (name.equals("refresh")) {
            // The field is replaced, not cleared, so the new list is the one passed to the adapter
            // below, and later load-more pages append to it.
            schoolNewsList = s;
            // An empty refresh shows the failure background in place of the list.
            if (s.size() == 0) fail_bg.setVisibility(View.VISIBLE);
            else fail_bg.setVisibility(View.GONE);
        }
        if (name.equals("refresh_more")) schoolNewsList.addAll(s);
        adapter.notifyDataSetChanged(schoolNewsList);
        return false;
    }

    @Override
    public void onError(WcfTask task) {
        if (!isActivity()) return ;
        xlist.stopLoadMore();
        xlist.stopRefresh();
        dismissProgressDialog();
        // Undoes the increment made by refresh for a failed load more, so page matches the last
        // page that arrived.
        page = oldPage;
        String name = task.getName();
        if (name.equals("refresh")) toastShow("网络异常,刷新失败");
        else if (name.equals("refresh_more")) toastShow("网络异常,加载更多失败");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_rela:
                finish();
                break;
        }
    }

    @Override
    public boolean isActivity() {
        return AppLess.isTopActivy(TAG);
    }
}
