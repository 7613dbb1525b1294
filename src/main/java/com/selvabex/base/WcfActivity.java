/*
 * Adds a WcfFunction to the activity's functions during initAddFunction and forwards execute calls
 * to it. Calling execute before initAddFunction has run finds wcfFunction still null.
 */
package com.selvabex.base;

import com.selvabex.exafunction.FunctionProx;
import com.selvabex.exafunction.WcfFunction;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.manager.WcfManager;

public abstract class WcfActivity extends BaseActivity implements
		WcfManager.OnWcfTaskListener {

	private WcfFunction wcfFunction;

	@Override
	protected void initAddFunction(FunctionProx functionProx) {
		// The base class registers its own functions first, then this one is appended.
		super.initAddFunction(functionProx);
		wcfFunction = new WcfFunction(this);
		functionProx.addFunction(wcfFunction);
	}

	public void execute(WcfTask wcfTask) {
		wcfFunction.execute(wcfTask);
	}

}
