package com.selvabex.base.fragment;

import com.selvabex.base.WcfActivity;

/**
 * A WCF screen that hosts fragments (through getSupportFragmentManager()).
 */
public abstract class WcfFragmentActivity extends WcfActivity {
}
