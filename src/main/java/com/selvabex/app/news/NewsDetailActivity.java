/*
 * Shows one news page and tracks whether the current user keeps it as a favourite. onCreate reads
 * newsId and newsUrl from the intent, loads the page, then asks isfav only when a user is logged
 * in; that reply sets favId through showFav, which also reveals the hidden button. A tap on the
 * button sends addfav with the news id while favId is null, or delfav with favId otherwise, and
 * onSuccess routes each reply by its task name back into showFav. favId is the one piece of state
 * linking the three calls.
 */
package com.selvabex.app.news;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selvabex.base.Variables;
import com.selvabex.base.WcfActivity;
import com.selvabex.dialog.LoadingDialog;
import com.selvabex.json.JsonParser;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.paoxiaobenbu.R;
import com.selvabex.ui.activity.CommentsActivity;

/**
 * 新闻详情: the news page at "newsUrl" in a WebView. The header opens the item's comments, and for
 * a logged-in user it offers 收藏 (addfav) or, when isfav says the favourites hold the item,
 * 取消收藏 (delfav).
 */
public class NewsDetailActivity extends WcfActivity implements View.OnClickListener {
    private static final String TAG = NewsDetailActivity.class.getSimpleName();

    private FrameLayout collect_frala;
    private TextView collect_tv;
    private WebView webView;
    private LoadingDialog loadingDialog;
    private String newsId, newsUrl;
    /**
     * Set from the isfav or addfav reply; delfav needs it. Null while the item is not a favourite.
     */
    private String favId;
    /**
     * WCF operation names; onSuccess tells the replies apart by the task names isFavTask, addTask
     * and deleteTask, not by these strings.
     */
    private final String isFav = "isfav";
    private final String addFav = "addfav";
    private final String delFav = "delfav";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_activity_detail);
        // initData must run first: initViews loads newsUrl and initFav sends newsId.
        initData();
        initViews();
        initFav();
    }

    private void initData() {
        // getExtras gives null when the intent has no extras, so callers must always pass both
        // keys.
        Bundle bundle = getIntent().getExtras();
        newsId = bundle.getString("newsId");
        newsUrl = bundle.getString("newsUrl");
    }

    private void initViews() {
        setTextViewText(R.id.head_title, "新闻详情");
        // Shown only once isfav has answered.
        collect_frala = (FrameLayout) findViewById(R.id.collect_frala);
        collect_frala.setVisibility(View.GONE);
        collect_tv = (TextView) findViewById(R.id.collect_tv);
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this WebView rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(newsUrl);
        loadingDialog = new LoadingDialog(this);
        setOnClickListener(this, R.id.left_rela, R.id.write_comment_iv, R.id.collect_frala);
    }

    private void initFav() {
        // A guest gets no isfav request, so the button stays GONE and onClick never reaches its
        // Variables.user calls.
        if (Variables.user != null) {
            Object[] params = {Variables.user.getSession_key(), newsId};
            execute(new ParamsTask(params, isFav, "isFavTask"));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_rela:
                finish();
                break;
            case R.id.write_comment_iv:
                Intent intent = new Intent(this, CommentsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("newsId", newsId);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.collect_frala:
                // Adding goes by the news id, deleting by the favourite's own id from the earlier
                // reply.
                if (favId == null) {
                    Object[] params = {Variables.user.getSession_key(), newsId};
                    execute(new ParamsTask(params, addFav, "addTask", loadingDialog));
                } else {
                    Object[] params = {Variables.user.getSession_key(), favId};
                    execute(new ParamsTask(params, delFav, "deleteTask", loadingDialog));
                }
                break;
        }
    }

    @Override
    public boolean onSuccess(String result, WcfTask task) {
        Log.e(TAG, result);
        if (task.getName().equals("isFavTask")) {
            // A failed isfav reply counts as not a favourite, so the button still appears,
            // offering 收藏.
            showFav(JsonParser.isSuccess(result) ? JsonParser.getFavId(result) : null);
        } else if (task.getName().equals("addTask")) {
            if (JsonParser.isSuccess(result)) {
                toastShow("收藏成功");
                showFav(JsonParser.getFavId(result));
            } else {
                toastShow("收藏失败");
            }
        } else if (JsonParser.isSuccess(result)) {
            toastShow("已取消收藏");
            showFav(null);
        } else {
            toastShow("取消收藏失败");
        }
        return false;
    }

    @Override
    public void onError(WcfTask task) {
        // An isfav failure shows nothing, leaving the button hidden.
        if (task.getName().equals("deleteTask")) {
            toastShow("网络异常,取消收藏失败");
        } else if (task.getName().equals("addTask")) {
            toastShow("网络异常,收藏失败");
        }
    }

    /**
     * The button offers 收藏 while favId is null, else 取消收藏.
     */
    private void showFav(String id) {
        favId = id;
        collect_tv.setText(favId == null ? "收藏" : "取消收藏");
        // Visible from the first reply on; later replies only change the label.
        collect_frala.setVisibility(View.VISIBLE);
    }
}
