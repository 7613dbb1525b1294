package com.selvabex.exafunction;

import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.manager.WcfManager;

/**
 * Sends a screen's WCF tasks. Once the screen is destroyed, replies no longer reach it.
 */
public class WcfFunction extends Function {

    private WcfManager wcfManager;

    public WcfFunction(WcfManager.OnWcfTaskListener listener) {
        wcfManager = new WcfManager(listener);
    }

    public void execute(WcfTask wcfTask) {
        wcfManager.execute(wcfTask);
    }

    @Override
    public void onDestroy() {
        wcfManager.cancel();
    }
}
