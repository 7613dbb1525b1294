package com.selvabex.base.fragment;

import android.os.Bundle;

import com.selvabex.exafunction.WcfFunction;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.manager.WcfManager;

/**
 * A fragment that calls the WCF service; replies come to its onSuccess/onError until it is
 * destroyed.
 */
public abstract class WcfFragment extends BaseFragment implements WcfManager.OnWcfTaskListener {

    private WcfFunction wcfFunction;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wcfFunction = new WcfFunction(this);
    }

    public void execute(WcfTask wcfTask) {
        wcfFunction.execute(wcfTask);
    }

    @Override
    public void onDestroy() {
        wcfFunction.onDestroy();
        super.onDestroy();
    }
}
