package com.selvabex.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import com.selvabex.net.loading.interf.Dialog;

/**
 * A spinning indicator placed in a layout. As a request Dialog it is visible while the request
 * runs and gone afterwards, whatever the outcome.
 */
public class LoadingView extends ProgressBar implements Dialog {

    public LoadingView(Context context) {
        super(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void show() {
        setVisibility(View.VISIBLE);
    }

    @Override
    public void dismiss() {
        setVisibility(View.GONE);
    }

    @Override
    public void showEmpty() {
        setVisibility(View.GONE);
    }

    @Override
    public void showFail() {
        setVisibility(View.GONE);
    }
}
