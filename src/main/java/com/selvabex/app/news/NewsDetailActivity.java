package com.selvabex.app.news;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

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
 * a logged-in user whose favourites hold the item it offers 取消收藏 (isfav, then delfav).
 */
public class NewsDetailActivity extends WcfActivity implements View.OnClickListener {
    private static final String TAG = NewsDetailActivity.class.getSimpleName();

    private FrameLayout collect_frala;
    private WebView webView;
    private LoadingDialog loadingDialog;
    private String newsId, newsUrl;
    /**
     * Set from the isfav reply; delfav needs it.
     */
    private String favId;
    private final String isFav = "isfav";
    private final String delFav = "delfav";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_activity_detail);
        initData();
        initViews();
        initFav();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        newsId = bundle.getString("newsId");
        newsUrl = bundle.getString("newsUrl");
    }

    private void initViews() {
        setTextViewText(R.id.head_title, "新闻详情");
        // Shown only once isfav says the item is among the user's favourites.
        collect_frala = (FrameLayout) findViewById(R.id.collect_frala);
        collect_frala.setVisibility(View.GONE);
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this WebView rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(newsUrl);
        loadingDialog = new LoadingDialog(this);
        setOnClickListener(this, R.id.left_rela, R.id.write_comment_iv, R.id.collect_frala);
    }

    private void initFav() {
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
                Object[] params = {Variables.user.getSession_key(), favId};
                execute(new ParamsTask(params, delFav, "deleteTask", loadingDialog));
                break;
        }
    }

    @Override
    public boolean onSuccess(String result, WcfTask task) {
        Log.e(TAG, result);
        if (task.getName().equals("isFavTask")) {
            if (JsonParser.isSuccess(result)) {
                favId = JsonParser.getFavId(result);
                collect_frala.setVisibility(View.VISIBLE);
            }
        } else if (JsonParser.isSuccess(result)) {
            toastShow("已取消收藏");
            collect_frala.setVisibility(View.GONE);
        } else {
            toastShow("取消收藏失败");
        }
        return false;
    }

    @Override
    public void onError(WcfTask task) {
        if (task.getName().equals("deleteTask")) {
            toastShow("网络异常,取消收藏失败");
        }
    }
}
