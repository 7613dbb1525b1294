package com.selvabex.net.loading.interf;

/**
 * What a request shows while it runs. WcfManager calls show() before the request is sent, then on
 * the main thread either dismiss(), showEmpty() (the listener reported an empty result) or
 * showFail() (the request failed).
 */
public interface Dialog {

    void show();

    void dismiss();

    void showEmpty();

    void showFail();
}
