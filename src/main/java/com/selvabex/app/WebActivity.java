/*
 * Reads the address and title from the launching intent, substitutes the session key into the
 * address when both are present, and loads the result into a WebView with JavaScript on. The back
 * area and the destroy step close the screen and release the WebView.
 */
package com.selvabex.app;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selvabex.base.BaseActivity;
import com.selvabex.paoxiaobenbu.R;

/**
 * 功能：网页界面
 * Extras: uri_tag (the address), title_tag (the title) and optional session_key, which replaces
 * "%@" in the address.
 */
public class WebActivity extends BaseActivity implements View.OnClickListener {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_main);

        Bundle bundle = getIntent().getExtras();
        // getExtras must be non-null: the screen expects to be started with at least uri_tag.
        String uri = bundle.getString("uri_tag");
        String session = bundle.getString("session_key");
        if (uri != null && session != null) {
            // Every "%@" in the address is replaced, not only the first.
            uri = uri.replace("%@", session);
        }
        setTextViewText(R.id.head_title, bundle.getString("title_tag"));
        setOnClickListener(this, R.id.left_rela);

        webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this screen rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(uri);
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the superclass teardown so its resources are let go
        // while the activity still exists.
        webView.destroy();
        super.onDestroy();
    }
}
