package com.selvabex.net.loading.impl;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selvabex.net.loading.interf.Dialog;
import com.selvabex.ui.view.LoadingView;

/**
 * A loading area inside a screen: a frame holding a spinner and a tip text. While a request runs
 * the frame shows the spinner and the loading text; an empty result or a failure leaves the frame
 * up with the empty or fail text (screens make the frame clickable to retry); a result with
 * content hides the frame.
 */
public class TipsLoadingView implements Dialog {

    private LoadingView loadingView;
    private TextView tipView;
    private FrameLayout frameLayout;
    private TipText tipText = new TipText();

    public TipsLoadingView(LoadingView loadingView, TextView tipView, FrameLayout frameLayout) {
        this.loadingView = loadingView;
        this.tipView = tipView;
        this.frameLayout = frameLayout;
    }

    public TipText buildTipText() {
        return tipText;
    }

    @Override
    public void show() {
        frameLayout.setVisibility(View.VISIBLE);
        loadingView.show();
        tipView.setText(tipText.loadingText);
    }

    @Override
    public void dismiss() {
        loadingView.dismiss();
        frameLayout.setVisibility(View.GONE);
    }

    @Override
    public void showEmpty() {
        frameLayout.setVisibility(View.VISIBLE);
        loadingView.dismiss();
        tipView.setText(tipText.emptyText);
    }

    @Override
    public void showFail() {
        frameLayout.setVisibility(View.VISIBLE);
        loadingView.dismiss();
        tipView.setText(tipText.falseText);
    }

    public static class TipText {
        private String loadingText = "";
        private String emptyText = "";
        private String falseText = "";

        public TipText loadingText(String text) {
            loadingText = text;
            return this;
        }

        public TipText emptyText(String text) {
            emptyText = text;
            return this;
        }

        public TipText falseText(String text) {
            falseText = text;
            return this;
        }
    }
}
